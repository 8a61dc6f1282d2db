package com.fenvobex.commonlib.bean;

/**
 * 商家登录的店铺信息
 */
public class ShopInfoBean {
}
