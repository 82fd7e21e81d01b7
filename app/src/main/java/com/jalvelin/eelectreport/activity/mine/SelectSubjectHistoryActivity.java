/*
 * Lists the signed-in user's subject-selection history page by page and opens a detail screen for
 * an entry when it is tapped. The page counter is shared by the first request in initActivityData,
 * the load-more listener and both presenter callbacks. Load-more increments it before asking for
 * the next page, and a success appends the results to beanList, which the adapter displays. An
 * error steps the counter back so the same page is requested again. Pull-to-refresh is off, and
 * loading more at the bottom stays on until an empty page turns it off.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.subject.SelectSubjectDetailActivity;
import com.jalvelin.eelectreport.adapter.subject.SelectSubjectHistoryAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.subject.SelectSubjectHistoryBean;
import com.jalvelin.eelectreport.mvp.presenter.mine.SelectSubjectHistoryPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.ISelectSubjectHistoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选科历史
 */

public class SelectSubjectHistoryActivity extends BaseBarActivity<ISelectSubjectHistoryView, SelectSubjectHistoryPresenter>
        implements ISelectSubjectHistoryView{

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Holds every page loaded so far; the adapter receives this same list instance, so new rows
     * appear by appending here and notifying.
     */
    private List<SelectSubjectHistoryBean.ListBean> beanList = new ArrayList<>();
    private SelectSubjectHistoryAdapter adapter;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;

    @Override
    protected String setTitle() {
        return "选科结果";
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
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request so the presenter gets the next page;
                // onErrorMessage undoes this on failure.
                page++;
                presenter.getSubjectListHistory(App.getInstance().getUserInfo().getId(), page);
            }
        });
    }

    @Override
    protected void initActivityData() {
        adapter = new SelectSubjectHistoryAdapter(this, beanList);
        adapter.setOnItemClickListener(new SelectSubjectHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SelectSubjectHistoryBean.ListBean bean) {
                Intent intent = new Intent(SelectSubjectHistoryActivity.this, SelectSubjectDetailActivity.class);
                Bundle bundle = new Bundle();
                // Marks the detail screen as opened from history and passes the saved major and
                // subject id strings plus the record id.
                bundle.putBoolean("history", true);
                bundle.putString("majorIds", bean.getSpecialty_list());
                bundle.putString("subjectIds", bean.getSubject_list());
                bundle.putInt("historyId", bean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // The first request uses page 1.
        presenter.getSubjectListHistory(App.getInstance().getUserInfo().getId(), page);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.item_pager_refresh_recycler;
    }

    @Override
    protected SelectSubjectHistoryPresenter createPresenter() {
        return new SelectSubjectHistoryPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        refreshLayout.finishLoadmore();
        // Only pages after the first are rolled back, so a failed first load leaves page at 1. A
        // failed load of page 3 resets page to 2, and the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 选科历史返回结果
     */
    @Override
    public void onHistorySuccess(SelectSubjectHistoryBean bean) {
        // The load-more spinner is stopped whether or not the page had entries.
        refreshLayout.finishLoadmore();
        // An empty page means there is no more history, so load-more is disabled instead of
        // requesting page after page.
        if (bean.getList().size() > 0) {
            beanList.addAll(bean.getList());
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.setEnableLoadmore(false);
        }
    }
}
