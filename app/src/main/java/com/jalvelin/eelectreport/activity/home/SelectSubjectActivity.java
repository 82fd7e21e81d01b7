/*
 * Shows the subject-selection home screen, with a banner, a four-cell function grid, four icon
 * entries and a news list, and sends taps on to other screens. initActivityView binds the views,
 * fills the grid and the news adapter, then asks the presenter for news and banner data. The
 * presenter answers through onNewsSuccess and onBannerSuccess, which fill the shared newsBeanList
 * and the banner. onClick checks login for each tap it handles, opens the news list directly, and
 * opens the four feature screens only for vip levels 2 or 3.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.MajorSelectorActivity;
import com.jalvelin.eelectreport.activity.NeedVipActivity;
import com.jalvelin.eelectreport.activity.WebActivity;
import com.jalvelin.eelectreport.activity.subject.HighSchoolSelectSubjectActivity;
import com.jalvelin.eelectreport.activity.subject.ReportSubjectActivity;
import com.jalvelin.eelectreport.activity.subject.SelectSubjectTestActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsListActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity;
import com.jalvelin.eelectreport.adapter.NewsListAdapter;
import com.jalvelin.eelectreport.adapter.subject.SelectSubjectFunctionAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.IconBoxBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.mvp.presenter.subject.SelectSubjectPresenterFA;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectViewF;
import com.jalvelin.eelectreport.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;
import com.jalvelin.eelectreport.network.RetrofitClient;

/**
 * Serves both as the MVP view the presenter calls back and as the click listener for the "more"
 * link and the four icon views.
 */
