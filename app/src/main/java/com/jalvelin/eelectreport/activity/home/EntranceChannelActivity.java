/*
 * Lists entrance channels in a three-column staggered grid and lets the user drill into them.
 * initActivityData takes a title and an id from the Intent and asks SearchListPresenter for the
 * channels under that id. onEntranceChannelSuccess builds an adapter whose taps open either
 * another copy of this screen for status 1 items or EntranceDetailActivity for all others. Each
 * target gets the item's name and id.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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

/**
 * 升学通道列表
 */
public class EntranceChannelActivity extends BaseBarActivity<ISearchListView, SearchListPresenter> implements ISearchListView {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private String id;
    /**
     * 重写基类方法
     */
    @Override
    protected String setTitle() {
        return "升学通道";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        refreshLayout = findViewById(R.id.item_pager_refresh);
        recyclerView = findViewById(R.id.item_pager_recycler);
        // Pull-to-refresh and load-more are both off; the whole list comes from a single request.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    protected void initActivityData() {
        // id is read only when a non-empty title extra is present. Otherwise the title stays as
        // set by setTitle, and getEntranceChannel is called while id is still null.
        if(getIntent() != null && getIntent().getExtras() != null){
            if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
                tvTitle.setText(getIntent().getStringExtra("title"));
                id = getIntent().getStringExtra("id");
            }
        }

        presenter.getEntranceChannel(id);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.item_entran_recycler;
    }

    @Override
    protected SearchListPresenter createPresenter() {
        return new SearchListPresenter();
    }

    /**
     * Empty callbacks: this screen only requests channels, and error messages are not shown.
     */
    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onResultSuccess(SchoolAndMajorBean bean) {

    }

    @Override
    public void onEntranceChannelSuccess(EntranceChannelBean bean) {
        EntranceChannelAdapter adapter = new EntranceChannelAdapter(bean.getList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EntranceChannelBean.ListBean listBean = (EntranceChannelBean.ListBean) adapter.getItem(position);
                // Status 1 marks an item with sub-channels, and it reopens this activity with the
                // item's id, so the same screen repeats one level down. The id is turned into a
                // String with + "" because this screen reads it back with getStringExtra.
                if(listBean.getStatus() == 1){
                    Intent intent = new Intent(EntranceChannelActivity.this, EntranceChannelActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title",listBean.getName());
                    bundle.putString("id",listBean.getId()+"");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(EntranceChannelActivity.this, EntranceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title",listBean.getName());
                    bundle.putString("id",listBean.getId()+"");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // A new adapter is set on each reply, replacing any earlier list.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onListSuccess(NewsBean bean) {

    }

    @Override
    public void onSchoolId(NewsBean bean) {

    }
}
