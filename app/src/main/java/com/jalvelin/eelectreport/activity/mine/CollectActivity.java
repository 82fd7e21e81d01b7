/*
 * Lists the user's saved schools and majors on two swipeable tabs, each a pull-to-refresh list
 * with paging. initActivityView builds both pages and through them creates the recyclers and
 * refresh layouts. initActivityData then attaches the tabs and adapters and starts a refresh on
 * each list. Each list keeps its own page counter and refresh/load flags. The listeners set a flag
 * and call the presenter, and onSchoolSuccess, onMajorSuccess or onErrorMessage read the flags to
 * decide whether to replace, append or roll back.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.CollectMajorAdapter;
import com.jalvelin.eelectreport.adapter.SchoolSearchListAdapter;
import com.jalvelin.eelectreport.adapter.ViewPagerAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.mvp.presenter.mine.CollectPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.ICollectView;
import com.jalvelin.eelectreport.widget.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseBarActivity<ICollectView, CollectPresenter> implements ICollectView {


    private ViewPager pager;
    private SlidingTabLayout tabLayout;
    private RecyclerView schoolRecycler, majorRecycler;
    private TwinklingRefreshLayout schoolRefreshLayout, majorRefreshLayout;
    /**
     * The adapters created in initActivityData receive these same lists, so the success callbacks
     * edit them in place and then notify.
     */
    private List<SchoolBean.ListBean> schoolBeanList = new ArrayList<>();
    private List<MajorBean.ListBean> majorBeanList = new ArrayList<>();
    private SchoolSearchListAdapter schoolAdapter;
    private CollectMajorAdapter majorAdapter;
    private List<View> viewList = new ArrayList<>();


    /**
     * Page numbers start at 1. A refresh resets the counter to 1, load-more raises it before the
     * request, and onErrorMessage lowers it again if the load fails.
     */
    private int schoolPage = 1, majorPage = 1;
    /**
     * Flags that mark which kind of request is in flight for each list; the shared callbacks read
     * them to pick which layout to finish and how to apply results, then clear them.
     */
    private boolean isSchoolRefresh = false, isSchoolLoad = false, isMajorRefresh = false, isMajorLoad = false;

    @Override
    protected String setTitle() {
        // The title is the second entry of the mine function string array.
        return getResources().getStringArray(R.array.mine_function_array)[1];
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        pager = (ViewPager) findViewById(R.id.collect_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.collect_tab);

        //View填充
        viewList.add(initSchool());
        viewList.add(initMajor());

        // Page order follows viewList, with schools at index 0 and majors at 1, matching the order
        // of titleArray in initActivityData.
        pager.setAdapter(new ViewPagerAdapter(viewList));
    }

    @Override
    protected void initActivityData() {
        //配置数据和监听
        String[] titleArray = new String[]{getString(R.string.school_collection), getString(R.string.major_collection)};
        // Uses the pager and recyclers that initActivityView assigned, so those fields must
        // already be set when this runs.
        tabLayout.setViewPager(pager, titleArray);

        schoolAdapter = new SchoolSearchListAdapter(this, schoolBeanList);
        schoolRecycler.setAdapter(schoolAdapter);

        majorAdapter = new CollectMajorAdapter(this, majorBeanList);
        majorRecycler.setAdapter(majorAdapter);

        //刷新
        schoolRefreshLayout.startRefresh();
        majorRefreshLayout.startRefresh();
    }

    /**
     * 初始化院校页面
     */
    private View initSchool() {
        // Passing the decor view with attachToRoot false gives the inflated page layout parameters
        // without attaching it; the pager receives the view through viewList.
        View v = LayoutInflater.from(this).inflate(R.layout.item_pager_refresh_recycler, (ViewGroup) getWindow().getDecorView(), false);

        schoolRecycler = v.findViewById(R.id.item_pager_recycler);
        schoolRecycler.setLayoutManager(new WrapLinearLayoutManager(this, RecyclerView.VERTICAL, false));

        schoolRefreshLayout = v.findViewById(R.id.item_pager_refresh);
        schoolRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isSchoolRefresh = true;
                schoolPage = 1;
                presenter.getCollectSchoolList(App.getInstance().getUserInfo().getId(), schoolPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with pages 1 and 2 loaded, this raises schoolPage to 3. If that request
                // fails, onErrorMessage returns it to 2, so the next pull asks for page 3 again.
                isSchoolLoad = true;
                schoolPage++;
                presenter.getCollectSchoolList(App.getInstance().getUserInfo().getId(), schoolPage);
            }
        });

        return v;
    }

    /**
     * 初始化专业页面
     */
    private View initMajor() {
        View v = LayoutInflater.from(this).inflate(R.layout.item_pager_refresh_recycler, (ViewGroup) getWindow().getDecorView(), false);

        majorRecycler = v.findViewById(R.id.item_pager_recycler);
        majorRecycler.setLayoutManager(new LinearLayoutManager(this));

        majorRefreshLayout = v.findViewById(R.id.item_pager_refresh);
        majorRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isMajorRefresh = true;
                // Same paging rules as the school page, kept in majorPage and the major flags.
                majorPage = 1;
                presenter.getCollectMajorList(App.getInstance().getUserInfo().getId(), majorPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isMajorLoad = true;
                majorPage++;
                presenter.getCollectMajorList(App.getInstance().getUserInfo().getId(), majorPage);
            }
        });

        return v;
    }


    @Override
    protected int setContentLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected CollectPresenter createPresenter() {
        return new CollectPresenter();
    }

    /**
     * One error callback serves both lists. It closes whatever refresh or load is in flight on
     * either list, rolls back the page of a failed load-more, and shows a toast only when msg is
     * not null.
     */
    @Override
    public void onErrorMessage(String msg) {
        if (isSchoolRefresh) {
            schoolRefreshLayout.finishRefreshing();
            isSchoolRefresh = false;
        }
        if (isSchoolLoad) {
            schoolRefreshLayout.finishLoadmore();
            isSchoolLoad = false;
            schoolPage--;
        }
        if (isMajorRefresh) {
            majorRefreshLayout.finishRefreshing();
            isMajorRefresh = false;
        }
        if (isMajorLoad) {
            majorRefreshLayout.finishLoadmore();
            isMajorLoad = false;
            majorPage--;
        }
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSchoolSuccess(SchoolBean bean) {
        // A refresh replaces the list and enables load-more again. A load-more appends the page,
        // and an empty page turns load-more off as the end of the data. If neither flag is set,
        // the list is left as is but still notified.
        if (isSchoolRefresh) {
            schoolRefreshLayout.finishRefreshing();
            isSchoolRefresh = false;
            schoolBeanList.clear();
            schoolBeanList.addAll(bean.getList());
            schoolRefreshLayout.setEnableLoadmore(true);
        } else if (isSchoolLoad) {
            schoolRefreshLayout.finishLoadmore();
            isSchoolLoad = false;
            if (bean.getList().size() > 0) {
                schoolBeanList.addAll(bean.getList());
            } else {
                schoolRefreshLayout.setEnableLoadmore(false);
            }
        }
        schoolAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMajorSuccess(MajorBean bean) {
        // Follows the same replace, append and end-of-data rules as onSchoolSuccess, using the
        // major list, flags and layout.
        if (isMajorRefresh) {
            majorRefreshLayout.finishRefreshing();
            isMajorRefresh = false;
            majorBeanList.clear();
            majorBeanList.addAll(bean.getList());
            majorRefreshLayout.setEnableLoadmore(true);
        } else if (isMajorLoad) {
            majorRefreshLayout.finishLoadmore();
            isMajorLoad = false;
            if (bean.getList().size() > 0) {
                majorBeanList.addAll(bean.getList());
            } else {
                majorRefreshLayout.setEnableLoadmore(false);
            }
        }
        majorAdapter.notifyDataSetChanged();
    }
}
