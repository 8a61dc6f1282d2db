package com.fenvobex.commonlib.bean;

/**
 * 商家登录的店员
 */
public class ShopSellerBean {
}
