package com.fenvobex.commonlib.bean;

/**
 * 商城订单的流程记录
 */
public class FlowBean {
}
