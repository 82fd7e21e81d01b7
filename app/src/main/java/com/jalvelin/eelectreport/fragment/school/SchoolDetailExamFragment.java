/*
 * Shows a school's admission score tables: one table of school-level cut-off lines and one of
 * per-major lines filtered by year and batch. initData parses the school from the "detail"
 * argument as JSON, then asks the presenter for the school lines and for the year and batch option
 * lists. The presenter answers through the on...Success callbacks. onYearSuccess and
 * onBatchSuccess fill the spinners, and each spinner selection stores its value in year or batch
 * and requests the major lines with both current values, so major-line requests are made only from
 * those two listeners. Results are copied into table-bean lists that the adapters built in
 * initView read from.
 */
package com.jalvelin.eelectreport.fragment.school;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.MajorLineTableAdapter;
import com.jalvelin.eelectreport.adapter.SchoolLineTableAdapter;
import com.jalvelin.eelectreport.base.BaseFragment;
import com.jalvelin.eelectreport.bean.MajorLineBean;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.bean.SchoolLineBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.bean.table.MajorLineTableBean;
import com.jalvelin.eelectreport.bean.table.SchoolLineTableBean;
import com.jalvelin.eelectreport.mvp.presenter.home.SchoolDetailExamPresenterF;
import com.jalvelin.eelectreport.mvp.view.home.ISchoolDetailExamViewF;
import com.jalvelin.eelectreport.util.GraphicUtil;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 功能：院校详情-录取分数
 */
public class SchoolDetailExamFragment extends BaseFragment<ISchoolDetailExamViewF, SchoolDetailExamPresenterF> implements ISchoolDetailExamViewF {


    private RecyclerView recyclerMajor;
    private RecyclerView recyclerSchool;
    private MajorLineTableAdapter majorLineAdapter;
    private SchoolLineTableAdapter schoolLineAdapter;
    /**
     * Filled in place and never reassigned, so the list handed to schoolLineAdapter in initView
     * stays the one onSchoolLineSuccess adds rows to.
     */
    private List<SchoolLineTableBean> schoolLineTableBeanList = new ArrayList<>();
    /**
     * Same reference handed to majorLineAdapter; onMajorLineSuccess clears and refills it instead
     * of replacing it.
     */
    private List<MajorLineTableBean> majorLineTableBeanList = new ArrayList<>();
    private NiceSpinner spYear;
    private NiceSpinner spBatch;
    /**
     * Null until onYearSuccess runs; the year listener indexes it by spinner position, so its
     * order must match the list given to the spinner.
     */
    private List<String> yearList;
    private List<String> batchList;
    /**
     * Year sent with every major-line query: the one the year spinner shows once the year list
     * arrives, then the one picked.
     */
    private String year = "2017";
    /**
     * Batch sent with every major-line query. onBatchSuccess does not read it back from the
     * spinner, so this value is used until a batch is picked.
     */
    private String batch = "本科一批";
    /**
     * School parsed in initData; the spinner listeners read its id for every major-line query.
     */
    private SchoolBean.ListBean bean;

