/*
 * Builds the subject-selection tab and routes its taps. initView binds the four function views and
 * the "more" link to this fragment's onClick, fills a fixed four-entry function grid, attaches the
 * news adapter to the shared newsBeanList, and then asks the presenter for news and banner data.
 * Because it calls presenter here, presenter must already be set when initView runs. The results
 * come back through onNewsSuccess, which refills the list in place and notifies the adapter, and
 * onBannerSuccess, which rebuilds the banner views and its click delegate. onClick gates every tap
 * first on login, then handles "more", then checks subject VIP before opening a function.
 */
package com.jalvelin.eelectreport.fragment;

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
import com.jalvelin.eelectreport.base.BaseFragment;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.IconBoxBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.mvp.presenter.subject.SelectSubjectPresenterF;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectViewF;
import com.jalvelin.eelectreport.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;
import com.jalvelin.eelectreport.network.RetrofitClient;

/**
 * The subject-selection tab holds the function buttons, a news list and an image banner. It checks
 * login first, then subject VIP, before opening a function.
 */
public class SelectSubjectFragment extends BaseFragment<ISelectSubjectViewF, SelectSubjectPresenterF> implements ISelectSubjectViewF, View.OnClickListener {

    private IconTextView vIntelligent, vMajor, vReport, vHighSchool;
    private RecyclerView recyclerFunction, recyclerNews;
    private TextView tvMore;
    /**
     * Assigned once in initView. onNewsSuccess only notifies this adapter; it never replaces it,
     * so the adapter must keep pointing at newsBeanList.
     */
    private NewsListAdapter newsListAdapter;
    /**
     * Every banner response replaces both its pages and its delegate, so only the latest response
     * is shown and clicked.
     */
    private BGABanner banner;
    /**
     * The adapter is built from this same instance, and onNewsSuccess refills it in place instead
     * of assigning a new list.
     */
    private List<NewsBean.ListBean> newsBeanList = new ArrayList<>();

