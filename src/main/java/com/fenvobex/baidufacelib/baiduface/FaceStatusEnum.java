/*
 * Outcomes of a face capture: OK, or one of three timeout kinds.
 */
package com.fenvobex.baidufacelib.baiduface;

/**
 * 人脸采集结果
 */
public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