public class SelectSubjectActivity extends BaseBarActivity<ISelectSubjectViewF, SelectSubjectPresenterFA>
        implements ISelectSubjectViewF, View.OnClickListener {

    private RecyclerView recyclerFunction;
    private RecyclerView recyclerNews;
    private TextView tvMore;
    private NewsListAdapter newsListAdapter;
    /**
     * The same list object is handed to NewsListAdapter, so onNewsSuccess edits it in place and
     * notifies the adapter instead of replacing the reference.
     */
    private List<NewsBean.ListBean> newsBeanList = new ArrayList<>();
    private BGABanner banner;

    /**
     * The four icon entries share this activity as their listener, and onClick tells them apart by
     * view id.
     */
    private IconTextView vHighSchool, vIntelligent, vMajor, vReport;

    public SelectSubjectActivity() {
    }

    @Override
    protected String setTitle() {
        return "我要选科";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recyclerFunction = (RecyclerView) findViewById(R.id.select_subject_recycler_function);
        recyclerNews = (RecyclerView) findViewById(R.id.select_subject_recycler_news);
        tvMore = (TextView) findViewById(R.id.select_subject_more);
        banner = (BGABanner) findViewById(R.id.select_subject_view_banner);

        vHighSchool = (IconTextView) findViewById(R.id.subject_high_school_select);
        vIntelligent = (IconTextView) findViewById(R.id.subject_intelligent);
        vMajor = (IconTextView) findViewById(R.id.subject_major);
        vReport = (IconTextView) findViewById(R.id.report_subject);

        vHighSchool.setOnClickListener(this);
        vIntelligent.setOnClickListener(this);
        vMajor.setOnClickListener(this);
        vReport.setOnClickListener(this);


        //填充功能区域
        List<IconBoxBean> functionList = new ArrayList<>();
        functionList.add(new IconBoxBean("高校选科", R.drawable.ic_high_school_subject));
        functionList.add(new IconBoxBean(getString(R.string.intelligent_select_subject), R.drawable.ic_auto_select_subject));
        functionList.add(new IconBoxBean(getString(R.string.major_select_subject), R.drawable.ic_major_select_subject));
        functionList.add(new IconBoxBean(getString(R.string.subject_register_exam), R.drawable.ic_report_exam));

        // With nested scrolling off, the grid does not take part in nested scrolling with an
        // enclosing scrolling parent.
        recyclerFunction.setNestedScrollingEnabled(false);
        recyclerFunction.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerFunction.setAdapter(new SelectSubjectFunctionAdapter(this, functionList));

        recyclerNews.setLayoutManager(new LinearLayoutManager(this));
        newsListAdapter = new NewsListAdapter(this, newsBeanList);
        // News item taps open the detail screen with the item's id and a fixed title; unlike
        // onClick, they are not checked for login or vip level.
        newsListAdapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(NewsBean.ListBean bean) {
                Intent intent = new Intent(SelectSubjectActivity.this, NewsWebDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getId());
                bundle.putString("title", "选科常识");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerNews.setAdapter(newsListAdapter);

        //outside 监听
        tvMore.setOnClickListener(this);

        //加载数据
        presenter.getNews("选科常识");
        presenter.getBanner();
    }

    /**
     * Left empty because all loading starts in initActivityView.
     */
    @Override
    protected void initActivityData() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_select_subject;
    }

    @Override
    protected SelectSubjectPresenterFA createPresenter() {
        return new SelectSubjectPresenterFA();
    }

    @Override
    public void onErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // The login check comes before everything else, so even the "more" link needs a logged-in
        // user.
        if (isNeedLogin()) {
            goToLogin();
            return;
        }
        // The "more" link is handled before the vip check, so any logged-in user can open the full
        // list, filtered by the same type name that getNews uses.
        if (v.getId() == R.id.select_subject_more) {
            Intent commonIntent = new Intent(this, NewsListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("typeName", "选科常识");
            bundle.putString("title", "选科常识");
            commonIntent.putExtras(bundle);
            startActivity(commonIntent);
        } else if (App.getInstance().getUserInfo().getVip() == 2 || App.getInstance().getUserInfo().getVip() == 3) {
            Intent intent;
            switch (v.getId()) {
                case R.id.subject_high_school_select:
                    intent = new Intent(this, HighSchoolSelectSubjectActivity.class);
                    startActivity(intent);
                    break;
                case R.id.subject_intelligent:
                    intent = new Intent(this, SelectSubjectTestActivity.class);
                    startActivity(intent);
                    break;
                case R.id.subject_major:
                    intent = new Intent(this, MajorSelectorActivity.class);

                    Bundle bundle = new Bundle();
                    // MajorSelectorActivity receives a limit of 15 through its extras.
                    bundle.putInt("limit", 15);
                    intent.putExtras(bundle);

                    startActivity(intent);
                    break;
                case R.id.report_subject:
                    intent = new Intent(this, ReportSubjectActivity.class);
                    startActivity(intent);
                    break;
            }
        } else {
            Intent intent = new Intent(this, NeedVipActivity.class);
            Bundle bundle = new Bundle();
            // NeedVipActivity is opened with id 2 in its extras.
            bundle.putInt("id", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onNewsSuccess(NewsBean bean) {
        // Clearing and then re-adding refreshes the shared list in place; an empty result leaves
        // the news area empty.
        newsBeanList.clear();
        newsBeanList.addAll(bean.getList());
        newsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBannerSuccess(final BannerBean bean) {
        // Builds one full-size, center-cropped ImageView per banner entry, in list order, so view
        // position i matches bean.getList().get(i).
        List<View> imageViewList = new ArrayList<>();
        for (BannerBean.ListBean listBean : bean.getList()) {
            ImageView imageView = new ImageView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image address is RetrofitClient.HOST followed by the entry's picture path. Glide
            // loads it asynchronously, so the banner is filled before the images arrive.
            Glide.with(this).load(RetrofitClient.HOST + listBean.getPicture()).into(imageView);
            imageViewList.add(imageView);
        }
        banner.setData(imageViewList);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if (!TextUtils.isEmpty(bean.getList().get(position).getUrl())) {
                    String url = "http://" + bean.getList().get(position).getUrl();
                    Intent intent = new Intent(SelectSubjectActivity.this, WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }
}
