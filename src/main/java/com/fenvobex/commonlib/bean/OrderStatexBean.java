/*
 * Maps one order status code to its display name as a row in the local xUtils table order_statex,
 * with type as the row key.
 */
package com.fenvobex.commonlib.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 订单状态名称（系统配置 order.order_statex），存在本地数据库
 */
@Table(name = "order_statex")
public class OrderStatexBean {
    /**
     * The key is not generated, so every row needs its type set before it is stored, and no two
     * rows can share a type.
     */
    @Column(name = "type", isId = true, autoGen = false)
    private String type;
    @Column(name = "name")
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
