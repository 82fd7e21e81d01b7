/*
 * Shows the result of a career-orientation test just taken. The answer list from the "result"
 * extra is sorted by sort_num, with larger values first. The sorted list is sent to the presenter,
 * together with a value read from the app's task map, to fetch an analysis text. The same order
 * drives one pie slice per answer. The chart is styled in initActivityView before initActivityData
 * fills it, and the presenter's reply lands in onResultSuccess.
 */
package com.jalvelin.eelectreport.activity.test;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.AnswerBean;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.presenter.test.JobTestResultPresenter;
import com.jalvelin.eelectreport.mvp.view.test.IJobTestResultView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobTestResultActivity extends BaseBarActivity<IJobTestResultView, JobTestResultPresenter>
        implements IJobTestResultView {

    /**
     * Answers from the finished test, parsed from the "result" extra.
     */
    private AnswerBean bean;

    private PieChart chart;
    private TextView tvDesc;

    @Override
    protected String setTitle() {
        return "职业倾向测评";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        chart = (PieChart) findViewById(R.id.job_test_result_chart);
        tvDesc = (TextView) findViewById(R.id.job_test_tv_desc);

        chart.getDescription().setEnabled(false);
        chart.setRotationEnabled(false);
        chart.setHoleRadius(40f);
        chart.setTransparentCircleRadius(45f);
        chart.setCenterText("职业倾向");
        chart.setCenterTextSize(16f);
        chart.getLegend().setEnabled(false);
        chart.setEntryLabelColor(ContextCompat.getColor(this, R.color.text_black));
    }

    @Override
    protected void initActivityData() {
        if (getIntent().getExtras() == null) return;
        bean = new Gson().fromJson(getIntent().getExtras().getString("result"), AnswerBean.class);

        // Sorts the parsed list in place, and both the request map and the chart read it
        // afterwards; the comparator places the larger sort_num first.
        List<AnswerBean.DataBean> answerList = bean.getData();
        Collections.sort(answerList, new Comparator<AnswerBean.DataBean>() {
            @Override
            public int compare(AnswerBean.DataBean o1, AnswerBean.DataBean o2) {
                int score1 = o1.getSort_num();
                int score2 = o2.getSort_num();
                return score1 > score2 ? -1 : 0;
            }
        });

        Map<String, Integer> paramMap = new HashMap<>();
        // Key numbers follow the list position after sorting. With three answers the map holds
        // type_id1..3 and score1..3, each pair taken from the same answer, so the list length sets
        // how many pairs are sent.
        for (int i = 0; i < answerList.size(); i++) {
            String tempKey1 = "type_id" + (i + 1);
            String tempKey2 = "score" + (i + 1);
            paramMap.put(tempKey1, answerList.get(i).getType_id());
            paramMap.put(tempKey2, answerList.get(i).getSort_num());
        }
        // The third argument is read from the app's task map under the home evaluation activity's
        // class name and cast to Integer; a value of another type stored there would throw
        // ClassCastException.
        presenter.getJobAnalysis(App.getInstance().getUserInfo().getId(), paramMap,
                (Integer) App.getInstance().getTaskMap().get("com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity"));

        List<PieEntry> entryList = new ArrayList<>();
        for (int i = 0; i < answerList.size(); i++) {
            // One slice per answer, sized by sort_num and labelled with the type name with "职业锚"
            // removed.
            entryList.add(new PieEntry(answerList.get(i).getSort_num(), answerList.get(i).getType_name().replaceAll("职业锚","")));
        }

        PieDataSet dataSet = new PieDataSet(entryList, "pie");

        // The combined palette is used from the front, one color per slice, in the sorted order.
        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        dataSet.setSliceSpace(3f);
        // Only the type labels are drawn, outside each slice; values are hidden and the value
        // lines are transparent.
        dataSet.setDrawValues(false);
        dataSet.setSelectionShift(0f);
        dataSet.setValueLineColor(ContextCompat.getColor(this, R.color.transparent));
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1OffsetPercentage(50f);

        PieData data = new PieData(dataSet);

        chart.setData(data);
        chart.animateY(1400);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_job_test_result;
    }

    @Override
    protected JobTestResultPresenter createPresenter() {
        return new JobTestResultPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onResultSuccess(TestResultAnalysisBean bean) {
        // Only the first analysis item is shown; the reply must contain at least one.
        tvDesc.setText(bean.getData().get(0).getContent1());
    }
}
