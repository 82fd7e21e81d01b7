/*
 * Shows a saved career-orientation test record. The JSON in the "bean" extra is parsed into a
 * ZymBean. Its eight type ids and scores go to the presenter to fetch an analysis text, and its
 * eight scores and type names become slices of a pie chart. initActivityView styles the chart and
 * initActivityData fills it, so the view setup must run first. The presenter's reply later arrives
 * in onResultSuccess, which writes the first analysis item into the description text.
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
import com.jalvelin.eelectreport.bean.TestHistoryBean;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.presenter.test.JobTestResultPresenter;
import com.jalvelin.eelectreport.mvp.view.test.IJobTestResultView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobTestHistoryActivity extends BaseBarActivity<IJobTestResultView, JobTestResultPresenter>
        implements IJobTestResultView {

    /**
     * Record restored from the intent, holding parallel type id, type name and score fields
     * numbered 1 to 8.
     */
    private TestHistoryBean.ZymBean bean;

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

        // With rotation, legend and description turned off, the slice labels are the only key to
        // which type each slice stands for.
        chart.getDescription().setEnabled(false);
        chart.setRotationEnabled(false);
        chart.setHoleRadius(40f);
        chart.setTransparentCircleRadius(45f);
        chart.setCenterText("职业倾向");
        chart.setCenterTextSize(16f);
        chart.getLegend().setEnabled(false);
        chart.setEntryLabelColor(ContextCompat.getColor(this, R.color.text_black));
        // Wide side margins leave room for the labels that are drawn outside the slices.
        chart.setExtraLeftOffset(40f);
        chart.setExtraRightOffset(40f);
    }

    @Override
    protected void initActivityData() {
        // Without extras there is nothing to show, so the chart stays empty and no request is
        // made.
        if (getIntent().getExtras() == null) return;
        bean = new Gson().fromJson(getIntent().getExtras().getString("bean"), TestHistoryBean.ZymBean.class);

        // Keys type_id1..type_id8 and score1..score8 keep the record's own numbering, so pair n in
        // the request is type n with score n.
        Map<String, Integer> paramMap = new HashMap<>();
        paramMap.put("type_id1", bean.getType_id1());
        paramMap.put("type_id2", bean.getType_id2());
        paramMap.put("type_id3", bean.getType_id3());
        paramMap.put("type_id4", bean.getType_id4());
        paramMap.put("type_id5", bean.getType_id5());
        paramMap.put("type_id6", bean.getType_id6());
        paramMap.put("type_id7", bean.getType_id7());
        paramMap.put("type_id8", bean.getType_id8());
        paramMap.put("score1", bean.getScore1());
        paramMap.put("score2", bean.getScore2());
        paramMap.put("score3", bean.getScore3());
        paramMap.put("score4", bean.getScore4());
        paramMap.put("score5", bean.getScore5());
        paramMap.put("score6", bean.getScore6());
        paramMap.put("score7", bean.getScore7());
        paramMap.put("score8", bean.getScore8());
        // Sends the current user's id, the sixteen values and the record id; the reply comes back
        // through onResultSuccess or onErrorMessage.
        presenter.getJobHistory(App.getInstance().getUserInfo().getId(), paramMap, bean.getR_id());

        List<PieEntry> entryList = new ArrayList<>();
        // Each slice is sized by its score and labelled with the type name minus every occurrence
        // of "职业锚", so each type name must be non-null.
        entryList.add(new PieEntry(bean.getScore1(), bean.getType_name1().replaceAll("职业锚","")));
        entryList.add(new PieEntry(bean.getScore2(), bean.getType_name2().replaceAll("职业锚","")));
        entryList.add(new PieEntry(bean.getScore3(), bean.getType_name3().replaceAll("职业锚","")));
        entryList.add(new PieEntry(bean.getScore4(), bean.getType_name4().replaceAll("职业锚","")));
        entryList.add(new PieEntry(bean.getScore5(), bean.getType_name5().replaceAll("职业锚","")));
        entryList.add(new PieEntry(bean.getScore6(), bean.getType_name6().replaceAll("职业锚","")));
        entryList.add(new PieEntry(bean.getScore7(), bean.getType_name7().replaceAll("职业锚","")));
        entryList.add(new PieEntry(bean.getScore8(), bean.getType_name8().replaceAll("职业锚","")));

        PieDataSet dataSet = new PieDataSet(entryList, "pie");

        // The palettes are joined into one list, and the data set hands colors to the slices in
        // list order, so the eight slices take colors from the start of this list.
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
        // Numbers are hidden and the connecting lines are transparent, so only the type labels
        // appear outside each slice; a zero selection shift keeps a tapped slice in place.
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
        // Only the first analysis item is used, so the reply must carry at least one item or
        // get(0) throws.
        tvDesc.setText(bean.getData().get(0).getContent1());
    }
}
