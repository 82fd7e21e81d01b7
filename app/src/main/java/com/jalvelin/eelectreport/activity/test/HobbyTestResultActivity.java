/*
 * Shows the result of a test just answered. It parses the answer data passed as JSON in the
 * "result" extra and draws every type's score on a radar chart. The types are then sorted by
 * sort_num, and the first three give the result code, the score line and the ids kept in testMap.
 * An analysis request carries the code plus all ids and scores. analysisSuccess fills the
 * description and job text and a tag cloud whose taps open TestResultMajorActivity with testMap.
 * The text setters and initChart use the views bound in initActivityView, so those must be found
 * before initActivityData runs.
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
import com.jalvelin.eelectreport.bean.AnswerBean;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.presenter.test.HobbyTestResultPresenter;
import com.jalvelin.eelectreport.mvp.view.test.IHobbyTestResultView;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.TagCloudView;
import com.jalvelin.eelectreport.widget.span.VerticalImageSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HobbyTestResultActivity extends BaseBarActivity<IHobbyTestResultView, HobbyTestResultPresenter> implements IHobbyTestResultView {
    private RadarChart chart;
    private TextView tvScore;
    private TextView tvResult;
    private TextView tvJob;
    private TextView tvDesc;
    private TagCloudView tagView;
    /**
     * Holds only type_id1 through type_id3 of the three leading types, with no scores. It is
     * serialized as "param" when a tag is tapped, while the request below gets the fuller map.
     */
    private Map<String, Integer> testMap = new HashMap<>();
    /**
     * The parsed answer data. Both initChart and the sort read and reorder its getData() list.
     */
    private AnswerBean bean;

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
        tvScore = findViewById(R.id.hobby_test_tv_score);
        tvResult = findViewById(R.id.hobby_test_tv_result);
        tvJob = findViewById(R.id.hobby_test_tv_job);
        tvDesc = findViewById(R.id.hobby_test_tv_desc);
        tagView = findViewById(R.id.hobby_test_tag);
        // The X axis starts disabled and initChart turns it on once its label formatter exists.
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
        // Without extras nothing is parsed, the chart stays empty and no request is sent.
        if (getIntent().getExtras() != null) {
            bean = new Gson().fromJson(getIntent().getExtras().getString("result"), AnswerBean.class);
            // initChart runs before the sort, but it places scores by type code, so list order
            // does not change the chart.
            initChart();
            List<AnswerBean.DataBean> list = bean.getData();
            // Puts entries with a higher sort_num first, so indices 0 to 2 hold the leading types
            // used below.
            Collections.sort(list, new Comparator<AnswerBean.DataBean>() {
                @Override
                public int compare(AnswerBean.DataBean o1, AnswerBean.DataBean o2) {
                    int score1 = o1.getSort_num();
                    int score2 = o2.getSort_num();
                    if (score1 > score2) {
                        return -1;
                    }
                    return 0;
                }
            });
            StringBuilder s = new StringBuilder();
            StringBuilder code = new StringBuilder();
            // map gets type_idN and scoreN for every entry in sorted order, e.g. the top entry
            // becomes type_id1 and score1.
            Map<String, Integer> map = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                String key1 = "type_id" + (i + 1);
                String key2 = "score" + (i + 1);
                map.put(key1, list.get(i).getType_id());
                map.put(key2, list.get(i).getSort_num());
                // The first two entries get a trailing "+" and the third none, so s reads like
                // "X8+Y7+Z6". Their codes join into e.g. "RIA". Entries past the third only go
                // into map.
                if (i < 2) {
                    s.append(list.get(i).getType_name()).append(list.get(i).getSort_num()).append("+");
                    code.append(list.get(i).getType_code());
                    testMap.put(key1, list.get(i).getType_id());
                } else if (i == 2) {
                    s.append(list.get(i).getType_name()).append(list.get(i).getSort_num());
                    code.append(list.get(i).getType_code());
                    testMap.put(key1, list.get(i).getType_id());
                }
            }
            // Sends the user id, the three-letter code, the full map, and the value stored in the
            // app's task map under the IntelligentEvaluationActivity class name. The reply is
            // handled in analysisSuccess.
            presenter.getHollandAnalysis(App.getInstance().getUserInfo().getId(), code.toString(), map, App.getInstance().getTaskMap().get("com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity"));
            tvScore.setText(String.format(getString(R.string.final_score), s.toString()));
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.your_test_result));
            builder.append(code.toString());
            builder.append("型");
            // length() - 4 covers the three codes plus the one-character suffix when each code is
            // a single character, e.g. "RIA型" turns blue and bold.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_blue)), builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvResult.setText(builder);
        }
    }

    /**
     * Places each type's score on the radar in a fixed axis order, whatever order the list holds
     * them in.
     */
    private void initChart() {
        List<RadarEntry> entries = new ArrayList<>();
        List<String> VALUE = new ArrayList<>();
        List<String> LABEL = new ArrayList<>();
        // The loop variable bean shadows the field; the loop walks the field's data list.
        for (AnswerBean.DataBean bean : bean.getData()) {
            entries.add(new RadarEntry(bean.getSort_num()));
            LABEL.add(bean.getType_name());
            VALUE.add(bean.getType_code());
        }
        // Slots 0 to 5 belong to codes R, I, A, S, E and C, so an entry with code "E" lands at
        // index 4. An unmatched code leaves its slot null, and a repeated code keeps the later
        // entry.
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
        // Values are hidden and the shape is filled in theme blue. The legend is disabled below,
        // so the set label is never shown.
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
        // The modulo wraps the axis index into 0 to 5, e.g. 6 gives label1.get(0), the R slot.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return label1.get((int) value % label1.size());
            }
        });
        YAxis yAxis = chart.getYAxis();
        // Fixes the radial scale at 0 to 10 with exactly three evenly spaced labels.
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
     * An error leaves the screen unchanged.
     */
    @Override
    public void onErrorMessage(String errorMsg) {

    }

    @Override
    public void analysisSuccess(final TestResultAnalysisBean bean) {
        // Reads only the first data entry: content1 becomes the description and content2 the job
        // text. Empty values keep the layout's text.
        if (!TextUtils.isEmpty(bean.getData().get(0).getContent1())) {
            tvDesc.setText(bean.getData().get(0).getContent1());
        }
        if (!TextUtils.isEmpty(bean.getData().get(0).getContent2())) {
            tvJob.setText(bean.getData().get(0).getContent2());
        }
        List<CharSequence> majorList = new ArrayList<>();
        for (TestResultAnalysisBean.ListBean listBean : bean.getList()) {
            // Index 0 becomes a 5 dp dot image, index 1 stays a gap, and the underline covers only
            // the name from index 2.
            SpannableString spannable = new SpannableString("  " + listBean.getName());
            spannable.setSpan(new UnderlineSpan(), 2, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_circle_dot_theme_blue);
            drawable.setBounds(0, 0, GraphicUtil.dp2px(this, 5), GraphicUtil.dp2px(this, 5));
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            spannable.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            majorList.add(spannable);
        }
        // Tags follow the order of bean.getList(), so a click position indexes that same list.
        tagView.setTags(majorList);
        tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // Passes the tapped entry's name and id, the top-three testMap as JSON, and the
                // hobby test type to the major screen.
                Intent intent = new Intent(HobbyTestResultActivity.this, TestResultMajorActivity.class);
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
