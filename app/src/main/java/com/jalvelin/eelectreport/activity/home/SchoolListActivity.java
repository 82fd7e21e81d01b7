/*
 * Shows a paged list of schools and, in some modes, four filter spinners for admission batch,
 * school type, school level and province. Intent extras set the mode. Type 1 queries by the passed
 * tname, name and province until a filter is picked. Type 2 queries by the passed name plus any
 * filters, and any other type queries by filters alone. Every request goes through getSchoolList,
 * and the presenter answers through the ISchoolListView callbacks. The page counter and the
 * isRefresh flag are shared between the load-more listener, the spinner listeners and the success
 * and error callbacks, and together they decide whether a result is appended to the list or
 * replaces it.
 */
package com.jalvelin.eelectreport.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.SchoolSearchListAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.bean.area.Sheng;
import com.jalvelin.eelectreport.mvp.presenter.home.SchoolListPresenter;
import com.jalvelin.eelectreport.mvp.view.home.ISchoolListView;
import com.jalvelin.eelectreport.widget.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class SchoolListActivity extends BaseBarActivity<ISchoolListView,SchoolListPresenter> implements ISchoolListView {
    private RecyclerView recycler;
    private TwinklingRefreshLayout refreshLayout;
    private SchoolSearchListAdapter adapter;
    private NiceSpinner spLocation,spType,spBatch,spLevel;
    private LinearLayoutCompat llSpinner;
    /**
     * Backing list handed to the adapter in initActivityData; results are added to or cleared from
     * this same instance, followed by notifyDataSetChanged.
     */
    private List<SchoolBean.ListBean> beanList = new ArrayList<>();
    //院校层次、院校类型、录取批次、省份地区
    private List<SystemTypeBean.ListBean> levelList = new ArrayList<>();
    /**
     * Like levelList above, each option list keeps the server entries in spinner order but without
     * the leading "不限" item, so spinner position p maps to entry p - 1.
     */
    private List<SystemTypeBean.ListBean> batchList = new ArrayList<>();
    private List<SystemTypeBean.ListBean> typeList = new ArrayList<>();
    private List<Sheng> provinceList = new ArrayList<>();
    //id
    private Integer typeId,levelId,batchId,provinceId;
    //该省份
    private String province;
    //标题
    private String name;
    //标题类型
    private String tName;
    /**
     * One-based page number sent with each request: load-more increments it, a filter change
     * resets it to 1, and a failed load-more rolls it back.
     */
    private int page = 1;
    //页面类型
    private int type = -1;
    //筛选后刷新
    private boolean isRefresh = false;

    @Override
    protected String setTitle() {
        // Uses the "title" extra whenever any extras exist; if extras exist without that key,
        // Bundle.getString yields null instead of the default title.
        if (getIntent().getExtras() != null){
            return getIntent().getExtras().getString("title");
        }
        return "院校列表";
    }

    @Override
    protected void pressBack() {
        finish();
    }


    @Override
    protected void initActivityView() {
        recycler = findViewById(R.id.school_list_recycler);
        refreshLayout = findViewById(R.id.school_list_refresh);
        spLocation = findViewById(R.id.school_list_sp_location);
        spType = findViewById(R.id.school_list_sp_type);
        spBatch = findViewById(R.id.school_list_sp_batch);
        spLevel = findViewById(R.id.school_list_sp_level);
        llSpinner = findViewById(R.id.school_list_ll_spinner);
        // Pull-down refresh is off, so only the bottom load-more gesture fetches further pages;
        // filter changes trigger reloads instead.
        refreshLayout.setEnableRefresh(false);

        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        recycler.setLayoutManager(new WrapLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advance to the next page before requesting it; onErrorMessage undoes this step
                // if the request fails.
                page++;
                getSchoolList();
            }
        });
    }

    @Override
    protected void initActivityData() {
        // Without extras, type stays -1 and the spinner row keeps its layout visibility, so
        // getSchoolList takes its filter-only branch with every filter null.
        if (getIntent().getExtras() != null){
            tName = getIntent().getExtras().getString("tname");
            //name传过来的值有院校层次、院校类型、录取批次、以及自身名
            name = getIntent().getExtras().getString("name");
            province = getIntent().getExtras().getString("province");
            type = getIntent().getExtras().getInt("type");
            //只有筛选项为全部院校的时候显示spinner相关
            if (!TextUtils.equals(name,"全部院校")) {
                llSpinner.setVisibility(View.GONE);
            } else {
                presenter.getSystemType("录取批次");
                presenter.getSystemType("院校类型");
                presenter.getSystemType("院校层次");
                presenter.getAllArea();
            }
            // Keyword searches (type 2) always show the filter row and load its options, whatever
            // name was passed.
            if (type ==2){
                llSpinner.setVisibility(View.VISIBLE);
                presenter.getSystemType("录取批次");
                presenter.getSystemType("院校类型");
                presenter.getSystemType("院校层次");
                presenter.getAllArea();
            }
        }
        // The adapter wraps beanList itself, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new SchoolSearchListAdapter(this,beanList);
        recycler.setAdapter(adapter);
        // First page load; isRefresh is false here, so onSchoolListSuccess appends to the empty
        // list.
        getSchoolList();
    }
    /**
     * Chooses the presenter call from type and the four filter ids, where null means no filter.
     * Example: with type 1 and no filter picked, it calls getSchoolList(tName, name, province,
     * page). Once the user picks a province, provinceId is non-null, so the third branch runs and
     * sends null as the name, leaving only the filters to apply. Type 2 keeps the typed name
     * alongside the filters.
     */
    private void getSchoolList(){
        //来源不是搜索跳转而且typeID （院校类别）为null而且其他筛选（省份、批次、level）同样为null
        //搜索跳转是根据名字搜索
        if (type == 1 && provinceId == null && typeId == null && levelId == null &&batchId == null){
            presenter.getSchoolList(tName,name,province,page);
        } else if (type ==2){
            presenter.getSchoolListByName(name,provinceId,typeId,levelId,batchId,page);
        }else {
            presenter.getSchoolListByName(null,provinceId,typeId,levelId,batchId,page);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_school_list;
    }

    @Override
    protected SchoolListPresenter createPresenter() {
        return new SchoolListPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        // Stops the load-more indicator on any failure.
        refreshLayout.finishLoadmore();
        // Only a failed load-more rolls the page back: if page 3 fails, page returns to 2, so the
        // next pull asks for page 3 again. A failed filter reload keeps page 1 and leaves
        // isRefresh set.
        if (!isRefresh && page > 1) {
            page--;
        }
    }

    @Override
    public void onSchoolListSuccess(SchoolBean bean) {
        refreshLayout.finishLoadmore();
        // After a filter change, the result replaces the whole list and load-more is turned back
        // on, since an earlier empty page may have switched it off.
        if (isRefresh){
            isRefresh = false;
            refreshLayout.setEnableLoadmore(true);
            beanList.clear();
            beanList.addAll(bean.getList());
            adapter.notifyDataSetChanged();
        } else {
            // An empty page is taken as the end of the data, so load-more is disabled; non-empty
            // pages are appended.
            if (bean.getList().size() == 0){
                refreshLayout.setEnableLoadmore(false);
            } else {
                beanList.addAll(bean.getList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the type spinner: typeList gains the server entries, and their names go to the spinner
     * with "不限" inserted at index 0.
     */
    @Override
    public void onSchoolTypeSuccess(SystemTypeBean bean) {
        typeList.addAll(bean.getList());
        List<String> nameList = new ArrayList<>();
        for (SystemTypeBean.ListBean tempBean : bean.getList()){
            nameList.add(tempBean.getName());
        }
        // Index 0 is the no-filter choice, which shifts every server entry down by one position.
        nameList.add(0,"不限");
        spType.attachDataSource(nameList);
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the filter; otherwise position 3, for example, reads
                // typeList.get(2). Any selection restarts from page 1 with isRefresh set, so the
                // result replaces the list.
                if (position == 0){
                    typeId = null;
                } else {
                    typeId = typeList.get(position-1).getId();
                }
                isRefresh = true;
                page = 1;
                getSchoolList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Sets the spinner's displayed text to the R.string.type resource after the names are
        // attached.
        spType.setText(R.string.type);
    }

    /**
     * Same pattern as the type spinner, filling levelList and setting levelId.
     */
    @Override
    public void onSchoolLevelSuccess(SystemTypeBean bean) {
        levelList.addAll(bean.getList());
        List<String> nameList = new ArrayList<>();
        for (SystemTypeBean.ListBean tempBean : bean.getList()){
            nameList.add(tempBean.getName());
        }
        nameList.add(0,"不限");
        spLevel.attachDataSource(nameList);
        spLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    levelId = null;
                } else {
                    levelId = levelList.get(position-1).getId();
                }
                isRefresh = true;
                page = 1;
                getSchoolList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spLevel.setText(R.string.level);
    }

    /**
     * 录取批次
     */
    @Override
    public void onBatchSuccess(SystemTypeBean bean) {
        // Same mapping as the other spinners: a position p greater than 0 selects batchList.get(p
        // - 1) and stores its id in batchId.
        batchList.addAll(bean.getList());
        List<String> nameList = new ArrayList<>();
        for (SystemTypeBean.ListBean tempBean : bean.getList()){
            nameList.add(tempBean.getName());
        }
        nameList.add(0,"不限");
        spBatch.attachDataSource(nameList);
        spBatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    batchId= null;
                } else {
                    batchId = batchList.get(position-1).getId();
                }
                isRefresh = true;
                page = 1;
                getSchoolList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spBatch.setText(R.string.batch);
    }

    /**
     * Province spinner, whose display names come from each Sheng's getName_chs.
     */
    @Override
    public void onLocationSuccess(List<Sheng> shengList) {
        provinceList.addAll(shengList);
        List<String> nameList = new ArrayList<>();
        for (Sheng sheng : shengList){
            nameList.add(sheng.getName_chs());
        }
        nameList.add(0,"不限");
        spLocation.attachDataSource(nameList);
        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    provinceId = null;
                } else {
                    // The province filter sends the entry's getLocation_id converted to an
                    // Integer, not the spinner position.
                    provinceId = Integer.valueOf(provinceList.get(position-1).getLocation_id());
                }
                isRefresh = true;
                page = 1;
                getSchoolList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spLocation.setText(R.string.location_area);
    }
}
