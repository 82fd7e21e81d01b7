package com.jalvelin.eelectreport.activity;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseMvpActivity;
import com.jalvelin.eelectreport.widget.X5WebView;

/**
 * Shows the web page given by the "url" extra. Back steps through the page history first.
 */
public class WebActivity extends BaseMvpActivity {
    private X5WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.web_view);
        // Links and redirects stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setBlockNetworkImage(false);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // A school's website arrives without a scheme.
            webView.loadUrl(url.contains("://") ? url : "http://" + url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
