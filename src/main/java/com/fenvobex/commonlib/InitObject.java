package com.fenvobex.commonlib;

/**
 * Start-up values of the library. IPTTest_URL is the host name of the test API
 * (Http.test_ip without scheme and path).
 */
public class InitObject {
    public static String IPTTest_URL = "apitest.errand.example";
}
