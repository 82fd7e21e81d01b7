/*
 * Browses majors as a three-level drill-down within a category chosen by two tabs, with each level
 * in its own RecyclerView that has a load-more footer. Picking a level-1 item stores it and starts
 * a refresh of level 2 from code, and that refresh callback asks the presenter for page 1 of the
 * item's children. Picking a level-2 item does the same for level 3, and picking a level-3 item
 * opens the detail screen. The presenter answers through the onMajorSuccess callbacks, which fill
 * the shared lists and notify the adapters, and it reports failures through onErrorMessage. Every
 * request carries the current category title held in live.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.MajorAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.mvp.presenter.home.MajorSearchPresenter;
import com.jalvelin.eelectreport.mvp.view.home.IMajorSearchView;
import com.jalvelin.eelectreport.widget.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class MajorSearchActivity extends BaseBarActivity<IMajorSearchView,MajorSearchPresenter> implements IMajorSearchView, View.OnClickListener  {

    private CommonTabLayout tabLayout;
    private RecyclerView recyclerLv1, recyclerLv2, recyclerLv3;
    private TwinklingRefreshLayout refreshLayoutLv1, refreshLayoutLv2, refreshLayoutLv3;
    /**
     * Next page number to request for each level. Each starts at 1, load-more increments it before
     * the request, and a refresh or tab change puts it back to 1.
     */
    private int pageLv1 = 1;
    private int pageLv2 = 1;
    private int pageLv3 = 1;
    /**
     * Used by level 2. Whichever refresh or load-more fired last decides whether the next
     * level-2 response replaces the list or appends to it.
     */
    private boolean isRefresh = false;
    /**
     * Same role as isRefresh, for level 3.
     */
    private boolean isRefreshLv3 = false;
    /**
     * Category title sent with every request at all three levels. It starts as the first tab's
     * title and is replaced by the selected tab's title.
     */
    private String live = "本科专业";
    /**
     * Rows shown by the three adapters. The callbacks change these lists in place and then notify
     * the matching adapter.
     */
    private List<MajorBean.ListBean> beanListLv1 = new ArrayList<>();
    private List<MajorBean.ListBean> beanListLv2 = new ArrayList<>();
    private List<MajorBean.ListBean> beanListLv3 = new ArrayList<>();

    /**
     * Parent items whose ids key the level-2 and level-3 requests. Both are null until the user
     * first picks an item one level above, and the refresh and load-more handlers of levels 2 and
     * 3 dereference them.
     */
    private MajorBean.ListBean currentBeanLv2, currentBeanLv3;

    private MajorAdapter adapterLv1;
    private MajorAdapter adapterLv2;
    private MajorAdapter adapterLv3;

    @Override
    protected String setTitle() {
        return getString(R.string.major_search);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_major_search;
    }

    @Override
    protected void initActivityView() {
        tabLayout = findViewById(R.id.major_search_view_tab);
        recyclerLv1 = findViewById(R.id.major_search_recycler_lv1);
        recyclerLv2 = findViewById(R.id.major_search_recycler_lv2);
        recyclerLv3 = findViewById(R.id.major_search_recycler_lv3);
        refreshLayoutLv1 = findViewById(R.id.major_search_refresh_lv1);
        refreshLayoutLv2 = findViewById(R.id.major_search_refresh_lv2);
        refreshLayoutLv3 = findViewById(R.id.major_search_refresh_lv3);


        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        tabEntityList.add(new TabEntity("本科专业", 0, 0));
        tabEntityList.add(new TabEntity("专科专业", 0, 0));
        tabLayout.setTabData(tabEntityList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching category invalidates every level, so all three lists are emptied.
                // Level 1 starts again from page 1 with load-more re-enabled, in case an earlier
                // empty page turned it off.
                beanListLv1.clear();
                beanListLv2.clear();
                beanListLv3.clear();
                adapterLv1.notifyDataSetChanged();
                adapterLv2.notifyDataSetChanged();
                adapterLv3.notifyDataSetChanged();
                pageLv1 = 1;
                refreshLayoutLv1.setEnableLoadmore(true);
                // The title is read by position from the list built just above.
                live = tabEntityList.get(position).getTabTitle();
                presenter.getMajorListLv1(live,pageLv1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //一级目录
        recyclerLv1.setLayoutManager(new LinearLayoutManager(this));
        // Pull-down refresh is off on level 1, so this level only grows by load-more.
        refreshLayoutLv1.setEnableRefresh(false);
        refreshLayoutLv1.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request, and onMajorSuccessLv1 appends the
                // result.
                pageLv1 += 1;
                presenter.getMajorListLv1(live,pageLv1);
            }
        });
        //二级目录
        recyclerLv2.setLayoutManager(new LinearLayoutManager(this));
        // Pull-down refresh is off here too. Level 2 refreshes only when a level-1 selection calls
        // startRefresh, which reaches onRefresh below.
        refreshLayoutLv2.setEnableRefresh(false);
        refreshLayoutLv2.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The flag tells onMajorSuccessLv2 to replace the rows rather than append.
                // Load-more is re-enabled because the new parent may have more pages even if the
                // previous parent ran out.
                isRefresh = true;
                pageLv2 = 1;
                refreshLayoutLv2.setEnableLoadmore(true);
                presenter.getMajorListLv2(currentBeanLv2.getId(),"",live,pageLv2);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: after a refresh loads page 1, two load-mores request pages 2 and 3. If
                // page 3 comes back empty, load-more is turned off until the next refresh.
                isRefresh = false;
                pageLv2 += 1;
                presenter.getMajorListLv2(currentBeanLv2.getId(),"",live,pageLv2);
            }
        });
        //三级目录
        recyclerLv3.setLayoutManager(new LinearLayoutManager(this));
        // Mirrors level 2, but is driven by level-2 selections and the isRefreshLv3 flag.
        refreshLayoutLv3.setEnableRefresh(false);
        refreshLayoutLv3.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshLv3 = true;
                pageLv3 = 1;
                refreshLayoutLv3.setEnableLoadmore(true);
                presenter.getMajorListLv3(currentBeanLv3.getId(),"",live,pageLv3);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshLv3 = false;
                pageLv3 += 1;
                presenter.getMajorListLv3(currentBeanLv3.getId(),"",live,pageLv3);
            }
        });
    }

    @Override
    protected void initActivityData() {
        // The tab data is set again here from string resources. The listener from initActivityView
        // still reads titles from its own list.
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        tabEntityList.add(new TabEntity(getString(R.string.undergraduate_major), 0, 0));
        tabEntityList.add(new TabEntity(getString(R.string.junior_major), 0, 0));
        tabLayout.setTabData(tabEntityList);

        // The adapters must exist before the first request below and before any tab selection,
        // since the success callbacks and the tab listener notify them.
        adapterLv1 = new MajorAdapter(this,beanListLv1);
        adapterLv1.setOnItemSelectedListener(new MajorAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(MajorBean.ListBean listBean) {
                currentBeanLv2 = listBean;
                //开始刷新
                refreshLayoutLv2.startRefresh();
            }
        });
        recyclerLv1.setAdapter(adapterLv1);


        adapterLv2 = new MajorAdapter(this,beanListLv2);
        adapterLv2.setOnItemSelectedListener(new MajorAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(MajorBean.ListBean listBean) {
                currentBeanLv3 = listBean;
                //开始刷新
                refreshLayoutLv3.startRefresh();
            }
        });
        recyclerLv2.setAdapter(adapterLv2);

        adapterLv3 = new MajorAdapter(this,beanListLv3,false,false);
        adapterLv3.setOnItemSelectedListener(new MajorAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(MajorBean.ListBean listBean) {
                Intent intent = new Intent(MajorSearchActivity.this,MajorDetailActivity.class);
                // The chosen level-3 item travels as a JSON string under the key detail.
                intent.putExtra("detail",new Gson().toJson(listBean));
                startActivity(intent);
            }
        });
        recyclerLv3.setAdapter(adapterLv3);

        // Initial load: page 1 of the default category.
        presenter.getMajorListLv1(live,pageLv1);
    }


    @Override
    protected MajorSearchPresenter createPresenter() {
        return new MajorSearchPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        // The failing level is not known here, so every refresh and load-more indicator is stopped
        // before the message is shown.
        refreshLayoutLv1.finishLoadmore();
        refreshLayoutLv2.onFinishRefresh();
        refreshLayoutLv2.finishLoadmore();
        refreshLayoutLv3.onFinishRefresh();
        refreshLayoutLv3.finishLoadmore();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onMajorSuccessLv1(MajorBean bean) {
        refreshLayoutLv1.finishLoadmore();
        // Relies on getList() being non-null.
        if(bean.getList().size()>0){
            beanListLv1.addAll(bean.getList());
            adapterLv1.notifyDataSetChanged();
        }else {
            // An empty page marks the end of the list, and load-more stays off until the category
            // changes.
            refreshLayoutLv1.setEnableLoadmore(false);
        }
    }

    @Override
    public void onMajorSuccessLv2(MajorBean bean) {
        // A refresh replaces the rows even when the page is empty, and it leaves load-more
        // enabled.
        if(isRefresh){
            beanListLv2.clear();
            beanListLv2.addAll(bean.getList());
            adapterLv2.refreshData();
            refreshLayoutLv2.onFinishRefresh();
        }else {
            if(bean.getList().size()>0){
                beanListLv2.addAll(bean.getList());
                adapterLv2.notifyDataSetChanged();
            }else {
                refreshLayoutLv2.setEnableLoadmore(false);
            }
            refreshLayoutLv2.finishLoadmore();
        }
        // Any level-2 response, including an extra page, empties level 3. A new level-2 item must
        // then be picked to fill it again.
        beanListLv3.clear();
        adapterLv3.refreshData();
    }

    @Override
    public void onMajorSuccessLv3(MajorBean bean) {
        // Same replace-or-append logic as level 2. Here appended pages go through refreshData, and
        // level 3 has no child level to clear.
        if(isRefreshLv3){
            beanListLv3.clear();
            beanListLv3.addAll(bean.getList());
            adapterLv3.refreshData();
            refreshLayoutLv3.onFinishRefresh();
        }else {
            if(bean.getList().size()>0){
                beanListLv3.addAll(bean.getList());
                adapterLv3.refreshData();
            }else {
                refreshLayoutLv3.setEnableLoadmore(false);
            }
            refreshLayoutLv3.finishLoadmore();
        }
    }
}
