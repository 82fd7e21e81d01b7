/*
 * Shows the province list loaded by the presenter in a multi-select list and returns the chosen
 * provinces. initActivityData attaches the adapter over beanList and requests all areas.
 * onAreaSuccess appends them and refreshes. The adapter's onSelected callback replaces
 * selectedList, and confirm serializes that list under "province" with result code 100.
 */
package com.jalvelin.eelectreport.activity.volunteer;

import android.content.Intent;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.ProvinceMultiSelectAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.area.Sheng;
import com.jalvelin.eelectreport.mvp.presenter.volunteer.VolunteerAreaPresenter;
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerAreaView;

import java.util.ArrayList;
import java.util.List;

/**
 * 志愿报告地区选择
 *
 */
public class VolunteerAreaActivity extends BaseBarActivity<IVolunteerAreaView, VolunteerAreaPresenter> implements IVolunteerAreaView {
    private TextView tvConfirm;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private List<Sheng> beanList = new ArrayList<>();
    private List<Sheng> selectedList = new ArrayList<>();
    private ProvinceMultiSelectAdapter adapter;
    private SparseBooleanArray checkStatus = new SparseBooleanArray();

    @Override
    protected String setTitle() {
        return "选择地区";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        tvConfirm = findViewById(R.id.head_layout_tv_confirm);
        recyclerView = findViewById(R.id.item_pager_recycler);
        refreshLayout = findViewById(R.id.item_pager_refresh);
        // The text color is only changed on API 23 and above; below that the view keeps its layout
        // color.
        tvConfirm.setText(android.R.string.ok);
        if (Build.VERSION.SDK_INT >= 23) {
            tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // selectedList starts as an empty ArrayList, so confirming with no pick returns an
                // empty JSON array.
                intent.putExtra("province",new Gson().toJson(selectedList));
                // The result code is 100, not RESULT_OK, so the caller has to check for 100.
                setResult(100,intent);
                finish();
            }
        });

        // Pull-to-refresh and load-more are both turned off; the refresh layout only wraps the
        // list here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initActivityData() {
        // The adapter shares beanList, so filling that list later and notifying updates it; the
        // limit toast below states five.
        adapter = new ProvinceMultiSelectAdapter(this, beanList, 5);
        adapter.setOnMultiSelectedListener(new ProvinceMultiSelectAdapter.OnMultiSelectedListener() {
            @Override
            public void onSelected(List<Sheng> beanList) {
                selectedList=beanList;
            }

            @Override
            public void onLimit() {
                Toast.makeText(VolunteerAreaActivity.this,"最多只能选择5个",Toast.LENGTH_SHORT).show();
            }
        });
        recyclerView.setAdapter(adapter);
        presenter.getAllArea();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.item_pager_refresh_recycler;
    }

    @Override
    protected VolunteerAreaPresenter createPresenter() {
        return new VolunteerAreaPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onAreaSuccess(List<Sheng> beanList) {
        // Appends to the adapter's own list rather than replacing it, then notifies so the new
        // rows show.
        this.beanList.addAll(beanList);
        adapter.notifyDataSetChanged();
    }

}
