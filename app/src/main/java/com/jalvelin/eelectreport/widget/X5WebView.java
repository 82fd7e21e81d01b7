package com.jalvelin.eelectreport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 网页内容 WebView（系统 WebView，调用方传入 android.webkit 的回调）。
 * Network images start blocked; callers unblock them once the page has loaded.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initView();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(true);
    }
}
