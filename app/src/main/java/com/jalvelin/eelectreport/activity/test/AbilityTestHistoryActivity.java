/*
 * Redisplays a saved ability test record that arrives as JSON in the "bean" extra. Its eight
 * scores are drawn as a fixed eight-bar chart labelled with the eight type names, and its type ids
 * and scores are sent with the record id to the presenter. When the analysis comes back,
 * onResultSuccess puts the first data entry's two text parts into the analysis view and turns the
 * returned list into tappable tags. A tag tap opens TestResultMajorActivity with the tag's name
 * and id and with testMap as JSON. labelList must be filled before the chart is built, because the
 * axis formatter reads it.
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
import com.jalvelin.eelectreport.bean.TestHistoryBean;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.presenter.test.AbilityTestResultPresenter;
import com.jalvelin.eelectreport.mvp.view.test.IAbilityTestResultView;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.TagCloudView;
import com.jalvelin.eelectreport.widget.span.VerticalImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [ 能力测评 ]
 */
public class AbilityTestHistoryActivity extends BaseBarActivity<IAbilityTestResultView,AbilityTestResultPresenter> implements IAbilityTestResultView {
    private BarChart chart;
    private TextView tvAnalysis;
    private TagCloudView tagView;
    /**
     * Holds the eight type names in score order, and index i labels the bar at x = i.
     */
    private List<String> labelList = new ArrayList<>();
    private TestHistoryBean.DyznBean historyBean;
    /**
     * Holds only type_id1 and score1 of the record, and is serialized as the "param" extra when a
     * tag is clicked.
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

        // The chart is display-only, with description, legend, drag, scaling, pinch zoom, full-bar
        // highlighting and touch all switched off.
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

            // Parses the record from JSON, and every field read below comes from this one object.
            historyBean = new Gson().fromJson(getIntent().getExtras().getString("bean"), TestHistoryBean.DyznBean.class);

            testMap.put("type_id1", historyBean.getType_id1());
            testMap.put("score1",historyBean.getScore1());

            // The request parameters use keys type_id1 to type_id8 and score1 to score8, matching
            // the record's numbered getters one to one.
            Map<String,Integer> paramMap = new HashMap<>();
            paramMap.put("type_id1", historyBean.getType_id1());
            paramMap.put("type_id2", historyBean.getType_id2());
            paramMap.put("type_id3", historyBean.getType_id3());
            paramMap.put("type_id4", historyBean.getType_id4());
            paramMap.put("type_id5", historyBean.getType_id5());
            paramMap.put("type_id6", historyBean.getType_id6());
            paramMap.put("type_id7", historyBean.getType_id7());
            paramMap.put("type_id8", historyBean.getType_id8());

            paramMap.put("score1", historyBean.getScore1());
            paramMap.put("score2", historyBean.getScore2());
            paramMap.put("score3", historyBean.getScore3());
            paramMap.put("score4", historyBean.getScore4());
            paramMap.put("score5", historyBean.getScore5());
            paramMap.put("score6", historyBean.getScore6());
            paramMap.put("score7", historyBean.getScore7());
            paramMap.put("score8", historyBean.getScore8());

            // The record's r_id goes along with the user id and the parameters, and the reply
            // comes back through onResultSuccess or onErrorMessage.
            presenter.historyResult(App.getInstance().getUserInfo().getId(),paramMap ,historyBean.getR_id());

            labelList.add(historyBean.getType_name1());
            labelList.add(historyBean.getType_name2());
            labelList.add(historyBean.getType_name3());
            labelList.add(historyBean.getType_name4());
            labelList.add(historyBean.getType_name5());
            labelList.add(historyBean.getType_name6());
            labelList.add(historyBean.getType_name7());
            labelList.add(historyBean.getType_name8());

            // This is called after labelList is filled, because the x-axis formatter indexes into
            // that list.
            initChartData();
        }
    }

    private void initChartData(){
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps axis values at whole numbers, so each label lines up with one bar.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(8);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated and wrapped by the list size, so value 3.0 gives
                // index 3 and value 9.0 gives 9 % 8 = 1.
                return labelList.get((int) value % labelList.size());
            }
        });
        xAxis.setLabelRotationAngle(-45f);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setAxisMinimum(0);
        // The range is fixed at 0 to 90, and four forced labels space themselves evenly at 0, 30,
        // 60 and 90.
        leftYAxis.setAxisMaximum(90);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setLabelCount(4,true);

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);

        List<BarEntry> entryList = new ArrayList<>();
        // Bar x positions 0 to 7 pair each score with the type name at the same index in
        // labelList.
        entryList.add(new BarEntry(0,historyBean.getScore1()));
        entryList.add(new BarEntry(1,historyBean.getScore2()));
        entryList.add(new BarEntry(2,historyBean.getScore3()));
        entryList.add(new BarEntry(3,historyBean.getScore4()));
        entryList.add(new BarEntry(4,historyBean.getScore5()));
        entryList.add(new BarEntry(5,historyBean.getScore6()));
        entryList.add(new BarEntry(6,historyBean.getScore7()));
        entryList.add(new BarEntry(7,historyBean.getScore8()));

        // The legend is disabled, so this set label is not shown.
        BarDataSet dataSet = new BarDataSet(entryList, "jjjj");
        // There are eight fixed colours, one per bar in order, so the bar at x = i takes the i-th
        // colour.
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
        // No values are printed on the bars, and the left-axis grid shows the scale instead.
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
        // Only the first data entry is used, and its content1 and content2 are joined with no
        // separator.
        builder.append(bean.getData().get(0).getContent1());
        builder.append(bean.getData().get(0).getContent2());
        tvAnalysis.setText(builder.toString());

        List<CharSequence> majorList = new ArrayList<>();
        for (final TestResultAnalysisBean.ListBean tempBean : bean.getList()) {
            // The text starts with two spaces: the dot image covers the first, the second leaves a
            // gap, and the underline starts at index 2 so only the name is underlined. For the
            // name "AB", the text "  AB" has length 4, with the dot on [0,1) and the underline on
            // [2,4).
            SpannableString tempSpannable = new SpannableString("  " + tempBean.getName());
            tempSpannable.setSpan(new UnderlineSpan(), 2, tempSpannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            Drawable dot = getResources().getDrawable(R.drawable.ic_circle_dot_theme_blue);
            // The 5dp dot size is converted to pixels so the dot keeps the same physical size
            // across screen densities.
            dot.setBounds(0, 0, GraphicUtil.dp2px(this, 5), GraphicUtil.dp2px(this, 5));
            VerticalImageSpan imageSpan = new VerticalImageSpan(dot);
            tempSpannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            majorList.add(tempSpannable);
        }
        // Tags keep the order of bean.getList(), so the click listener maps a tag position
        // straight back to its list entry.
        tagView.setTags(majorList);
        tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {

                Intent intent = new Intent(AbilityTestHistoryActivity.this, TestResultMajorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", bean.getList().get(position).getName());
                // Only testMap's type_id1 and score1 are forwarded here, not the full parameter
                // set sent to the presenter.
                bundle.putString("param", new Gson().toJson(testMap));
                bundle.putInt("pid", bean.getList().get(position).getId());
                // The target screen is told this is an ability test through
                // AnswerSheetActivity.TEST_ABILITY.
                bundle.putInt("type", AnswerSheetActivity.TEST_ABILITY);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
