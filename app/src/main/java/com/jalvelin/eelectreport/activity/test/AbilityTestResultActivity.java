/*
 * Shows a freshly finished ability test whose answers arrive as JSON in the "result" extra. The
 * answers are reordered with a sort_num comparator and then supply the bar labels, the request
 * parameters and the bar heights, all in that order. The presenter is asked for an analysis with
 * the user id, these parameters and an id kept in the App task map. onResultSuccess then fills the
 * analysis text and the tag cloud. A tag tap opens TestResultMajorActivity with the tag's name and
 * id and with testMap, which holds only the first type id.
 */
package com.jalvelin.eelectreport.activity.test;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.AnswerBean;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.presenter.test.AbilityTestResultPresenter;
import com.jalvelin.eelectreport.mvp.view.test.IAbilityTestResultView;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.TagCloudView;
import com.jalvelin.eelectreport.widget.span.VerticalImageSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [ 能力测评结果页 ]
 */
public class AbilityTestResultActivity extends BaseBarActivity<IAbilityTestResultView,AbilityTestResultPresenter> implements IAbilityTestResultView {

    private BarChart chart;
    /**
     * Holds the parsed answer data, and initChartData reads the bar heights from bean.getData().
     */
    private AnswerBean bean;
    private TextView tvAnalysis;
    private TagCloudView tagView;
    private List<String> labelList = new ArrayList<>();
    /**
     * Gets only type_id1 from the first sorted entry, and is serialized as the "param" extra when
     * a tag is tapped.
     */
    private Map<String, Integer> testMap = new HashMap<>();

    @Override
    protected String setTitle() {
        return "能力测评结果";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        chart = findViewById(R.id.ability_result_chart);
        tvAnalysis = findViewById(R.id.ability_result_tv_analysis);
        tagView = findViewById(R.id.ability_test_tag);

        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setTouchEnabled(false);
    }

    @Override
    protected void initActivityData() {
        if (getIntent().getExtras() != null){
            bean = new Gson().fromJson(getIntent().getExtras().getString("result"), AnswerBean.class);

            List<AnswerBean.DataBean> answerList = bean.getData();
            // Sorts in place with a comparator that returns -1 when o1's sort_num is larger and 0
            // otherwise. The labels, parameters and bars below all follow the resulting order.
            Collections.sort(answerList, new Comparator<AnswerBean.DataBean>() {
                @Override
                public int compare(AnswerBean.DataBean o1, AnswerBean.DataBean o2) {
                    int score1 = o1.getSort_num();
                    int score2 = o2.getSort_num();
                    return score1 > score2 ? -1 : 0;
                }
            });

            for (AnswerBean.DataBean dataBean: answerList) {
                labelList.add(dataBean.getType_name());
            }

            // Keys are 1-based, so entry 0 yields type_id1 and score1, entry 1 yields type_id2 and
            // score2, and so on for however many entries arrived. Each score takes the entry's
            // sort_num.
            Map<String,Integer> paramMap = new HashMap<>();
            for (int i = 0; i < answerList.size(); i++) {
                String key1 = "type_id" + (i+1);
                String key2 = "score" + (i+1);
                paramMap.put(key1,answerList.get(i).getType_id());
                paramMap.put(key2,answerList.get(i).getSort_num());

                // Only the first entry's type id goes into testMap, and no score is stored there.
                if (i == 0){
                    testMap.put(key1, answerList.get(i).getType_id());
                }
            }

            // The third argument is looked up in App's task map under
            // IntelligentEvaluationActivity's class name and cast to Integer, and the reply
            // arrives through onResultSuccess or onErrorMessage.
            presenter.analysisResult(App.getInstance().getUserInfo().getId(),paramMap, (Integer)App.getInstance().getTaskMap().get("com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity"));
            // This runs after labelList is filled, because the axis formatter indexes into that
            // list.
            initChartData();
        }
    }

    private void initChartData(){
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // The label count is fixed at eight no matter how many entries were received.
        xAxis.setLabelCount(8);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated and wrapped by the label count, so value 2.0 with
                // eight labels gives index 2.
                return labelList.get((int) value % labelList.size());
            }
        });
        xAxis.setLabelRotationAngle(-45f);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setAxisMinimum(0);
        // The range is fixed at 0 to 90, and four forced labels fall at 0, 30, 60 and 90.
        leftYAxis.setAxisMaximum(90);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setLabelCount(4,true);

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);

        List<BarEntry> entryList = new ArrayList<>();
        // There is one bar per data entry at x = i with height sort_num, so bar i sits above label
        // i.
        for (int i = 0; i < bean.getData().size(); i++) {
            entryList.add(new BarEntry(i,bean.getData().get(i).getSort_num()));
        }
        BarDataSet dataSet = new BarDataSet(entryList, "jjjj");
        // Eight fixed colours are applied to the bars in entry order.
        ArrayList<Integer> colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#88a1d7"));
        colorList.add(Color.parseColor("#9ab8ec"));
        colorList.add(Color.parseColor("#9ad7e9"));
        colorList.add(Color.parseColor("#acdeab"));
        colorList.add(Color.parseColor("#fde6a0"));
        colorList.add(Color.parseColor("#f9b6bd"));
        colorList.add(Color.parseColor("#f897b8"));
        colorList.add(Color.parseColor("#c397cc"));
        dataSet.setColors(colorList);
        // Bar values are not drawn, so scores are read only against the left-axis grid.
        dataSet.setDrawValues(false);

        BarData data = new BarData(dataSet);

        chart.setData(data);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_ability_test_result;
    }

    @Override
    protected AbilityTestResultPresenter createPresenter() {
        return new AbilityTestResultPresenter();
    }


    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onResultSuccess(TestResultAnalysisBean bean) {

        StringBuilder builder = new StringBuilder();
        // Only the first data entry is used, and its content1 and content2 are joined directly.
        builder.append(bean.getData().get(0).getContent1());
        builder.append(bean.getData().get(0).getContent2());
        tvAnalysis.setText(builder.toString());

        List<CharSequence> majorList = new ArrayList<>();
        for (final TestResultAnalysisBean.ListBean tempBean : bean.getList()) {
            // The dot image replaces the first of the two leading spaces, the second space is a
            // gap, and the underline covers the name from index 2 to the end.
            SpannableString tempSpannable = new SpannableString("  " + tempBean.getName());
            tempSpannable.setSpan(new UnderlineSpan(), 2, tempSpannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            Drawable dot = getResources().getDrawable(R.drawable.ic_circle_dot_theme_blue);
            dot.setBounds(0, 0, GraphicUtil.dp2px(this, 5), GraphicUtil.dp2px(this, 5));
            VerticalImageSpan imageSpan = new VerticalImageSpan(dot);
            tempSpannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            majorList.add(tempSpannable);
        }
        tagView.setTags(majorList);
        // A tag's position indexes bean.getList(), because the tags were built in that list's
        // order.
        tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {

                Intent intent = new Intent(AbilityTestResultActivity.this, TestResultMajorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", bean.getList().get(position).getName());
                // testMap is sent as JSON and carries only the first sorted entry's type_id1.
                bundle.putString("param", new Gson().toJson(testMap));
                bundle.putInt("pid", bean.getList().get(position).getId());
                bundle.putInt("type", AnswerSheetActivity.TEST_ABILITY);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }
}
