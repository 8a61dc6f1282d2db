/*
 * Callback activity in the wxapi package that takes all its handling from WXCallbackActivity.
 */
package com.fenvobex.iptdriver.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
