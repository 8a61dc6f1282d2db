package com.fenvobex.commonrunner.bean;

/**
 * One row of the points history: the points gained or lost, why, and when (unix seconds).
 */
public class IntegralBean {
    private String id;
    private String integral;//积分变化
    private String remark;//说明
    private String add_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
