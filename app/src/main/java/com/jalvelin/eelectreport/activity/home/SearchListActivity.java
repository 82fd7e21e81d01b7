/*
 * Runs a single keyword query for schools and majors and shows the whole result at once. The name
 * extra is passed to the presenter's getResult, and onResultSuccess wraps the returned bean in a
 * new SchoolAndMajorListAdapter.
 */
package com.jalvelin.eelectreport.activity.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.SchoolAndMajorListAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.EntranceChannelBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.SchoolAndMajorBean;
import com.jalvelin.eelectreport.mvp.presenter.home.SearchListPresenter;
import com.jalvelin.eelectreport.mvp.view.home.ISearchListView;

/**
 * 院校和专业搜索结果页
 */
public class SearchListActivity extends BaseBarActivity<ISearchListView,SearchListPresenter> implements ISearchListView {
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private String name;
    @Override
    protected String setTitle() {
        return getString(R.string.search);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        refreshLayout = findViewById(R.id.item_pager_refresh);
        recyclerView = findViewById(R.id.item_pager_recycler);
        // Both pull-down refresh and load-more are off, so the result is never paged or reloaded
        // by gesture.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initActivityData() {
        // With no extras, no query is sent and the list stays empty.
        if (getIntent().getExtras() != null){
            name = getIntent().getExtras().getString("name");
            presenter.getResult(name);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.item_pager_refresh_recycler;
    }

    @Override
    protected SearchListPresenter createPresenter() {
        return new SearchListPresenter();
    }

    /**
     * Errors are ignored, leaving the list as it was.
     */
    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onResultSuccess(SchoolAndMajorBean bean) {
        // A new adapter is set for each result, replacing any earlier one rather than appending to
        // it.
        recyclerView.setAdapter(new SchoolAndMajorListAdapter(this,bean));
    }

    @Override
    public void onEntranceChannelSuccess(EntranceChannelBean bean) {

    }

    @Override
    public void onListSuccess(NewsBean bean) {

    }

    @Override
    public void onSchoolId(NewsBean bean) {

    }
}
