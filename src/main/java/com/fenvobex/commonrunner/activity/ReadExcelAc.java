package com.fenvobex.commonrunner.activity;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvobex.commonlib.base.MyBaseActivity;
import com.fenvobex.commonlib.utils.ActivityUtil;
import com.fenvobex.commonlib.view.XToast;
import com.fenvobex.commonrunner.R;

/**
 * Shows the document at the "epolicy_url" extra (a policy, a guide, an order's file) in a WebView
 * under the "name" extra as title.
 */
public class ReadExcelAc extends MyBaseActivity {

    @Override
    public int getLayout() {
        return R.layout.ac_readexcel;
    }

    @Override
    public void initView() {
        SetTitle(getIntent().getStringExtra("name"));
        String url = getIntent().getStringExtra("epolicy_url");
        if (TextUtils.isEmpty(url)) {
            XToast.error(mContext, "文件地址为空").show();
            ActivityUtil.FinishAct(mActivity);
            return;
        }
        WebView wv = (WebView) findViewById(R.id.wv);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // Links inside the document stay in this screen.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(url);
    }
}
