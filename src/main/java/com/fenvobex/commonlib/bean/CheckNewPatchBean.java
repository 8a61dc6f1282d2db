/*
 * Holds one boolean flag that stays false until setLoadDone(true) is called.
 */
package com.fenvobex.commonlib.bean;

public class CheckNewPatchBean {

    /**
     * 是否更新完成
     */
    private boolean isLoadDone;

    public boolean isLoadDone() {
        return isLoadDone;
    }

    public void setLoadDone(boolean loadDone) {
        isLoadDone = loadDone;
    }
}
