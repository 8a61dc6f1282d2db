package com.tencent.mm.opensdk.constants;

/**
 * Stand-in for the WeChat open SDK's ConstantsAPI: the request/response type codes.
 */
public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
