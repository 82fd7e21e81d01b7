/*
 * Shows a paged news list and opens a detail screen for a tapped item. initActivityData reads
 * typeName and channelId from the extras and loads page 1. Pull-to-refresh is turned off, and each
 * load-more raises page and fetches the next one. The presenter call takes channelId only when it
 * is non-empty; otherwise the two-argument form is used. onListSuccess appends the results, and
 * onErrorMessage undoes the page increase.
 */
package com.jalvelin.eelectreport.activity.wiki;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.NewsListAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.mvp.presenter.wiki.NewsListPresenter;
import com.jalvelin.eelectreport.mvp.view.wiki.INewsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsListActivity extends BaseBarActivity<INewsListView, NewsListPresenter>
        implements INewsListView {
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private List<NewsBean.ListBean> newsList = new ArrayList<>();
    private NewsListAdapter adapter;
    private String typeName;
    private String channelId;
    /**
     * Page most recently requested. It starts at 1, goes up on each load-more and back down on
     * error, and never drops below 1.
     */
    private int page = 1;

    @Override
    protected String setTitle() {
        // The title comes from the "title" extra whenever extras exist; the fixed default is used
        // only when there are no extras at all.
        if (getIntent().getExtras() != null) {
            return getIntent().getExtras().getString("title");
        }
        return "新闻列表";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recyclerView = findViewById(R.id.item_pager_recycler);
        refreshLayout = findViewById(R.id.item_pager_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request. If the request fails, onErrorMessage
                // lowers it again, so the next load-more asks for the same page.
                page = page + 1;
                if (!TextUtils.isEmpty(channelId)) {
                    presenter.getNewsList(typeName, channelId, page);
                } else {
                    presenter.getNewsList(typeName, page);
                }
            }
        });
    }

    @Override
    protected void initActivityData() {
        if (getIntent().getExtras() != null) {
            typeName = getIntent().getExtras().getString("typeName");
            channelId = getIntent().getExtras().getString("channelId");
            adapter = new NewsListAdapter(this, newsList);
            // Only the item's id is passed on to NewsWebDetailActivity.
            adapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(NewsBean.ListBean bean) {
                    Intent intent = new Intent(NewsListActivity.this, NewsWebDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", bean.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
            if (!TextUtils.isEmpty(channelId)) {
                presenter.getNewsList(typeName, channelId, page);
            } else {
                presenter.getNewsList(typeName, page);
            }
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.item_pager_refresh_recycler;
    }

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        refreshLayout.finishLoadmore();
        // The guard keeps page at 1 or more; for example, a failed request for page 3 sets page
        // back to 2.
        if (page > 1) {
            page = page - 1;
        }
    }

    @Override
    public void onListSuccess(NewsBean bean) {
        // Both callbacks end the load-more animation. New items go after the existing ones, so
        // page 1 followed by page 2 shows both pages.
        refreshLayout.finishLoadmore();
        newsList.addAll(bean.getList());
        adapter.notifyDataSetChanged();
    }
}
