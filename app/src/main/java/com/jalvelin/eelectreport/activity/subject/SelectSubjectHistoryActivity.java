/*
 * Shows the current user's past subject-selection records in a paged list that grows only by
 * load-more, since pull-to-refresh is turned off. The first page is requested once the adapter is
 * attached. Each load-more asks the presenter for the next page with the same user id, and
 * onHistorySuccess appends the results to beanList, the list the adapter was built with. An empty
 * page turns load-more off, and an error winds the page counter back so the next load-more asks
 * for the same page again. Tapping a record opens SelectSubjectResultActivity in history mode.
 */
package com.jalvelin.eelectreport.activity.subject;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.SelectSubjectHistoryAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.SelectSubjectHistoryBean;
import com.jalvelin.eelectreport.mvp.presenter.SelectSubjectHistoryPresenter;
import com.jalvelin.eelectreport.mvp.view.ISelectSubjectHistoryView;

import java.util.ArrayList;
import java.util.List;

public class SelectSubjectHistoryActivity extends BaseBarActivity<ISelectSubjectHistoryView, SelectSubjectHistoryPresenter> implements ISelectSubjectHistoryView{

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private SelectSubjectHistoryAdapter adapter;
    /**
     * Handed to the adapter at creation and only appended to here, so addAll followed by
     * notifyDataSetChanged is how new rows appear.
     */
    private List<SelectSubjectHistoryBean.ListBean> beanList = new ArrayList<>();
    /**
     * Page index sent to the presenter. It starts at 0 for the first request and grows one step
     * per load-more, stepping back when that load-more fails.
     */
    private int page;

    @Override
    protected String setTitle() {
        return null;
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
        // Only load-more is offered; the first page comes from initActivityData rather than from a
        // refresh gesture.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request, so after a success page names the page just
                // loaded; if page 1 fails, onErrorMessage sets it back to 0 and the next load-more
                // asks for 1 again.
                page++;
                presenter.getSubjectListHistory(App.getInstance().getUserInfo().getId(),page);
            }
        });
    }

    @Override
    protected void initActivityData() {
        adapter = new SelectSubjectHistoryAdapter(this,beanList);
        adapter.setOnItemClickListener(new SelectSubjectHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SelectSubjectHistoryBean.ListBean bean) {
                Intent intent = new Intent(SelectSubjectHistoryActivity.this,SelectSubjectResultActivity.class);
                Bundle bundle = new Bundle();
                // The result screen gets the record's specialty list string under majorIds, the
                // same key SelectSubjectMajorActivity fills with comma-joined ids, plus the
                // history flag and this record's id.
                bundle.putBoolean("history",true);
                bundle.putString("majorIds",bean.getSpecialty_list());
                bundle.putInt("historyId",bean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter so the first response lands in an attached adapter; page is still
        // 0 here.
        presenter.getSubjectListHistory(App.getInstance().getUserInfo().getId(),page);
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
        // The guard keeps page from going below 0 when the first request, sent with page 0, fails.
        if (page > 0) {
            page--;
        }
    }

    @Override
    public void onHistorySuccess(SelectSubjectHistoryBean bean) {
        refreshLayout.finishLoadmore();
        if (bean.getList().size()>0) {
            beanList.addAll(bean.getList());
            adapter.notifyDataSetChanged();
        } else {
            // No rows in a response means no more records, so load-more is disabled, and nothing
            // shown here turns it back on.
            refreshLayout.setEnableLoadmore(false);
        }
    }
}
