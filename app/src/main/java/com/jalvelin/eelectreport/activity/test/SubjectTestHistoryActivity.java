/*
 * Sets up a static bar chart for subject-strength test results under a fixed title, reusing the
 * result screen's layout and presenter. Unlike the result screen, this class loads no data and
 * sets none on the chart, and back simply closes the screen.
 */
package com.jalvelin.eelectreport.activity.test;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.test.SubjectTestResultPresenter;
import com.jalvelin.eelectreport.mvp.view.test.ISubjectTestResultView;

public class SubjectTestHistoryActivity extends BaseBarActivity<ISubjectTestResultView, SubjectTestResultPresenter> implements ISubjectTestResultView {

  private BarChart chart;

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
