/*
 * Liveness actions a capture can ask for; Eye is the only one.
 */
package com.fenvobex.baidufacelib.baiduface;

/**
 * 活体动作
 */
public enum LivenessTypeEnum {
    Eye
}
