/*
 * Shows one news article. The screen reads an article id from its launch extras and asks
 * NewsDetailPresenter for the detail. onNewsSuccess then fills the header views and loads a local
 * HTML page into the web view, which reads the article body back through a JavaScript bridge named
 * Android. The "show" extra switches the screen to a compact mode with an overflow popup whose
 * entries jump to other parts of the app. Back presses first walk the web view's history and leave
 * the screen only when there is none; px2dp supplies the page width the bridge reports.
 */
package com.jalvelin.eelectreport.activity.wiki;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.ActivityLifecycleHelper;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.home.EntranceChannelActivity;
import com.jalvelin.eelectreport.activity.home.HomeActivity;
import com.jalvelin.eelectreport.activity.mine.MyVolunteerActivity;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.base.GravityPopup;
import com.jalvelin.eelectreport.bean.NewsDetailBean;
import com.jalvelin.eelectreport.mvp.presenter.wiki.NewsDetailPresenter;
import com.jalvelin.eelectreport.mvp.view.wiki.INewsDetailView;
import com.jalvelin.eelectreport.util.TimeUtil;
import com.jalvelin.eelectreport.widget.X5WebView;

import me.jessyan.autosize.utils.ScreenUtils;

import razerdp.basepopup.BasePopupWindow;

public class NewsWebDetailActivity extends BaseBarActivity<INewsDetailView, NewsDetailPresenter> implements INewsDetailView {

    private TextView tvNewsTitle;
    /**
     * Renders the article body; both back handlers consult its page history before closing the
     * screen.
     */
    private X5WebView tvContent;
    private TextView tvTime;
    private TextView tvWatch;
    private TextView tvAuthor;
    /**
     * Overflow menu built in initActivityView and reachable only through the toolbar icon that
     * initActivityData reveals when the "show" extra is true.
     */
    private GravityPopup mPopupWindow;

