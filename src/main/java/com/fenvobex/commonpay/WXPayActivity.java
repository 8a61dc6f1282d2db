/*
 * Receives the result of a WeChat payment and turns it into broadcasts to the rest of the app.
 * Both on create and on each new intent, the intent goes to the WeChat API, which calls back
 * onResp. For a pay response, code 0 broadcasts "ClosePayAc", and any other code shows a toast and
 * broadcasts "tv_pay_visible". Both outcomes then close this activity.
 */
package com.fenvobex.commonpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenvobex.commonlib.utils.SharedUtil;

public abstract class WXPayActivity extends Activity implements IWXAPIEventHandler{

    String TAG = "WXPayEntryActivity";
    /**
     * Static and shared by every instance; each onCreate replaces it with a new API built from the
     * stored app id.
     */
    public static IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "onCreate");
        // The app id comes from the "appid" key in SharedUtil, so it must be saved there before
        // this screen is opened.
        wxApi = WXAPIFactory.createWXAPI(this, SharedUtil.getString("appid"));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent rather than the one that
        // created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        Log.e(TAG, "onNewIntent");
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e(TAG, "baseResp.errCode=" + baseResp.errCode);
        // Responses of any other type are only logged, and the activity stays open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            if (baseResp.errCode==0){
                finish_back();
            }
            else if (baseResp.errCode==-2){
                // In the WeChat SDK, -2 means the user cancelled, so a cancel message is shown
                // instead of the failure text with errStr.
                cancel_back("取消微信支付");
            }
            else {
                cancel_back("微信支付失败-" + baseResp.errStr);
            }
        }
    }


    private void finish_back(){

        Intent broadcast = new Intent("ClosePayAc");
        sendBroadcast(broadcast);

        finish();
    }

    private void cancel_back(String content){
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();

        Intent broadcast = new Intent("tv_pay_visible");
        sendBroadcast(broadcast);

        finish();
    }


}
