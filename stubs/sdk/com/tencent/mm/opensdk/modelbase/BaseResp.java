package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's BaseResp: WeChat's answer to a request (errCode 0 done,
 * -2 cancelled by the user, other codes failed).
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
