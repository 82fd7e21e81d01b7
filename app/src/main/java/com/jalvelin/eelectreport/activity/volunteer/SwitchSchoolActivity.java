/*
 * Lets the user step through candidate schools whose ids come in the "school" JSON extra, view
 * each school's majors and past score lines, pick majors, and send the choice back to the caller.
 * initActivityData builds both adapters and asks the presenter for the first school.
 * onSwitchSuccess fills the majors, logo and name, then requests score lines, which
 * onSchoolLineSuccess filters by batch into the table. The previous and next buttons move
 * currentSchoolIndex and reload. Confirm reads currentSchool, which onSwitchSuccess sets, so it
 * depends on at least one school having loaded.
 */
package com.jalvelin.eelectreport.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.SchoolLineTableAdapter;
import com.jalvelin.eelectreport.adapter.SwitchSchoolMajorAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.SchoolLineBean;
import com.jalvelin.eelectreport.bean.SwitchSchoolBean;
import com.jalvelin.eelectreport.bean.VolunteerResultBean;
import com.jalvelin.eelectreport.bean.table.SchoolLineTableBean;
import com.jalvelin.eelectreport.mvp.presenter.volunteer.SwitchSchoolPresenter;
import com.jalvelin.eelectreport.mvp.view.volunteer.ISwitchSchoolView;

import java.util.ArrayList;
import java.util.List;

import me.next.tagview.TagCloudView;

/**
 * 更换院校 学校历年数据查询
 *
 */
public class SwitchSchoolActivity extends BaseBarActivity<ISwitchSchoolView, SwitchSchoolPresenter> implements ISwitchSchoolView, View.OnClickListener {
    /**
     * Parsed from the "school" extra; only its school id list is read afterwards.
     */
    private VolunteerResultBean.DataBeanX beanX;
    private ImageView imgLogo;
    private TextView tvName, tvPrevious, tvConfirm, tvNext;
    private RecyclerView majorRecycler, tableRecycler;
    private TagCloudView tagView;
    private List<SchoolLineTableBean> schoolLineTableBeanList = new ArrayList<>();
    private SchoolLineTableAdapter schoolLineAdapter;
    private SwitchSchoolMajorAdapter switchSchoolMajorAdapter;
    private List<SwitchSchoolBean.DataBean.SpecialtyDataBean> majorList = new ArrayList<>();
    /**
     * Replaced by whatever list the major adapter hands to onSelected; confirm refuses to finish
     * while it is empty.
     */
    private List<SwitchSchoolBean.DataBean.SpecialtyDataBean> selectedMajorList=new ArrayList<>();
    /**
     * Ordered candidate school ids; currentSchoolIndex points into it, and it is returned
     * unchanged as JSON on confirm.
     */
    private List<Integer> schoolIdList;
    /**
     * Last school response received; stays null until the first load succeeds, and confirm reads
     * its name and id.
     */
    private SwitchSchoolBean currentSchool;
    private int currentSchoolIndex = 0;//当前学校在列表中的位置
    /**
     * Taken from the "position" extra and echoed back unchanged under the same key in the result.
     */
    private int lastPosition;
    /**
     * batch filters the score-line rows, and both values are sent with every school request.
     */
    private String batch, score;

    @Override
    protected String setTitle() {
        return "更换院校";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        imgLogo = findViewById(R.id.switch_school_img_logo);
        tvName = findViewById(R.id.switch_school_tv_name);
        tvPrevious = findViewById(R.id.switch_school_tv_previous);
        tvName = findViewById(R.id.switch_school_tv_name);
        tvConfirm = findViewById(R.id.switch_school_tv_confirm);
        tvNext = findViewById(R.id.switch_school_tv_next);
        majorRecycler = findViewById(R.id.switch_school_recycler);
        tagView = findViewById(R.id.switch_school_v_tag);
        tableRecycler = findViewById(R.id.switch_school_recycler_table);
        majorRecycler.setLayoutManager(new LinearLayoutManager(this));
        majorRecycler.setNestedScrollingEnabled(false);
        tableRecycler.setLayoutManager(new LinearLayoutManager(this));
        tableRecycler.setNestedScrollingEnabled(false);

        tvPrevious.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
        // All setup sits inside this check, so without extras no adapter is attached and no
        // request is made.
        if (getIntent().getExtras() != null) {
            beanX = new Gson().fromJson(getIntent().getExtras().getString("school"), VolunteerResultBean.DataBeanX.class);
            //专业
            switchSchoolMajorAdapter = new SwitchSchoolMajorAdapter(this, majorList,6);
            switchSchoolMajorAdapter.setOnItemSelectedListener(new SwitchSchoolMajorAdapter.OnItemSelectedListener() {
                @Override
                public void onSelected(List<SwitchSchoolBean.DataBean.SpecialtyDataBean> list) {
                    selectedMajorList=list;
                }

                @Override
                public void onOverSelected(int limit) {
                    Toast.makeText(SwitchSchoolActivity.this,"最多只能选择"+limit+"个",Toast.LENGTH_SHORT).show();
                }
            });
            majorRecycler.setAdapter(switchSchoolMajorAdapter);
            //院校历年数据
            schoolLineAdapter = new SchoolLineTableAdapter(R.layout.item_table_school_line, schoolLineTableBeanList);
            // The header is added once here, before any data, so it stays above every later table
            // refresh.
            schoolLineAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.item_table_school_line_header, null, false));
            tableRecycler.setAdapter(schoolLineAdapter);
            schoolIdList = beanX.getData().getSchoolList();
            // With fewer than two ids both arrows are off, so only the first school can be shown.
            if (schoolIdList.size() < 2) {
                tvPrevious.setEnabled(false);
                tvNext.setEnabled(false);

            }
            batch = getIntent().getExtras().getString("batch");
            score = getIntent().getExtras().getString("score");
            lastPosition = getIntent().getExtras().getInt("position");

