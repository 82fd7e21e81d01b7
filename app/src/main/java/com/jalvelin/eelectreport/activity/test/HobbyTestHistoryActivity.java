/*
 * Shows a saved interest test record. It parses the record passed as JSON in the "bean" extra and
 * copies its six type ids and scores into testMap. It then shows the three-letter result code and
 * the top three scores, draws all six scores on a radar chart, and sends a history analysis
 * request. analysisSuccess fills the description and job text and builds a tag cloud of names.
 * Each tag opens TestResultMajorActivity with testMap attached. initChart and the text setters use
 * the views bound in initActivityView, so those must be found before initActivityData runs.
 */
package com.jalvelin.eelectreport.activity.test;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.TestHistoryBean;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.presenter.test.HobbyTestResultPresenter;
import com.jalvelin.eelectreport.mvp.view.test.IHobbyTestResultView;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.TagCloudView;
import com.jalvelin.eelectreport.widget.span.VerticalImageSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HobbyTestHistoryActivity extends BaseBarActivity<IHobbyTestResultView, HobbyTestResultPresenter> implements IHobbyTestResultView {
    private RadarChart chart;
    private TextView tvScore;
    private TextView tvResult;
    private TextView tvJob;
    private TextView tvDesc;
    private TagCloudView tagView;
    /**
     * Holds type_id1 through type_id6 and score1 through score6 copied from the record. It goes
     * with the history request and is serialized as the "param" extra when a tag is tapped.
     */
    private Map<String, Integer> testMap = new HashMap<>();
    /**
     * The parsed record. It stays null until initActivityData finds extras, and initChart reads it
     * afterwards.
     */
    private TestHistoryBean.HldBean bean;

    @Override
    protected String setTitle() {
        return "兴趣测评结果";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        chart = findViewById(R.id.hobby_test_v_radar);
        tvResult = findViewById(R.id.hobby_test_tv_result);
        tvJob = findViewById(R.id.hobby_test_tv_job);
        tvDesc = findViewById(R.id.hobby_test_tv_desc);
        tagView = findViewById(R.id.hobby_test_tag);
        tvScore = findViewById(R.id.hobby_test_tv_score);
        // The X axis starts disabled and initChart turns it on once its label formatter exists, so
        // no axis text is drawn before the data is set.
        chart.getDescription().setEnabled(false);
        chart.setRotationEnabled(false);
        chart.getXAxis().setEnabled(false);
        chart.getYAxis().setEnabled(false);
        // Outer and inner web lines share one light gray color and a width of 2.
        chart.setWebColor(ContextCompat.getColor(this, R.color.light_gray));
        chart.setWebColorInner(ContextCompat.getColor(this, R.color.light_gray));
        chart.setWebLineWidth(2);
        chart.setWebLineWidthInner(2);
        chart.animateY(300);
    }

    @Override
    protected void initActivityData() {
        // Without extras nothing is parsed, the chart gets no data and no request is sent.
        if (getIntent().getExtras() != null) {
            bean = new Gson().fromJson(getIntent().getExtras().getString("bean"), TestHistoryBean.HldBean.class);
            testMap.put("type_id1", bean.getType_id1());
            testMap.put("type_id2", bean.getType_id2());
            testMap.put("type_id3", bean.getType_id3());
            testMap.put("type_id4", bean.getType_id4());
            testMap.put("type_id5", bean.getType_id5());
            testMap.put("type_id6", bean.getType_id6());
            testMap.put("score1", bean.getScore1());
            testMap.put("score2", bean.getScore2());
            testMap.put("score3", bean.getScore3());
            testMap.put("score4", bean.getScore4());
            testMap.put("score5", bean.getScore5());
            testMap.put("score6", bean.getScore6());
            // Only the first three type codes form the result code, e.g. codes "R", "I", "A" give
            // "RIA".
            String typeCode = bean.getType_code1() + bean.getType_code2() + bean.getType_code3();
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.your_test_result));
            builder.append(typeCode);
            builder.append("型");
            // length() - 4 covers the three codes plus the one-character suffix when each code is
            // a single character. For "RIA" the blue bold span runs over "RIA型" at the end of the
            // text.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_blue)), builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvResult.setText(builder);
            // Asks for the analysis of this user's code with all six ids and scores and the
            // record's r_id. The reply is handled in analysisSuccess.
            presenter.getHollandHistory(App.getInstance().getUserInfo().getId(), typeCode, testMap, bean.getR_id());
            // Joins name and score pairs with "+", e.g. names X, Y, Z with scores 8, 7, 6 give
            // "X8+Y7+Z6". The result fills the final_score format string.
            String s = bean.getType_name1() + bean.getScore1() + "+" + bean.getType_name2() + bean.getScore2() + "+" + bean.getType_name3() + bean.getScore3();
            tvScore.setText(String.format(getString(R.string.final_score), s));
            initChart();
        }
    }

    /**
     * Places the six scores on the radar in a fixed axis order, whatever order the record stores
     * its types in.
     */
    private void initChart() {
        List<RadarEntry> entries = new ArrayList<>();
        // VALUE holds each position's type code and LABEL its name; both are parallel to entries
        // by index.
        List<String> VALUE = new ArrayList<>();
        List<String> LABEL = new ArrayList<>();
        LABEL.add(bean.getType_name1());
        LABEL.add(bean.getType_name2());
        LABEL.add(bean.getType_name3());
        LABEL.add(bean.getType_name4());
        LABEL.add(bean.getType_name5());
        LABEL.add(bean.getType_name6());
        entries.add(new RadarEntry(bean.getScore1()));
        entries.add(new RadarEntry(bean.getScore2()));
        entries.add(new RadarEntry(bean.getScore3()));
        entries.add(new RadarEntry(bean.getScore4()));
        entries.add(new RadarEntry(bean.getScore5()));
        entries.add(new RadarEntry(bean.getScore6()));
        VALUE.add(bean.getType_code1());
        VALUE.add(bean.getType_code2());
        VALUE.add(bean.getType_code3());
        VALUE.add(bean.getType_code4());
        VALUE.add(bean.getType_code5());
        VALUE.add(bean.getType_code6());

        // Slots 0 to 5 belong to codes R, I, A, S, E and C. Each record position moves to the slot
        // of its code, so type_code1 "S" puts name1 and score1 at index 3. A code outside these
        // six is skipped and leaves its slot null. A repeated code keeps the later position.
        RadarEntry[] entries1 = new RadarEntry[6];
        String[] label = new String[6];
        for (int i = 0; i < VALUE.size(); i++) {
            if (TextUtils.equals(VALUE.get(i), "R")) {
                label[0] = LABEL.get(i);
                entries1[0] = entries.get(i);
            } else if (TextUtils.equals(VALUE.get(i), "I")) {
                label[1] = LABEL.get(i);
                entries1[1] = entries.get(i);
            } else if (TextUtils.equals(VALUE.get(i), "A")) {
                label[2] = LABEL.get(i);
                entries1[2] = entries.get(i);
            } else if (TextUtils.equals(VALUE.get(i), "S")) {
                label[3] = LABEL.get(i);
                entries1[3] = entries.get(i);
            } else if (TextUtils.equals(VALUE.get(i), "E")) {
                label[4] = LABEL.get(i);
                entries1[4] = entries.get(i);
            } else if (TextUtils.equals(VALUE.get(i), "C")) {
                label[5] = LABEL.get(i);
                entries1[5] = entries.get(i);
            }
        }
        List<RadarEntry> entries2 = Arrays.asList(entries1);
        final List<String> label1 = Arrays.asList(label);
        // Values are hidden and the shape is filled in theme blue. The data set label is never
        // shown because the legend is disabled below.
        RadarDataSet iRadarDataSet = new RadarDataSet(entries2, "bar label");
        iRadarDataSet.setDrawValues(false);
        iRadarDataSet.setDrawFilled(true);
        iRadarDataSet.setColor(ContextCompat.getColor(this, R.color.theme_blue));
        iRadarDataSet.setFillColor(ContextCompat.getColor(this, R.color.theme_blue));
        RadarData data = new RadarData(iRadarDataSet);
        data.setHighlightEnabled(false);
        chart.setData(data);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setTextSize(14);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return label1.get((int) value % label1.size());
            }
        });
        YAxis yAxis = chart.getYAxis();
        // Fixes the radial scale at 0 to 10 with exactly three evenly spaced labels, forced by the
        // true flag.
        yAxis.setAxisMaximum(10f);
        yAxis.setAxisMinimum(0f);
        yAxis.setLabelCount(3, true);
        chart.getLegend().setEnabled(false);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_hobby_test_result;
    }

    @Override
    protected HobbyTestResultPresenter createPresenter() {
        return new HobbyTestResultPresenter();
    }

    /**
     * An error leaves the screen as it is.
     */
    @Override
    public void onErrorMessage(String errorMsg) {

    }

    @Override
    public void analysisSuccess(final TestResultAnalysisBean bean) {
        // Only the first data entry is read: content1 becomes the description and content2 the job
        // text. Empty text leaves whatever the layout already shows.
        if (!TextUtils.isEmpty(bean.getData().get(0).getContent1())) {
            tvDesc.setText(bean.getData().get(0).getContent1());
        }
        if (!TextUtils.isEmpty(bean.getData().get(0).getContent2())) {
            tvJob.setText(bean.getData().get(0).getContent2());
        }
        List<CharSequence> majorList = new ArrayList<>();
        for (TestResultAnalysisBean.ListBean listBean : bean.getList()) {
            // Two leading spaces: index 0 is replaced by a 5 dp dot image and index 1 stays as a
            // gap. The underline starts at index 2, so only the name is underlined.
            SpannableString spannable = new SpannableString("  " + listBean.getName());
            spannable.setSpan(new UnderlineSpan(), 2, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_circle_dot_theme_blue);
            drawable.setBounds(0, 0, GraphicUtil.dp2px(this, 5), GraphicUtil.dp2px(this, 5));
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannable.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            majorList.add(spannable);
        }
        // Tags keep the order of bean.getList(), so a click position indexes that same list.
        tagView.setTags(majorList);
        tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // Opens the major screen with the tapped entry's name and id, testMap as JSON, and
                // the hobby test type. The major screen uses this same data for each tag.
                Intent intent = new Intent(HobbyTestHistoryActivity.this, TestResultMajorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", bean.getList().get(position).getName());
                bundle.putString("param", new Gson().toJson(testMap));
                bundle.putInt("pid", bean.getList().get(position).getId());
                bundle.putInt("type", AnswerSheetActivity.TEST_HOBBY);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
