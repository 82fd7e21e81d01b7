/*
 * Lists news about the school page by page, fetched by the school's name. initData parses the
 * school from the "detail" argument, attaches the adapter and asks for page 1; each load-more
 * gesture increments page and asks for the next one. onNewsSuccess appends each page to newsList
 * and turns load-more off at the first empty page. onErrorMessage steps page back so the failed
 * page is requested again next time. Pull-to-refresh is switched off, so the list only grows.
 */
package com.jalvelin.eelectreport.fragment.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.wiki.NewsWebDetailActivity;
import com.jalvelin.eelectreport.adapter.NewsListAdapter;
import com.jalvelin.eelectreport.base.BaseFragment;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.mvp.presenter.home.SchoolDetailNewsPresenterF;
import com.jalvelin.eelectreport.mvp.view.home.ISchoolDetailNewsViewF;
import com.jalvelin.eelectreport.widget.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：院校详情-院校新闻
 */
public class SchoolDetailNewsFragment extends BaseFragment<ISchoolDetailNewsViewF, SchoolDetailNewsPresenterF> implements ISchoolDetailNewsViewF {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private TextView tvNoData;
    private NewsListAdapter adapter;
    /**
     * Holds every page loaded so far; pages are appended and the list is never cleared.
     */
    private List<NewsBean.ListBean> newsList = new ArrayList<>();

    /**
     * Number of the most recently requested page, starting at 1.
     */
    private int page = 1;
    private SchoolBean.ListBean bean;

    public static SchoolDetailNewsFragment newInstance() {
        Bundle args = new Bundle();
        SchoolDetailNewsFragment fragment = new SchoolDetailNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SchoolDetailNewsFragment newInstance(Bundle bundle) {
        SchoolDetailNewsFragment fragment = new SchoolDetailNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.item_pager_refresh);
        recycler = view.findViewById(R.id.item_pager_recycler);
        tvNoData = view.findViewById(R.id.item_pager_tv_no_data);
        recycler.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        // Only load-more fetches data; pull-to-refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page is raised before the request so the request asks for the next page.
                page++;
                presenter.getLocalNews(bean.getName(), page);
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            bean = new Gson().fromJson(getArguments().getString("detail"), SchoolBean.ListBean.class);
            // The adapter is created here, after the school is parsed, and shares newsList, so
            // appends in onNewsSuccess show after notifyDataSetChanged.
            adapter = new NewsListAdapter(getContext(), newsList);
            recycler.setAdapter(adapter);

            adapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(NewsBean.ListBean bean) {
                    Intent intent = new Intent(getContext(), NewsWebDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", bean.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // First request, with page still at 1.
            presenter.getLocalNews(bean.getName(), page);
        }
    }

    @Override
    protected void updateData() {

    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.item_pager_refresh_recycler;
    }

    @Override
    protected SchoolDetailNewsPresenterF createPresenter() {
        return new SchoolDetailNewsPresenterF();
    }

    @Override
    public void onErrorMessage(String msg) {
        // The failed page was never loaded, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
        // The load-more indicator is stopped on failure as well as on success.
        refreshLayout.onFinishLoadMore();
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNewsSuccess(NewsBean bean) {
        // The no-data text shows only when the first page is empty. For example, an empty page 3
        // hides it and only turns load-more off.
        if (page == 1 && bean.getList().size() <= 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }

        refreshLayout.onFinishLoadMore();

        if (bean.getList().size() > 0) {
            newsList.addAll(bean.getList());
        } else {
            // Load-more stays off once an empty page arrives; nothing in this class turns it back
            // on.
            refreshLayout.setEnableLoadmore(false);
        }
        adapter.notifyDataSetChanged();
    }
}
