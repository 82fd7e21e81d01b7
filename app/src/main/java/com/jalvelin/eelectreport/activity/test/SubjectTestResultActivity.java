/*
 * Shows a subject-strength test result as a bar chart and sends the same result to the presenter.
 * The screen reads JSON strings from the launching intent: a "bean" extra holding a stored history
 * record, or a "result" extra holding a subject-to-score map. A record is sent as a history
 * request and charted in its stored order. A raw map is first reordered and flattened into
 * numbered type_code and score parameters, then sent as an analysis request and charted in that
 * order. The chart field is assigned in initActivityView and used by both initChart methods, so
 * the view setup has to run before the data step.
 */
package com.jalvelin.eelectreport.activity.test;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.TestHistoryBean;
import com.jalvelin.eelectreport.mvp.presenter.test.SubjectTestResultPresenter;
import com.jalvelin.eelectreport.mvp.view.test.ISubjectTestResultView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectTestResultActivity extends BaseBarActivity<ISubjectTestResultView, SubjectTestResultPresenter> implements ISubjectTestResultView {

  /**
   * Assigned in initActivityView; both initChart overloads configure it and fill it.
   */
  private BarChart chart;

  /**
   * Subject-to-score map parsed from the "result" extra; it is only used when the "bean" extra
   * does not parse to a record.
   */
  private Map<String, Integer> resultMap;
  /**
   * Stored record parsed from the "bean" extra; when it is non-null it takes priority over
   * resultMap.
   */
  private TestHistoryBean.TestSubjectBean bean;

  @Override protected String setTitle() {
    return "学科强弱测评结果";
  }

  @Override protected void pressBack() {
    finish();
  }

  /**
   * Makes the chart display-only: it has no description text and no legend, and dragging, scaling,
   * pinch zoom, bar highlighting and touch are all off.
   */
  @Override protected void initActivityView() {
    chart = findViewById(R.id.subject_test_chart);

    Description description = chart.getDescription();
    description.setEnabled(false);

    Legend legend = chart.getLegend();
    legend.setEnabled(false);

    chart.setDragEnabled(false);
    chart.setScaleEnabled(false);
    chart.setPinchZoom(false);
    chart.setHighlightFullBarEnabled(false);
    chart.setTouchEnabled(false);
  }

  @Override protected void initActivityData() {
    // Nothing is loaded or drawn when the intent carries no extras.
    if (getIntent().getExtras() != null) {

      // The TypeToken keeps the Map<String, Integer> generic type, so Gson builds Integer values
      // instead of its default number type.
      Type type = new TypeToken<Map<String, Integer>>() {
      }.getType();

      Logger.t("result").d(getIntent().getExtras().getString("result"));

      resultMap = new Gson().fromJson(getIntent().getExtras().getString("result"), type);
      // Both extras are parsed every time. A missing "bean" string makes Gson return null, which
      // selects the result-map branch below.
      bean = new Gson().fromJson(getIntent().getExtras().getString("bean"), TestHistoryBean.TestSubjectBean.class);

      if (bean != null) {
        // Copies the record's nine subject codes and scores under the keys type_code1..9 and
        // score1..9, turning each score into text. The request also carries the user id and the
        // record's r_id.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type_code1", bean.getType_code1());
        paramMap.put("type_code2", bean.getType_code2());
        paramMap.put("type_code3", bean.getType_code3());
        paramMap.put("type_code4", bean.getType_code4());
        paramMap.put("type_code5", bean.getType_code5());
        paramMap.put("type_code6", bean.getType_code6());
        paramMap.put("type_code7", bean.getType_code7());
        paramMap.put("type_code8", bean.getType_code8());
        paramMap.put("type_code9", bean.getType_code9());

        paramMap.put("score1", String.valueOf(bean.getScore1()));
        paramMap.put("score2", String.valueOf(bean.getScore2()));
        paramMap.put("score3", String.valueOf(bean.getScore3()));
        paramMap.put("score4", String.valueOf(bean.getScore4()));
        paramMap.put("score5", String.valueOf(bean.getScore5()));
        paramMap.put("score6", String.valueOf(bean.getScore6()));
        paramMap.put("score7", String.valueOf(bean.getScore7()));
        paramMap.put("score8", String.valueOf(bean.getScore8()));
        paramMap.put("score9", String.valueOf(bean.getScore9()));

        presenter.getSubjectHistory(App.getInstance().getUserInfo().getId(), paramMap, bean.getR_id());
        // The chart uses the record's own slot order, which matches the parameters just sent.
        initChart(bean);
      } else {
        // This branch needs a "result" extra, because resultMap is used directly. The comparator
        // returns -1 only when the first score is larger and 0 otherwise, and the list order it
        // produces decides which subject gets which slot number.
        List<Map.Entry<String, Integer>> list = new ArrayList<>(resultMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
          @Override public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
            if (o1.getValue() > o2.getValue()) {
              return -1;
            } else
              return 0;
          }
        });
        // Slot numbers follow list position: position 0 gives type_code1 and score1, so with three
        // entries the keys run up to type_code3 and score3 and no higher keys are set.
        Map<String, String> paramMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
          String key1 = "type_code" + (i + 1);
          String key2 = "score" + (i + 1);
          paramMap.put(key1, list.get(i).getKey());
          paramMap.put(key2, String.valueOf(list.get(i).getValue()));
        }

        // The third argument is the value stored in the app's task map under the intelligent
        // evaluation activity's class name; it must be an Integer or null for the cast to succeed.
        presenter.getSubjectAnalysis(App.getInstance().getUserInfo().getId(), paramMap, (Integer) App.getInstance().getTaskMap().get("com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity"));
        // Charting the same reordered list keeps the bar order in line with the numbered
        // parameters.
        initChart(list);
      }
    }
  }

  /**
   * Draws one bar per list entry at x = index, labelled with that entry's key.
   */
  private void initChart(List<Map.Entry<String, Integer>> list) {
    List<String> labelList = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      labelList.add(list.get(i).getKey());
    }

    XAxis xAxis = chart.getXAxis();
    xAxis.setDrawAxisLine(true);
    xAxis.setDrawGridLines(false);
    // Granularity 1 keeps labels on whole x values, and the label count asks for nine labels, one
    // for each slot of a full result.
    xAxis.setGranularity(1f);
    xAxis.setLabelCount(9);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setValueFormatter(new IAxisValueFormatter() {
      @Override public String getFormattedValue(float value, AxisBase axis) {
        // Truncates x to an int, then wraps it by the list size; for example, x = 10 with nine
        // labels shows label 1. The list must be non-empty because its size is the divisor.
        return labelList.get((int) value % labelList.size());
      }
    });
    xAxis.setLabelRotationAngle(-45f);

    YAxis leftYAxis = chart.getAxisLeft();
    // Starting the y axis at zero keeps bar heights proportional to the scores.
    leftYAxis.setAxisMinimum(0f);
    leftYAxis.setDrawAxisLine(false);
    leftYAxis.setDrawGridLines(true);
    leftYAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.text_gray));

    YAxis rightYAxis = chart.getAxisRight();
    rightYAxis.setEnabled(false);

    List<BarEntry> entryList = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      entryList.add(new BarEntry(i, list.get(i).getValue()));
    }

    // Eight colors are given, and MPAndroidChart picks each bar's color by index modulo the list
    // size, so a ninth bar reuses the first color.
    BarDataSet dataSet = new BarDataSet(entryList, "jjjj");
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
    // Bar values are not drawn, so scores show only as bar height against the gridlines.
    dataSet.setDrawValues(false);

    BarData data = new BarData(dataSet);

    chart.setData(data);
  }

  /**
   * Builds the same chart from a stored record's nine fixed slots, with x positions 0 to 8
   * matching type_code1..9 and score1..9.
   */
  private void initChart(TestHistoryBean.TestSubjectBean bean) {
    List<String> labelList = new ArrayList<>();
    labelList.add(bean.getType_code1());
    labelList.add(bean.getType_code2());
    labelList.add(bean.getType_code3());
    labelList.add(bean.getType_code4());
    labelList.add(bean.getType_code5());
    labelList.add(bean.getType_code6());
    labelList.add(bean.getType_code7());
    labelList.add(bean.getType_code8());
    labelList.add(bean.getType_code9());


    XAxis xAxis = chart.getXAxis();
    xAxis.setDrawAxisLine(true);
    xAxis.setDrawGridLines(false);
    xAxis.setGranularity(1f);
    xAxis.setLabelCount(9);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setValueFormatter(new IAxisValueFormatter() {
      @Override public String getFormattedValue(float value, AxisBase axis) {
        return labelList.get((int) value % labelList.size());
      }
    });
    xAxis.setLabelRotationAngle(-45f);

    YAxis leftYAxis = chart.getAxisLeft();
    // The y axis starts at zero here as well, so bars from both overloads share the same baseline.
    leftYAxis.setAxisMinimum(0f);
    leftYAxis.setDrawAxisLine(false);
    leftYAxis.setDrawGridLines(true);

    YAxis rightYAxis = chart.getAxisRight();
    rightYAxis.setEnabled(false);

    List<BarEntry> entryList = new ArrayList<>();
    entryList.add(new BarEntry(0, bean.getScore1()));
    entryList.add(new BarEntry(1, bean.getScore2()));
    entryList.add(new BarEntry(2, bean.getScore3()));
    entryList.add(new BarEntry(3, bean.getScore4()));
    entryList.add(new BarEntry(4, bean.getScore5()));
    entryList.add(new BarEntry(5, bean.getScore6()));
    entryList.add(new BarEntry(6, bean.getScore7()));
    entryList.add(new BarEntry(7, bean.getScore8()));
    entryList.add(new BarEntry(8, bean.getScore9()));

    BarDataSet dataSet = new BarDataSet(entryList, "jjjj");
    ArrayList<Integer> colorList = new ArrayList<>();
    colorList.add(Color.parseColor("#88a1d7"));
    colorList.add(Color.parseColor("#9ab8ec"));
    colorList.add(Color.parseColor("#9ad7e9"));
    colorList.add(Color.parseColor("#acdeab"));
    colorList.add(Color.parseColor("#fde6a0"));
    colorList.add(Color.parseColor("#f9b6bd"));
    colorList.add(Color.parseColor("#f897b8"));
    colorList.add(Color.parseColor("#c397cc"));
    // A ninth color gives each of the nine bars its own entry in the color list.
    colorList.add(Color.parseColor("#89a1d7"));
    dataSet.setColors(colorList);
    dataSet.setDrawValues(false);

    BarData data = new BarData(dataSet);

    chart.setData(data);
  }

  @Override protected int setContentLayout() {
    return R.layout.activity_subject_test_result;
  }

  @Override protected SubjectTestResultPresenter createPresenter() {
    return new SubjectTestResultPresenter();
  }

  @Override public void onErrorMessage(String msg) {

  }
}
