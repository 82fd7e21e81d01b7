/*
 * Lets the user pick majors from a three-level list, with one RecyclerView per level. Each level's
 * adapter is built on a list held by this activity, and the presenter fills those lists through
 * the onMajorLvXSuccess callbacks. A pick at one level asks the presenter for the next level and
 * clears the deeper lists. Picks at the third level arrive from the multi-select adapter in
 * selectList. The integer extra "limit" sets the mode: 10 returns the picks to the caller, and 15
 * passes their ids to SelectSubjectResultActivity or opens NeedVipActivity, depending on the
 * user's vip value.
 */
package com.jalvelin.eelectreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.subject.SelectSubjectResultActivity;
import com.jalvelin.eelectreport.adapter.MajorAdapter;
import com.jalvelin.eelectreport.adapter.MajorMultiAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.mvp.presenter.MajorSelectorPresenter;
import com.jalvelin.eelectreport.mvp.view.IMajorSelectorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MajorSelectorActivity extends BaseBarActivity<IMajorSelectorView, MajorSelectorPresenter> implements IMajorSelectorView, View.OnClickListener {

    private RecyclerView recyclerLv1, recyclerLv2, recyclerLv3;
    private Button btnCommit;
    private MajorAdapter lv1Adapter, lv2Adapter;
    private MajorMultiAdapter lv3Adapter;
    /**
     * Each list is given to its adapter in initActivityData. After that it is only changed in
     * place with clear and addAll, and every change is followed by notifyDataSetChanged on that
     * adapter.
     */
    private List<MajorBean.ListBean> lv1BeanList = new ArrayList<>();
    private List<MajorBean.ListBean> lv2BeanList = new ArrayList<>();
    private List<MajorBean.ListBean> lv3BeanList = new ArrayList<>();
    /**
     * Replaced wholesale by the lv3 adapter's callback with its current selection, and read by
     * onClick. It stays empty until the first callback.
     */
    private List<MajorBean.ListBean> selectList = new ArrayList<>();
    /**
     * Read from the "limit" extra and also handed to MajorMultiAdapter. It stays 0 when there are
     * no extras, and then neither mode branch in onClick runs.
     */
    private int limit;

    @Override
    protected String setTitle() {
        return "选择专业";
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_major_selector;
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recyclerLv1 = findViewById(R.id.major_selector_recycler_lv1);
        recyclerLv2 = findViewById(R.id.major_selector_recycler_lv2);
        recyclerLv3 = findViewById(R.id.major_selector_recycler_lv3);
        btnCommit = findViewById(R.id.major_selector_btn);

        recyclerLv1.setLayoutManager(new LinearLayoutManager(this));
        recyclerLv2.setLayoutManager(new LinearLayoutManager(this));
        recyclerLv3.setLayoutManager(new LinearLayoutManager(this));
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
        // limit has to be read here, before lv3Adapter is built further down, because the adapter
        // takes it as a constructor argument.
        if(getIntent().getExtras() != null){
            limit = getIntent().getExtras().getInt("limit");
            // In mode 15 the button starts disabled with a 0/15 counter. The lv3 callback enables
            // it and keeps the count current.
            if(limit == 15){
                btnCommit.setText(String.format(Locale.CHINA,"生成选科结果(%d/%d)", 0, limit));
                btnCommit.setEnabled(false);
            } else if(limit == 10){
                btnCommit.setText("确认添加");
            }
        }

        lv1Adapter = new MajorAdapter(this, lv1BeanList);
        lv1Adapter.setOnItemSelectedListener(new MajorAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(MajorBean.ListBean listBean) {
                // The deeper lists are cleared right after the request is sent, so the children of
                // the previously picked parent disappear at once instead of waiting for the reply.
                presenter.getMajorLv2(listBean.getId());
                //清空之前点击的数据
                lv2BeanList.clear();
                lv2Adapter.notifyDataSetChanged();
                lv3BeanList.clear();
                lv3Adapter.notifyDataSetChanged();
            }
        });
        recyclerLv1.setAdapter(lv1Adapter);

        lv2Adapter = new MajorAdapter(this, lv2BeanList);
        lv2Adapter.setOnItemSelectedListener(new MajorAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(MajorBean.ListBean listBean) {
                presenter.getMajorLv3(listBean.getId());
                //清空之前点击的数据
                lv3BeanList.clear();
                lv3Adapter.notifyDataSetChanged();
            }
        });
        recyclerLv2.setAdapter(lv2Adapter);

        lv3Adapter = new MajorMultiAdapter(this, lv3BeanList, limit);
        lv3Adapter.setOnItemSelectedListener(new MajorMultiAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(List<MajorBean.ListBean> selectedList) {
                MajorSelectorActivity.this.selectList = selectedList;
                // Example: with limit 15 and two majors picked, the button is enabled and shows
                // 2/15. Unpicking both disables it again. Mode 10 never touches the button here.
                if(limit == 15){
                    //至少选择一个专业才能生成结果
                    btnCommit.setEnabled(selectedList.size() > 0);
                    btnCommit.setText(String.format(Locale.CHINA,"生成选科结果(%d/%d)", selectedList.size(), limit));
                }
            }

            @Override
            public void onOverSelected() {
                // Shown when the multi-select adapter reports that a pick would go past limit.
                Toast.makeText(MajorSelectorActivity.this, "选择的专业超过限制" + limit + "个", Toast.LENGTH_SHORT).show();
            }
        });
        recyclerLv3.setAdapter(lv3Adapter);

        // Level one is requested only after all three adapters exist, because each success
        // callback calls notifyDataSetChanged on its adapter.
        presenter.getMajorLv1();
    }

    @Override
    protected MajorSelectorPresenter createPresenter() {
        return new MajorSelectorPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onMajorLv1Success(MajorBean bean) {
        // Appends without clearing. Level one is requested only from initActivityData in this
        // class, so the list is still empty at this point.
        lv1BeanList.addAll(bean.getList());
        lv1Adapter.notifyDataSetChanged();
    }

    @Override
    public void onMajorLv2Success(MajorBean bean) {
        // Cleared again even though the lv1 listener already cleared it, so a reply that arrives
        // after another lv2 load does not stack items on top of that load's items.
        lv2BeanList.clear();
        lv2BeanList.addAll(bean.getList());
        lv2Adapter.notifyDataSetChanged();
        lv2Adapter.refreshData();
    }

    @Override
    public void onMajorLv3Success(MajorBean bean) {
        lv3BeanList.clear();
        lv3BeanList.addAll(bean.getList());
        lv3Adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.major_selector_btn:
                // Needed mainly for mode 10, whose button is enabled from the start. In mode 15
                // the button is already disabled at zero picks.
                if(selectList.size() == 0){
                    Toast.makeText(this, "请至少选择一个专业", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(limit == 10){
                    Intent intent = new Intent();
                    // The caller receives the whole selected bean list as JSON under "major", with
                    // result code 300.
                    intent.putExtra("major",new Gson().toJson(selectList));
                    setResult(300, intent);
                    finish();
                } else if(limit == 15){
                    // Only vip values 2 and 3 go on to the result screen. Any other value opens
                    // NeedVipActivity without finishing this screen, so the current picks are
                    // kept.
                    if(App.getInstance().getUserInfo().getVip() == 2 || App.getInstance().getUserInfo().getVip() == 3){
                        StringBuilder builder = new StringBuilder();
                        for (MajorBean.ListBean tempBean : selectList) {
                            // Every id is followed by a comma, including the last: ids 5 and 8
                            // give "5,8,".
                            builder.append(tempBean.getId()).append(",");
                        }
                        Intent intent = new Intent(this, SelectSubjectResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("majorIds", builder.toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(this, NeedVipActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id",2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
