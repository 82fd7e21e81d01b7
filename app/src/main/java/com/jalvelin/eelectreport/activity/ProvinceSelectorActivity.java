/*
 * Shows the first level of a region list in a RecyclerView. initActivityData binds lv1BeanList to
 * a ProvinceAdapter and asks the presenter for level one with the argument "0". onLv1Success
 * appends the returned items and refreshes that adapter.
 */
package com.jalvelin.eelectreport.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.ProvinceAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.ProvinceBean;
import com.jalvelin.eelectreport.mvp.presenter.ProvinceSelectorPresenter;
import com.jalvelin.eelectreport.mvp.view.IProvinceSelectorView;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSelectorActivity extends BaseBarActivity<IProvinceSelectorView, ProvinceSelectorPresenter> implements IProvinceSelectorView {

    private RecyclerView recyclerLv1, recyclerLv2, recyclerLv3;
    private ProvinceAdapter lv1Adapter;
    private List<ProvinceBean.ListBean> lv1BeanList = new ArrayList<>();
    private List<ProvinceBean.ListBean> lv2BeanList = new ArrayList<>();
    private List<ProvinceBean.ListBean> lv3BeanList = new ArrayList<>();

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activtiy_province_selector;
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recyclerLv1 = findViewById(R.id.province_selector_recycler_lv1);
        recyclerLv2 = findViewById(R.id.province_selector_recycler_lv2);
        recyclerLv3 = findViewById(R.id.province_selector_recycler_lv3);

        // Each RecyclerView needs a layout manager before it can lay out any rows.
        recyclerLv1.setLayoutManager(new LinearLayoutManager(this));
        recyclerLv2.setLayoutManager(new LinearLayoutManager(this));
        recyclerLv3.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initActivityData() {
        // The adapter is created before the request below because onLv1Success calls
        // notifyDataSetChanged on it.
        lv1Adapter = new ProvinceAdapter(this, lv1BeanList);
        recyclerLv1.setAdapter(lv1Adapter);

        // The reply comes back through onLv1Success.
        presenter.getLv1("0");
    }

    @Override
    protected ProvinceSelectorPresenter createPresenter() {
        return new ProvinceSelectorPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onLv1Success(ProvinceBean bean) {
        // Appends without clearing. getLv1 is called only from initActivityData in this class, so
        // the list starts empty.
        lv1BeanList.addAll(bean.getList());
        lv1Adapter.notifyDataSetChanged();
    }

    @Override
    public void onLv2Success(ProvinceBean bean) {

    }

    @Override
    public void onLv3Success(ProvinceBean bean) {

    }
}
