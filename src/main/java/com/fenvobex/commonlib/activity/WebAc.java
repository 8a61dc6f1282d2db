/*
 * Shows a web page in a WebView, taking the title and address from the intent extras "title" and
 * "url". The WebView is destroyed when the activity ends.
 */
package com.fenvobex.commonlib.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvobex.commonlib.R;
import com.fenvobex.commonlib.base.MyBaseActivity;

/**
 * 网页：按 "url" 打开页面，标题为 "title"
 */
public class WebAc extends MyBaseActivity {

    WebView webview;

    @Override
    public int getLayout() {
        return R.layout.ac_web;
    }

    @Override
    public void initView() {
        SetTitle(getIntent().getStringExtra("title"));
        webview = findViewById(R.id.webview);
        // Scripts and DOM storage are both switched on so pages that need them run here.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen instead of an outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView is released while the activity still
        // exists.
        webview.destroy();
        super.onDestroy();
    }
}
