/*
 * Data holder for one grid cell. It holds a text, an int image value, a string iwd_name and a
 * checked flag.
 */
package com.fenvobex.commonlib.bean;

/**
 * 九宫格的一格：文字、图标（本地图片或网络地址）、是否选中
 */
public class GVBean {
    private String txt;
    /**
     * An int, so an unset value reads as 0, unlike the String fields, which read as null.
     */
    private int img;
    private String iwd_name;
    private boolean ischecked;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getIwd_name() {
        return iwd_name;
    }

    public void setIwd_name(String iwd_name) {
        this.iwd_name = iwd_name;
    }

    /**
     * Named getIschecked, not isIschecked; tools that look for the is-prefix on boolean getters
     * will not find this one.
     */
    public boolean getIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
