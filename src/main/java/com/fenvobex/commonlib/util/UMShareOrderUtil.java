/*
 * Builds the invitation link from the stored server address "ip" plus the user id, and shares it
 * to WeChat through UMShareUtil with the app logo as thumbnail.
 */
package com.fenvobex.commonlib.util;

import android.app.Activity;

import com.fenvobex.commonlib.utils.SharedUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the "new user" invitation page of one user to WeChat.
 */
public class UMShareOrderUtil {
    Activity mActivity;

    public UMShareOrderUtil(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void ShareNewUser(String userId) {
        String url = SharedUtil.getString("ip") + "Home&c=AppShare&a=getCoupon&id=" + userId;
        // The title is the first three characters of the app name.
        String title = AppNameLogoUtil.getAppName(mActivity).substring(0, 3);
        UMShareUtil.getInstance().shareSinglePlatform(mActivity, AppNameLogoUtil.getAppLogo(), SHARE_MEDIA.WEIXIN, url, title, "新用户注册送好礼");
    }
}
