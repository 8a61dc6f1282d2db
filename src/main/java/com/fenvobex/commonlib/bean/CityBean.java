/*
 * City record stored in the local xUtils database table "city", with a string id and a name.
 */
package com.fenvobex.commonlib.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 城市（系统配置 lbs.city），存在本地数据库
 */
@Table(name = "city")
public class CityBean {
    /**
     * Primary key with autoGen false, so city_id must be set before saving; saving two beans with
     * the same id targets one row.
     */
    @Column(name = "city_id", isId = true, autoGen = false)
    private String city_id;
    @Column(name = "city_name")
    private String city_name;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
