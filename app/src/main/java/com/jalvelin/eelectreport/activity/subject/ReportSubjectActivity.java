/*
 * Lets the user pick three subjects from a list fetched by the presenter and, if the account's VIP
 * level allows, opens the exam result screen with those picks. The adapter tracks the selection
 * and reports it through a listener. The activity keeps the latest reported list in selectList and
 * mirrors its size in the commit button's label and enabled state. Subjects from the presenter are
 * appended to beanList, the same list given to the adapter, so notifying the adapter is enough to
 * show them.
 */
package com.jalvelin.eelectreport.activity.subject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.NeedVipActivity;
import com.jalvelin.eelectreport.adapter.RegisterExamSubjectAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.SubjectBean;
import com.jalvelin.eelectreport.mvp.presenter.subject.ReportSubjectPresenter;
import com.jalvelin.eelectreport.mvp.view.subject.IReportSubjectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportSubjectActivity extends BaseBarActivity<IReportSubjectView, ReportSubjectPresenter>
        implements IReportSubjectView, View.OnClickListener {

    private RecyclerView recycler;
    private Button btnCommit;

    /**
     * Number of subjects that must be picked; it is passed to the adapter as its cap and shown as
     * the denominator in the button label.
     */
    private final int LIMIT = 3;
    private List<SubjectBean.ListBean> selectList = new ArrayList<>();
    private List<SubjectBean.ListBean> beanList = new ArrayList<>();
    private RegisterExamSubjectAdapter adapter;

    @Override
    protected String setTitle() {
        return getString(R.string.subject_register_exam);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recycler = findViewById(R.id.report_subject_recycler);
        btnCommit = findViewById(R.id.report_subject_btn);

        recycler.setLayoutManager(new LinearLayoutManager(this));

        btnCommit.setOnClickListener(this);
        // The button starts at "(0/3)" and stays disabled until the selection listener reports a
        // full selection.
        btnCommit.setText(String.format(Locale.CHINA, "生成选科方案(%d/%d)", 0, LIMIT));
        btnCommit.setEnabled(false);
    }

    @Override
    protected void initActivityData() {
        // beanList is handed over by reference, so items added later in onSubjectSuccess appear
        // after notifyDataSetChanged without building a new adapter.
        adapter = new RegisterExamSubjectAdapter(this, beanList, LIMIT);
        adapter.setOnSelectedListener(new RegisterExamSubjectAdapter.OnSelectedListener() {
            @Override
            public void onSelected(List<SubjectBean.ListBean> list) {
                // Keeps the list the adapter reported. With two picks the button reads "(2/3)" and
                // stays disabled; with three it is enabled.
                selectList = list;
                Logger.t("report").d(new Gson().toJson(selectList));
                btnCommit.setText(String.format(Locale.CHINA, "生成选科方案(%d/%d)", selectList.size(), LIMIT));
                btnCommit.setEnabled(selectList.size() >= LIMIT);
            }

            @Override
            public void onOverSelected() {
                Toast.makeText(ReportSubjectActivity.this, "最多只能选择" + LIMIT + "个科目", Toast.LENGTH_SHORT).show();
            }
        });
        recycler.setAdapter(adapter);
        // Runs after the adapter is attached, so the success callback has an adapter to notify.
        presenter.getSubjectList(10);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_report_subject;
    }

    @Override
    protected ReportSubjectPresenter createPresenter() {
        return new ReportSubjectPresenter();
    }

    /*错误提示*/
    @Override
    public void onErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    /*获取科目成功*/
    @Override
    public void onSubjectSuccess(SubjectBean bean) {
        // Appends without clearing, so each successful response adds its items to those already
        // shown.
        beanList.addAll(bean.getList());
        adapter.notifyDataSetChanged();
    }

    /*点击Button*/
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.report_subject_btn) {
            // The VIP gate runs before the selection check. Any level other than 2 or 3 opens
            // NeedVipActivity and returns here.
            if (App.getInstance().getUserInfo().getVip() != 2
                    && App.getInstance().getUserInfo().getVip() != 3) {//不是VIP
                Intent intent = new Intent(this, NeedVipActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
            // Guards the three get calls below; with fewer than three picks only a toast is shown.
            if (selectList.size() < 3) {
                Toast.makeText(this, "请选择3种科目", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, SubjectExamResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("subject1", selectList.get(0).getId());
                bundle.putInt("subject2", selectList.get(1).getId());
                bundle.putInt("subject3", selectList.get(2).getId());
                // Joins the three names with "+" in selection order, so picks A, B and C give
                // "A+B+C".
                bundle.putString("subject",
                        selectList.get(0).getName()
                                + "+" + selectList.get(1).getName()
                                + "+" + selectList.get(2).getName()
                );
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