    @Override
    protected String setTitle() {
        // Uses the caller's "title" extra when present and non-empty, otherwise the default
        // news-detail string; an empty title also falls back.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("title"))) {
            return getIntent().getExtras().getString("title");
        } else {
            return getString(R.string.news_detail);
        }
    }

    @Override
    public void onBackPressed() {
        // Undoes in-page navigation one step at a time, so the system back key closes the screen
        // only once the web view has no history left.
        if (tvContent != null && tvContent.canGoBack()) {
            tvContent.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void pressBack() {
        // Toolbar back follows the same rule as the system back key, but finishes directly instead
        // of going through super.onBackPressed.
        if (tvContent != null && tvContent.canGoBack()) {
            tvContent.goBack();
            return;
        }
        finish();
    }

    @Override
    protected void initActivityView() {

        mPopupWindow = new GravityPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice closes the popup before navigating, so it is not left open over this
                // screen.
                mPopupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.tx_3:
                        // Opens HomeActivity on its HOME_PAGE tab through the "id" extra, then
                        // calls ActivityLifecycleHelper.exit(); the tx_6 branch does the same with
                        // the MINE tab.
                        Intent intent = new Intent(NewsWebDetailActivity.this, HomeActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putInt("id", HomeActivity.HOME_PAGE);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ActivityLifecycleHelper.exit();
                        break;
                    case R.id.tx_4:
                        startActivity(new Intent(NewsWebDetailActivity.this, MyVolunteerActivity.class));
                        break;
                    case R.id.tx_5:
                        startActivity(new Intent(NewsWebDetailActivity.this, EntranceChannelActivity.class));
                        // Opens the entrance channel, then calls ActivityLifecycleHelper.exitNo
                        // with HomeActivity.
                        ActivityLifecycleHelper.exitNo(HomeActivity.class);
                        break;
                    case R.id.tx_6:
                        intent = new Intent(NewsWebDetailActivity.this, HomeActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("id", HomeActivity.MINE);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ActivityLifecycleHelper.exit();
                        break;
                }
            }
        });

        // These lookups must run before onNewsSuccess writes the article into the views.
        tvNewsTitle = findViewById(R.id.news_detail_tv_title);
        tvContent = findViewById(R.id.news_detail_tv_content);
        tvTime = findViewById(R.id.news_detail_tv_time);
        tvWatch = findViewById(R.id.news_detail_tv_watch);
        tvAuthor = findViewById(R.id.news_detail_tv_author);
    }

    @Override
    protected void initActivityData() {


        // Without extras nothing is requested and the screen stays empty; a missing "id" key reads
        // as 0 from Bundle.getInt.
        if (getIntent().getExtras() != null) {
            presenter.getNewsDetail(getIntent().getExtras().getInt("id"));
            // Compact mode shows the overflow icon and hides both the ll_view header block and the
            // in-page title.
            if (getIntent().getBooleanExtra("show", false)) {
                ImageView ivOther = findViewById(R.id.base_activity_iv_other);
                ivOther.setVisibility(View.VISIBLE);
                ivOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is anchored to the tapped icon each time it opens.
                        mPopupWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, 0);
                        mPopupWindow.showPopupWindow(v);
                    }
                });
                findViewById(R.id.ll_view).setVisibility(View.GONE);
                tvNewsTitle.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_news_detail_web;
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
    }

    @Override
    public void onNewsSuccess(NewsDetailBean bean) {
        // Titles containing this marker phrase go into the toolbar title and hide the in-page
        // header, as in compact mode; all other titles go into the header text view.
        if (bean.getList().getTitle().contains("招生简章")) {
            tvTitle.setText(bean.getList().getTitle());
            findViewById(R.id.ll_view).setVisibility(View.GONE);
            tvNewsTitle.setVisibility(View.GONE);
        } else {
            tvNewsTitle.setText(bean.getList().getTitle());
        }
        // The bridge below captures str, so the page fetches the body through getAndroidContent
        // instead of receiving it in a URL.
        String str = bean.getList().getContext();
        Logger.t("label64").d(str);
        // The bridge is registered before loadUrl because a web view exposes added interfaces only
        // to pages loaded after the call; the page sees only methods marked @JavascriptInterface,
        // so onJsFunctionCalled stays hidden from it.
        tvContent.addJavascriptInterface(new WebViewJavaScriptFunction() {

            @Override
            public void onJsFunctionCalled(String tag) {
            }

            @JavascriptInterface
            public void openImage(String s) {

            }

            @JavascriptInterface
            public int getAndroidWidth() {
                // Screen width in dp minus 20: 1080 px at density 3.0 gives 360, so the page
                // receives 340.
                return px2dp(NewsWebDetailActivity.this, ScreenUtils.getScreenSize(NewsWebDetailActivity.this)[0]) - 20;
            }

            @JavascriptInterface
            public String getAndroidContent() {
                return str;
            }

            @JavascriptInterface
            public void setResize(int height) {
            }

            @JavascriptInterface
            public void onLoadFinish() {

            }

        }, "Android");

        tvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Network images are allowed once loading reports 100 percent.
                if (i == 100) {
                    //加载结束
                    tvContent.getSettings().setBlockNetworkImage(false);
                }
            }
        });
        tvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs the page's addDivContent function once the local page has loaded, so the
                // script sees a finished document.
                tvContent.loadUrl("javascript:addDivContent()");
            }
        });
        // The page template is packaged in the app's assets and is loaded only after the bridge
        // and both clients are set.
        tvContent.loadUrl("file:///android_asset/newsPager.html");
        // Header metadata: show time formatted by TimeUtil, the scan count turned into text with
        // String.valueOf, and the author.
        tvTime.setText(TimeUtil.longToString(bean.getList().getShowtime()));
        tvWatch.setText(String.valueOf(bean.getList().getScan()));
        tvAuthor.setText(bean.getList().getAuthor());
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        // Divides by display density and adds 0.5 before truncating, which rounds positive input
        // to nearest: 1080 px at 3.0 gives 360.5, then 360; 100 px at 1.5 gives 67.17, then 67.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Converts backslash escapes into characters. A backslash followed by u and four hex digits
     * becomes that UTF-16 unit, and t, r, n and f after a backslash become their control
     * characters. A backslash before any other character yields that character, so two backslashes
     * give one.
     */
    public static String decodeUnicode(String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            // An escape always consumes the next character; a lone trailing backslash makes charAt
            // throw StringIndexOutOfBoundsException.
            if (aChar == '\\') {
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    // Builds the value one hex digit at a time, shifting four bits per step: 0041
                    // gives 0, 0, 4, then 0x41 = 65, appended as 'A'. A non-hex digit throws
                    // IllegalArgumentException, and fewer than four remaining characters throw
                    // StringIndexOutOfBoundsException.
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }
                    // Four hex digits fit in 16 bits, so the cast to char keeps the whole value.
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }

                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }

        }
        return outBuffer.toString();
    }


}
