package com.fenvobex.commonlib.bean;

/**
 * 商城订单的分享信息
 */
public class Share_InfoBean {
}
