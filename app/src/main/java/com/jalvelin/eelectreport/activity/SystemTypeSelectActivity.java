/*
 * Lets the user pick up to three system types from a list the presenter loads for the "name"
 * passed in the intent, and returns the choice as JSON. The list arrives through
 * onSystemTypeSuccess into beanList, which the adapter shares. The adapter reports the current
 * selection through its listener, replacing selectedList each time. The confirm button in the
 * title bar ends the screen with result code 200.
 */
package com.jalvelin.eelectreport.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.SystemTypeSelectAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.mvp.presenter.SystemTypeSelectPresenter;
import com.jalvelin.eelectreport.mvp.view.ISystemTypeSelectView;

import java.util.ArrayList;
import java.util.List;

public class SystemTypeSelectActivity extends BaseBarActivity<ISystemTypeSelectView, SystemTypeSelectPresenter> implements ISystemTypeSelectView {

    private TextView tvConfirm;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private SystemTypeSelectAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so items are added in place and the adapter
     * is notified. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<SystemTypeBean.ListBean> beanList = new ArrayList<>();

    /**
     * Starts empty, so confirming without any selection returns the JSON text [].
     */
    private List<SystemTypeBean.ListBean> selectedList = new ArrayList<>();

    @Override
    protected String setTitle() {
        return "选择类型";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        tvConfirm = (TextView) findViewById(R.id.tv_title_bar_confirm);
        recyclerView = (RecyclerView) findViewById(R.id.item_pager_recycler);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.item_pager_refresh);
        tvConfirm.setText(android.R.string.ok);
        // The text colour is applied only on API 23 and above; older versions keep the layout's
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The caller must read the "type" extra as a JSON array of ListBean and check for
                // result code 200, not RESULT_OK.
                intent.putExtra("type", new Gson().toJson(selectedList));
                setResult(200, intent);
                finish();
            }
        });
        // The whole list comes from one getSystemList call, and both pull-to-refresh and load-more
        // are turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initActivityData() {
        // The 3 passed to the adapter matches the limit in the onLimit toast (最多只能选择3个, at most
        // three).
        adapter = new SystemTypeSelectAdapter(this, beanList, 3);
        adapter.setOnMultiSelectedListener(new SystemTypeSelectAdapter.OnMultiSelectedListener() {

            @Override
            public void onSelected(List<SystemTypeBean.ListBean> beanList) {
                SystemTypeSelectActivity.this.selectedList = beanList;
            }

            @Override
            public void onLimit() {
                Toast.makeText(SystemTypeSelectActivity.this, "最多只能选择3个", Toast.LENGTH_SHORT).show();
            }

        });
        recyclerView.setAdapter(adapter);
        presenter.getSystemList(getIntent().getStringExtra("name"));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.item_pager_refresh_recycler;
    }

    @Override
    protected SystemTypeSelectPresenter createPresenter() {
        return new SystemTypeSelectPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
    }

    @Override
    public void onSystemTypeSuccess(SystemTypeBean bean) {
        // Appends rather than replaces, so a second successful response would add its items after
        // the first.
        beanList.addAll(bean.getList());
        adapter.notifyDataSetChanged();
    }
}