            // The first load always uses index 0, which is why the previous arrow is disabled
            // right after.
            presenter.getSwitchSchool(App.getInstance().getUserInfo().getId(), score, batch, schoolIdList.get(currentSchoolIndex));
            tvPrevious.setEnabled(false);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_switch_school;
    }

    @Override
    protected SwitchSchoolPresenter createPresenter() {
        return new SwitchSchoolPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        loadingDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingSwitch() {
        loadingDialog.show();
    }

    //更换院校
    @Override
    public void onSwitchSuccess(SwitchSchoolBean bean) {
        // Closes the dialog opened by onLoadingSwitch; the score-line request below is only sent
        // once a school has loaded.
        loadingDialog.dismiss();
        currentSchool = bean;
        // After a pick this is the adapter's own list, so clearing it also drops the picks there.
        selectedMajorList.clear();
        // majorList is the same list the adapter was built with, so clearing and refilling it in
        // place and notifying refreshes the major list.
        majorList.clear();
        majorList.addAll(bean.getData().getSpecialtyData());
        switchSchoolMajorAdapter.notifyDataSetChanged();
        Glide.with(this).load(bean.getData().getLogo()).into(imgLogo);
        tvName.setText(bean.getData().getSchool_name());
        // Score lines are requested with the school id from this response, a fixed category
        // string, and the user's subject and province.
        presenter.getSchoolLine(bean.getData().getSchool_id(), "院校分数线", App.getInstance().getUserInfo().getSubject(), App.getInstance().getUserInfo().getProvinceName()
        );
    }

    @Override
    public void onSchoolLineSuccess(SchoolLineBean bean) {
        // Keeps only rows whose batch name equals the batch extra; for example, with rows for
        // batches A and B and batch A, only the A rows reach the table. If the batch extra is
        // missing, nothing matches and only the header shows.
        schoolLineTableBeanList.clear();
        for (SchoolLineBean.ListBean tempBean : bean.getList()) {
            if (tempBean.getBatch_name().equals(batch)) {
                schoolLineTableBeanList.add(new SchoolLineTableBean(tempBean.getYear(), tempBean.getSubject_name(), tempBean.getBatch_name(), tempBean.getMinimum(), tempBean.getLsd()));
            }
        }
        schoolLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_school_tv_confirm://确定
                // The result carries the school name and id, the caller's position, and the picked
                // majors and school ids as Gson JSON, all under RESULT_OK.
                if (selectedMajorList.size()>0){
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("schoolName",currentSchool.getData().getSchool_name());
                bundle.putInt("schoolId",currentSchool.getData().getSchool_id());
                bundle.putInt("position",lastPosition);
                bundle.putString("majorList",new Gson().toJson(selectedMajorList));
                bundle.putString("schoolList",new Gson().toJson(schoolIdList));
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();}else {
                    Toast.makeText(this,"尚未选择专业",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.switch_school_tv_next:
                // The index only moves when there are at least two ids; switchButton then disables
                // next at the last index, so the index stays in range while clicks only come from
                // enabled arrows.
                if (schoolIdList.size() > 1) {
                    currentSchoolIndex++;
                    switchButton();
                }
                    presenter.getSwitchSchool(App.getInstance().getUserInfo().getId(), score, batch, schoolIdList.get(currentSchoolIndex));
                break;
            case R.id.switch_school_tv_previous:
                if (schoolIdList.size() > 1) {
                    currentSchoolIndex--;
                    switchButton();
                }
                    presenter.getSwitchSchool(App.getInstance().getUserInfo().getId(), score, batch, schoolIdList.get(currentSchoolIndex));
                break;
        }
    }

    /**
     * Sets the arrows from the index. With three ids: index 0 gives previous off and next on, 1
     * gives both on, 2 gives previous on and next off. Index 0 is tested first.
     */
    private void switchButton() {
        if (currentSchoolIndex == 0) {
            tvPrevious.setEnabled(false);
            tvNext.setEnabled(true);
        } else if (currentSchoolIndex == schoolIdList.size() - 1) {
            tvPrevious.setEnabled(true);
            tvNext.setEnabled(false);
        } else {
            tvPrevious.setEnabled(true);
            tvNext.setEnabled(true);
        }
    }
}
