package com.fenvobex.commonlib.util;

/**
 * Keys of outside services for the runner app: the Baidu face licence and the Xiaomi, Meizu and
 * OPPO push channels. They are issued by those services to the app's publisher and none is held
 * here, so each is empty.
 */
public class KeysUtil {
    public static String BDFace_IPTRunner_licenseID = "";
    public static String BDFace_IPTRunner_licenseFileName = "";
    public static String XiaoMi_IPTRunner_APPID = "";
    public static String XiaoMi_IPTRunner_APPKey = "";
    public static String MeiZu_IPTRunner_APPID = "";
    public static String MeiZu_IPTRunner_APPKey = "";
    public static String OPPO_IPTRunner_APPKey = "";
    public static String OPPO_IPTRunner_APPSecret = "";
}
