/*
 * Holds one set of runner rule texts as plain String fields with getters and setters and no logic.
 */
package com.fenvobex.commonrunner.bean;

public class GuiZeBean {

    /**
     * Kept as a String like every field here, so any numeric use of the level has to be parsed by
     * the caller.
     */
    private String  level;
    //跑腿员规则 等级要求
    private String  yaoqiu;
    //跑腿员规则 提成比例
    private String  bili;
    //跑腿员规则 接单异常管控
    private String  yichang;
    //跑腿员规则 禁运物品
    private String  goods;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getYaoqiu() {
        return yaoqiu;
    }

    public void setYaoqiu(String yaoqiu) {
        this.yaoqiu = yaoqiu;
    }

    public String getBili() {
        return bili;
    }

    public void setBili(String bili) {
        this.bili = bili;
    }

    public String getYichang() {
        return yichang;
    }

    public void setYichang(String yichang) {
        this.yichang = yichang;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }
}