    /**
     * The Bundle is empty, so this fragment reads no arguments; the instance is configured
     * entirely in initView.
     */
    public static SelectSubjectFragment newInstance() {
        Bundle args = new Bundle();
        SelectSubjectFragment fragment = new SelectSubjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        recyclerFunction = (RecyclerView) view.findViewById(R.id.select_subject_recycler_function);
        recyclerNews = (RecyclerView) view.findViewById(R.id.select_subject_recycler_news);
        tvMore = (TextView) view.findViewById(R.id.select_subject_more);
        banner = (BGABanner) view.findViewById(R.id.select_subject_view_banner);
        vHighSchool = (IconTextView) view.findViewById(R.id.subject_high_school_select);
        vIntelligent = (IconTextView) view.findViewById(R.id.subject_intelligent);
        vMajor = (IconTextView) view.findViewById(R.id.subject_major);
        vReport = (IconTextView) view.findViewById(R.id.report_subject);
        // All four views, and tvMore further down, share this fragment's onClick, which tells them
        // apart by view id.
        vHighSchool.setOnClickListener(this);
        vIntelligent.setOnClickListener(this);
        vMajor.setOnClickListener(this);
        vReport.setOnClickListener(this);
        // This list only feeds the function grid. The four IconTextViews above have their own
        // click listeners.
        List<IconBoxBean> functionList = new ArrayList<>();
        // insert 4 data

        functionList.add(new IconBoxBean("高校选科", R.drawable.ic_high_school_subject));
        functionList.add(new IconBoxBean(getString(R.string.intelligent_select_subject), R.drawable.ic_auto_select_subject));
        functionList.add(new IconBoxBean(getString(R.string.major_select_subject), R.drawable.ic_major_select_subject));
        functionList.add(new IconBoxBean(getString(R.string.subject_register_exam), R.drawable.ic_report_exam));

        recyclerFunction.setNestedScrollingEnabled(false);
        // Four columns for four entries, so the grid is a single row.
        recyclerFunction.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The grid adapter receives only names and icons. Any tap handling for grid cells belongs
        // to that adapter, not to onClick here.
        recyclerFunction.setAdapter(new SelectSubjectFunctionAdapter(getContext(), functionList));

        recyclerNews.setLayoutManager(new LinearLayoutManager(getContext()));
        newsListAdapter = new NewsListAdapter(getContext(), newsBeanList);
        // Opens the detail screen for the tapped item, passing its id under "id" and a fixed title
        // under "title".
        newsListAdapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(NewsBean.ListBean bean) {
                Intent intent = new Intent(getContext(), NewsWebDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getId());
                bundle.putString("title", "选科常识");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerNews.setAdapter(newsListAdapter);
        tvMore.setOnClickListener(this);

        // The same category string is used as the detail title and in the "more" list below; keep
        // all of them equal.
        presenter.getNews("选科常识");
        presenter.getBanner();
    }

    @Override
    protected void initData() {
        // updateData has an empty body, so this call does nothing. All loading is started from
        // initView, and nothing refreshes on resume.
        updateData();
    }

    @Override
    protected void updateData() {

    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_select_subject;
    }

    @Override
    protected SelectSubjectPresenterF createPresenter() {
        return new SelectSubjectPresenterF();
    }

    @Override
    public void onErrorMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Login is checked before anything else, including the "more" link, so a logged-out user
        // always goes to login and never reaches the VIP check.
        if (isNeedLogin()) {
            goToLogin();
            return;
        }
        // "More" news is handled before the VIP check, so it only needs login.
        if (v.getId() == R.id.select_subject_more) {
            Intent commonIntent = new Intent(getContext(), NewsListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("typeName", "选科常识");
            bundle.putString("title", "选科常识");
            commonIntent.putExtras(bundle);
            startActivity(commonIntent);
            return;
        }

        // subject functions need subject VIP (2) or SVIP (3)
        if (App.getInstance().getUserInfo().getVip() != 2 && App.getInstance().getUserInfo().getVip() != 3) {
            Intent intent=new Intent(getContext(), NeedVipActivity.class);
            Bundle bundle = new Bundle();
            // The value under "id" is 2, the same subject-VIP level tested just above.
            bundle.putInt("id", 2);
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }

        // Of the views registered in initView, tvMore has already returned above, so each
        // remaining id has its own case.
        switch (v.getId()) {
            case R.id.subject_intelligent:
                startActivity(new Intent(getContext(), SelectSubjectTestActivity.class));
                break;
            case R.id.subject_high_school_select:
                startActivity(new Intent(getContext(), HighSchoolSelectSubjectActivity.class));
                break;
            case R.id.subject_major:
                Intent majorIntent = new Intent(getContext(), MajorSelectorActivity.class);
                Bundle majorBundle = new Bundle();
                // MajorSelectorActivity receives 15 under the key "limit".
                majorBundle.putInt("limit", 15);
                majorIntent.putExtras(majorBundle);
                startActivity(majorIntent);
                break;
            case R.id.report_subject:
                startActivity(new Intent(getContext(), ReportSubjectActivity.class));
                break;
        }
    }

    @Override
    public void onNewsSuccess(NewsBean bean) {
        // Throws NullPointerException if bean.getList() is null, because addAll rejects null.
        newsBeanList.clear();
        newsBeanList.addAll(bean.getList());
        newsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBannerSuccess(BannerBean bean) {
        // All pages are built first and then handed to the banner in a single setData call.
        List<View> imageViewList = new ArrayList<>();
        // One full-size, centre-cropped ImageView per banner entry, in list order. The click
        // handler relies on that order to map a position back to its entry.
        for (BannerBean.ListBean listBean : bean.getList()) {
            ImageView imageView = new ImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide.with(this) ties the load to the fragment's lifecycle.
            Glide.with(this).load(RetrofitClient.HOST + listBean.getPicture()).into(imageView);
            imageViewList.add(imageView);
        }
        // The delegate set below indexes bean.getList() by position, so it depends on these views
        // staying in list order.
        banner.setData(imageViewList);
        // Each banner response replaces the previous delegate, so clicks always index the latest
        // bean.
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Entries with an empty url cannot be clicked.
                if (!TextUtils.isEmpty(bean.getList().get(position).getUrl())) {
                    String url = "http://" + bean.getList().get(position).getUrl();
                    Intent intentWeb = new Intent(getContext(),
                            WebActivity.class);
                    intentWeb.putExtra("url", url);
                    startActivity(intentWeb);
                }
            }
        });
    }
}
