/*
 * Shows the common-questions list as one unpaged list: pull-to-refresh and load-more are both
 * turned off, and a single presenter request is made at startup. When entrance-channel data
 * arrives, a new adapter is built over its list, and tapping an entry opens EntranceDetailActivity
 * with that entry's name and id. The other view callbacks, including the error callback, have
 * empty bodies, so errors and other result types do not change the screen.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.EntranceChannelAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.EntranceChannelBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.SchoolAndMajorBean;
import com.jalvelin.eelectreport.mvp.presenter.home.SearchListPresenter;
import com.jalvelin.eelectreport.mvp.view.home.ISearchListView;

public class QueActivity extends BaseBarActivity<ISearchListView, SearchListPresenter> implements ISearchListView {
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private String id;
    @Override
    protected String setTitle() {
        return "常见问题";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        refreshLayout = findViewById(R.id.item_pager_refresh);
        recyclerView = findViewById(R.id.item_pager_recycler);
        // Both gestures are off, so the list only ever shows what a single response delivers.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initActivityData() {
        // The only request this screen makes; the list stays empty until onEntranceChannelSuccess
        // supplies data.
        presenter.getQue(id);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.item_entran_recycler;
    }

    @Override
    protected SearchListPresenter createPresenter() {
        return new SearchListPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onResultSuccess(SchoolAndMajorBean bean) {

    }

    @Override
    public void onEntranceChannelSuccess(EntranceChannelBean bean) {
        // A new adapter is created for each response and replaces the previous one, so no older
        // items stay in the list.
        EntranceChannelAdapter adapter = new EntranceChannelAdapter(bean.getList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EntranceChannelBean.ListBean bean = (EntranceChannelBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(QueActivity.this, EntranceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getName());
                // The detail screen reads both extras as strings, so the numeric id is turned into
                // text by concatenation.
                bundle.putString("id", bean.getId() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onListSuccess(NewsBean bean) {

    }

    @Override
    public void onSchoolId(NewsBean bean) {

    }
}
