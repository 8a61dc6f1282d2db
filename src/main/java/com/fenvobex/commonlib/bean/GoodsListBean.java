package com.fenvobex.commonlib.bean;

/**
 * 商城订单的商品
 */
public class GoodsListBean {
}
