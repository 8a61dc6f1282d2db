/*
 * Activity in the wxapi package whose handling comes entirely from WXPayActivity, adding nothing.
 */
package com.fenvobex.iptdriver.wxapi;

import com.fenvobex.commonpay.WXPayActivity;

public class WXPayEntryActivity extends WXPayActivity {
}
