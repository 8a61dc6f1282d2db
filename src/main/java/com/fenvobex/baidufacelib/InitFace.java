package com.fenvobex.baidufacelib;

import com.fenvobex.baidufacelib.baiduface.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸活体设置
 * The liveness actions the face screen asks for and whether their order is random.
 */
public class InitFace {
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static boolean isLivenessRandom = false;
}