    public static SchoolDetailExamFragment newInstance() {
        Bundle args = new Bundle();
        SchoolDetailExamFragment fragment = new SchoolDetailExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bundle is expected to hold the school as JSON under "detail", which initData parses into
     * bean.
     */
    public static SchoolDetailExamFragment newInstance(Bundle bundle) {
        SchoolDetailExamFragment fragment = new SchoolDetailExamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {

        recyclerMajor = view.findViewById(R.id.f_school_detail_recycler_table_major);
        recyclerSchool = view.findViewById(R.id.f_school_detail_recycler_table_school);
        spYear = view.findViewById(R.id.f_sp_year);
        spBatch = view.findViewById(R.id.f_sp_batch);

        recyclerMajor.setNestedScrollingEnabled(false);

        recyclerMajor.setLayoutManager(new LinearLayoutManager(getContext()));
        majorLineAdapter = new MajorLineTableAdapter(R.layout.item_table_major_line, majorLineTableBeanList);
        // Empty view for the major table: full width, 20dp tall, centred 16sp text. The province
        // name is read from the user info once here, so it is not refreshed later.
        TextView view1 = new TextView(getContext());
        view1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                GraphicUtil.dp2px(getContext(), 20)));
        view1.setGravity(Gravity.CENTER);
        String hint = "该院校暂未对" + App.getInstance().getUserInfo().getProvinceName() + "进行该批次招生";
        view1.setText(hint);
        view1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        majorLineAdapter.setEmptyView(view1);

        // Column-title row, inflated with no parent. onMajorLineSuccess removes it and adds a
        // fresh one depending on whether rows came back.
        majorLineAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_table_major_line_header, null, false));

        recyclerMajor.setAdapter(majorLineAdapter);

        recyclerSchool.setNestedScrollingEnabled(false);

        recyclerSchool.setLayoutManager(new LinearLayoutManager(getContext()));
        schoolLineAdapter = new SchoolLineTableAdapter(R.layout.item_table_school_line, schoolLineTableBeanList);
        TextView emptyView = new TextView(getContext());
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                GraphicUtil.dp2px(getContext(), 20)));
        emptyView.setGravity(Gravity.CENTER);
        String hint1 = "该院校暂未对" + App.getInstance().getUserInfo().getProvinceName() + "进行招生";
        emptyView.setText(hint1);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The school table gets its header before its empty view; onSchoolLineSuccess removes the
        // header when the result has no rows.
        schoolLineAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_table_school_line_header, null, false));
        schoolLineAdapter.setEmptyView(emptyView);
        recyclerSchool.setAdapter(schoolLineAdapter);

        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes yearList, which is built in the same order as the list attached
                // to spYear, so the picked label maps straight to the stored year.
                year = yearList.get(position);
                // Sends the current batch along with the new year, so both filters apply; subject
                // and province come from the stored user info.
                presenter.getMajorScoreLine(bean.getId(), "专业分数线", App.getInstance().getUserInfo().getSubject(), App.getInstance().getUserInfo().getProvinceName(), year, batch);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spBatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pairing as the year listener: the new batch is sent with whatever year is
                // currently stored.
                batch = batchList.get(position);
                presenter.getMajorScoreLine(bean.getId(), "专业分数线", App.getInstance().getUserInfo().getSubject(), App.getInstance().getUserInfo().getProvinceName(), year, batch);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            bean = new Gson().fromJson(getArguments().getString("detail"), SchoolBean.ListBean.class);
            // Three independent requests; each answer arrives through its own callback, so nothing
            // here depends on the order in which they come back.
            presenter.getSchoolLine(bean.getId(), "院校分数线", App.getInstance().getUserInfo().getSubject(), App.getInstance().getUserInfo().getProvinceName());
            presenter.getSystemList("年份");
            presenter.getSystemList("录取批次");
        }
    }

    @Override
    protected void updateData() {

    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_school_detail_exam_info;
    }

    @Override
    protected SchoolDetailExamPresenterF createPresenter() {
        return new SchoolDetailExamPresenterF();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onSchoolLineSuccess(SchoolLineBean bean) {
        // Rows are appended without clearing first; in this class the school-line request is made
        // only once, from initData.
        for (SchoolLineBean.ListBean tempBean : bean.getList()) {
            schoolLineTableBeanList.add(new SchoolLineTableBean(tempBean.getYear(), tempBean.getSubject_name(), tempBean.getBatch_name(), tempBean.getMinimum(), tempBean.getLsd()));
        }
        // An empty result drops the header so only the empty hint shows; unlike the major table,
        // the header is never added back here.
        if (bean.getList().size() == 0){
            schoolLineAdapter.removeAllHeaderView();
        }
        schoolLineAdapter.notifyDataSetChanged();

    }

    @Override
    public void onMajorLineSuccess(MajorLineBean bean) {
        // Clearing first makes each spinner change replace the table rather than add to it.
        majorLineTableBeanList.clear();
        for (MajorLineBean.ListBean tempBean : bean.getList()) {
            majorLineTableBeanList.add(new MajorLineTableBean(tempBean.getSpecialty_name(), tempBean.getHigh(), tempBean.getAvg(), tempBean.getMinimum(), tempBean.getPepole()));
        }
        // With no rows, the header is removed so only the hint shows. A later non-empty result
        // puts it back.
        majorLineAdapter.removeAllHeaderView();
        if (bean.getList().size() != 0){
            majorLineAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_table_major_line_header, null, false));
        }
        majorLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onYearSuccess(SystemTypeBean bean) {
        // A new list on each call, so the year listener always indexes the list most recently
        // attached to the spinner.
        yearList = new ArrayList<>();
        for (SystemTypeBean.ListBean listBean : bean.getList()) {
            yearList.add(listBean.getName());
        }
        spYear.attachDataSource(yearList);
        // Reads the value back from the spinner text after attaching, rather than taking an
        // element of yearList.
        year = spYear.getText().toString();
    }

    @Override
    public void onBatchSuccess(SystemTypeBean bean) {
        // Built and attached like the year list, but batch keeps its current value because the
        // spinner text is not read back here.
        batchList = new ArrayList<>();
        for (SystemTypeBean.ListBean listBean : bean.getList()) {
            batchList.add(listBean.getName());
        }
        spBatch.attachDataSource(batchList);
    }
}
