/*
 * Screen that fetches one news item through its presenter and fills four header text views and a
 * web view from the answer. The base class calls the layout, presenter and init hooks,
 * initActivityData starts the request, and the presenter replies through onNewsSuccess, the only
 * method that puts content on screen.
 */
package com.jalvelin.eelectreport.activity.wiki;

import android.widget.TextView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.NewsDetailBean;
import com.jalvelin.eelectreport.mvp.presenter.wiki.NewsDetailPresenter;
import com.jalvelin.eelectreport.mvp.view.wiki.INewsDetailView;
import com.jalvelin.eelectreport.util.TimeUtil;
import com.jalvelin.eelectreport.widget.X5WebView;

/**
 * Shows the news item given by the int extra "id". Unlike NewsWebDetailActivity, the body is
 * loaded into the web view directly, with no page script and no menu.
 */
public class NewsDetailActivity extends BaseBarActivity<INewsDetailView, NewsDetailPresenter> implements INewsDetailView {
    private TextView tvNewsTitle;
    private X5WebView webContent;
    private TextView tvTime;
    private TextView tvWatch;
    private TextView tvAuthor;

    @Override
    protected String setTitle() {
        return getString(R.string.news_detail);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        tvNewsTitle = findViewById(R.id.news_detail_tv_title);
        webContent = findViewById(R.id.news_detail_tv_content);
        tvTime = findViewById(R.id.news_detail_tv_time);
        tvWatch = findViewById(R.id.news_detail_tv_watch);
        tvAuthor = findViewById(R.id.news_detail_tv_author);
    }

    /**
     * Without extras no request is made and the page stays empty. With extras but no "id" key,
     * getInt returns 0 and that id is requested.
     */
    @Override
    protected void initActivityData() {
        if (getIntent().getExtras() != null) {
            presenter.getNewsDetail(getIntent().getExtras().getInt("id"));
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

    /**
     * Every value comes from the one object returned by getList(), so a null there fails before
     * any view is filled.
     */
    @Override
    public void onNewsSuccess(NewsDetailBean bean) {
        tvNewsTitle.setText(bean.getList().getTitle());
        // showtime is a long turned into display text by TimeUtil.longToString.
        tvTime.setText(TimeUtil.longToString(bean.getList().getShowtime()));
        // The int goes through String.valueOf because setText(int) would treat it as a string
        // resource id.
        tvWatch.setText(String.valueOf(bean.getList().getScan()));
        tvAuthor.setText(bean.getList().getAuthor());
        // Network images are allowed before the content loads, so pictures referenced in the HTML
        // are fetched.
        webContent.getSettings().setBlockNetworkImage(false);
        // The body string is rendered as UTF-8 HTML with a null base URL and a null history URL.
        webContent.loadDataWithBaseURL(null, bean.getList().getContext(), "text/html", "utf-8", null);
    }
}
