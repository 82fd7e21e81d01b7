/*
 * Shows the outcome of a subject and major combination. It reads comma-separated subject ids and
 * major ids from the intent, renders the subject names, and asks the presenter for school counts.
 * The reply fills a pie chart, a per-major list and a color-matched school list. The presenter
 * shows the loading dialog through onLoadingResult, and each result callback dismisses it. The
 * commit button saves the combination as a history record unless the screen was opened with the
 * history flag. Tapping a major row opens ReportableMajorActivity for that major with the same
 * subject ids.
 */
package com.jalvelin.eelectreport.activity.subject;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.subject.ReportableMajorAdapter;
import com.jalvelin.eelectreport.adapter.subject.ReportableSchoolAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.subject.SchoolCountBean;
import com.jalvelin.eelectreport.mvp.presenter.subject.SelectSubjectDetailPresenter;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectDetailView;

import java.util.ArrayList;
import java.util.List;

public class SelectSubjectDetailActivity extends BaseBarActivity<ISelectSubjectDetailView, SelectSubjectDetailPresenter>
        implements ISelectSubjectDetailView, View.OnClickListener {

    private TextView tvPeople;
    private PieChart pieChart;
    private TextView tvCombine;
    private RecyclerView recyclerIn;
    private RecyclerView recyclerPeople;
    private Button btnCommit;

    /**
     * Comma-separated subject ids from the intent. They are reused for the count request, the save
     * request and each major row's detail screen.
     */
    private String subjectIds;
    /**
     * Major ids from the intent, sent unchanged with the count and save requests.
     */
    private String majorIds;

    @Override
    protected String setTitle() {
        return "专业选科结果";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_select_subject_detail;
    }

    @Override
    protected void initActivityView() {
        tvPeople = findViewById(R.id.item_intelligent_evaluation_tv_people);
        pieChart = findViewById(R.id.intelligent_select_result_chart);
        tvCombine = findViewById(R.id.intelligent_select_result_tv_combine);
        recyclerIn = findViewById(R.id.select_subject_detail_recycler_in);
        recyclerPeople = findViewById(R.id.select_subject_detail_recycler_people);
        btnCommit = findViewById(R.id.select_subject_detail_btn);

        recyclerIn.setLayoutManager(new LinearLayoutManager(this));
        recyclerIn.setNestedScrollingEnabled(false);
        recyclerPeople.setLayoutManager(new LinearLayoutManager(this));
        recyclerPeople.setNestedScrollingEnabled(false);

        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
        // Without extras no request is made and the screen keeps its empty views.
        if (getIntent().getExtras() != null) {
            majorIds = getIntent().getExtras().getString("majorIds");
            subjectIds = getIntent().getExtras().getString("subjectIds");
            StringBuilder temp = new StringBuilder();
            // Each comma-separated piece must parse as an integer. Ids 1 to 7 map to fixed subject
            // names, any other id maps to a placeholder name, and every name is followed by "+".
            String[] split = subjectIds.split(",");
            for (String aSplit : split) {
                switch (Integer.valueOf(aSplit)) {
                    case 1:
                        temp.append("物理");
                        break;
                    case 2:
                        temp.append("化学");
                        break;
                    case 3:
                        temp.append("生物");
                        break;
                    case 4:
                        temp.append("政治");
                        break;
                    case 5:
                        temp.append("历史");
                        break;
                    case 6:
                        temp.append("地理");
                        break;
                    case 7:
                        temp.append("技术");
                        break;
                    default:
                        temp.append("随机");
                }
                temp.append("+");
            }
            // Drops the trailing "+", so "1,2,3" becomes three names joined by two "+" signs.
            temp.deleteCharAt(temp.length() - 1);
            tvCombine.setText(temp.toString());
            // A "history" extra of true hides the save button; when the extra is absent it
            // defaults to false and the button stays.
            if (getIntent().getExtras().getBoolean("history", false)) {
                btnCommit.setVisibility(View.GONE);
            }
            // Sends the logged-in user's id with both id strings; the reply arrives through
            // onResultSuccess, onNoData or onErrorMessage.
            presenter.getSchoolCount(App.getInstance().getUserInfo().getId(), subjectIds, majorIds);
        }
    }

    /*生成图表数据*/
    private void setPieChartData(SchoolCountBean bean) {
        // The chart is static: no rotation, no tap highlight, and no description, entry labels or
        // legend. The school list built below carries the matching colors instead.
        pieChart.setRotationEnabled(false);
        pieChart.setHoleRadius(45f);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.getDescription().setEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
        pieChart.setDrawEntryLabels(false);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        List<PieEntry> mEntries = new ArrayList<>();
        for (SchoolCountBean.ListBean item : bean.getList()) {
            // Builds one slice per major, sized by its school count and labelled with the major
            // name; entry labels are switched off, so the names appear only in the lists.
            mEntries.add(new PieEntry(item.getSchool(), item.getSpecialty_name()));
        }

        PieDataSet pieDataSet = new PieDataSet(mEntries, "");
        pieDataSet.setDrawValues(false);

        // Fifteen fixed colors are applied to slices in entry order; with more entries than
        // colors, the chart library starts again from the first color.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#ba94c3"));
        colors.add(Color.parseColor("#3897cd"));
        colors.add(Color.parseColor("#fdb96e"));
        colors.add(Color.parseColor("#ffb6bf"));
        colors.add(Color.parseColor("#a5c35f"));
        colors.add(Color.parseColor("#a976b9"));
        colors.add(Color.parseColor("#0379cd"));
        colors.add(Color.parseColor("#ff9c01"));
        colors.add(Color.parseColor("#f27499"));
        colors.add(Color.parseColor("#90d17d"));
        colors.add(Color.parseColor("#5b4b7a"));
        colors.add(Color.parseColor("#0351a1"));
        colors.add(Color.parseColor("#eb0112"));
        colors.add(Color.parseColor("#fed255"));
        colors.add(Color.parseColor("#eef9aa"));

        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);

        // Copies the chart data's colors into a list, so the school adapter gets the same palette
        // in the same order as the slices.
        List<Integer> listColors = new ArrayList<>();
        for (int i = 0; i < pieChart.getData().getColors().length; i++) {
            listColors.add(pieChart.getData().getColors()[i]);
        }
        recyclerPeople.setAdapter(new ReportableSchoolAdapter(bean.getList(), listColors));
    }

    @Override
    protected SelectSubjectDetailPresenter createPresenter() {
        return new SelectSubjectDetailPresenter();
    }

    /*错误提示*/
    @Override
    public void onErrorMessage(String msg) {
        loadingDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /*没有数据*/
    @Override
    public void onNoData(String msg) {
        loadingDialog.dismiss();
        // The no-data message replaces the subject names shown in the combination text view.
        tvCombine.setText(msg);
    }

    /*点击按钮*/
    @Override
    public void onClick(View v) {
        //保存选科
        if (v.getId() == R.id.select_subject_detail_btn) {
            // The save request sends the user id, both id strings, and the value stored in the
            // app's task map under the MajorSelectorActivity class name, cast to Integer.
            presenter.createSubjectHistory(
                    App.getInstance().getUserInfo().getId(),
                    subjectIds,
                    majorIds,
                    (Integer) App.getInstance().getTaskMap().get("com.jalvelin.eelectreport.activity.MajorSelectorActivity"
                    ));
        }
    }

    /*开始加载*/
    @Override
    public void onLoadingResult() {
        loadingDialog.show();
    }

    /*保存成功*/
    @Override
    public void onHistorySaveSuccess() {
        loadingDialog.dismiss();
        // After a successful save the button is relabelled and disabled, so this screen cannot
        // save the same combination twice.
        btnCommit.setText("已生成选科表");
        btnCommit.setEnabled(false);
    }

    /*获取数据成功*/
    @Override
    public void onResultSuccess(SchoolCountBean bean) {
        loadingDialog.dismiss();
        // Builds the headline from the response's school total, so a total of 120 gives
        // "120所大学可供报考".
        String t = bean.getSchoolTotal() + "所大学可供报考";
        tvPeople.setText(t);
        setPieChartData(bean);

        // Each response builds a new adapter with its own click listener rather than updating an
        // existing one.
        ReportableMajorAdapter adapter = new ReportableMajorAdapter(bean.getList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SchoolCountBean.ListBean item = (SchoolCountBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(SelectSubjectDetailActivity.this, ReportableMajorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", item.getSpecialty_name());
                bundle.putString("majorId", item.getSpecialty_id());
                // Forwards this screen's subject ids, so the detail screen queries with the same
                // combination.
                bundle.putString("subjectIds", subjectIds);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerIn.setAdapter(adapter);
    }
}
