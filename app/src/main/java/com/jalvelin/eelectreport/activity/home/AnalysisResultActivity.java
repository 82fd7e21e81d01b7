/*
 * Shows a user's analysis report: interest, personality and ability summaries, a date, region,
 * subject group and total score, a radar chart of six subject scores, and a list of recommended
 * schools and majors. Each onResume asks the presenter whether scores exist. If not, or if the
 * report reply carries code 500, the activity switches to AnalysisResultInputActivity and
 * finishes. Otherwise getAnalysis is called with the user id and a value from the App task map,
 * and onResultSuccess fills the views and builds the chart through initChart. Any missing summary
 * falls back to a clickable prompt that opens IntelligentEvaluationActivity.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.test.TestAnalysisActivity;
import com.jalvelin.eelectreport.adapter.home.AnalysisResultVolunteerAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.home.AnalysisResultBean;
import com.jalvelin.eelectreport.mvp.presenter.home.AnalysisResultPresenter;
import com.jalvelin.eelectreport.mvp.view.home.IAnalysisResultView;
import com.jalvelin.eelectreport.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AnalysisResultActivity extends BaseBarActivity<IAnalysisResultView, AnalysisResultPresenter> implements IAnalysisResultView, View.OnClickListener {

    private TextView tvHld;
    private TextView tvMbti;
    private TextView tvDyzn;
    private RadarChart chart;
    private TextView tvTime;
    private RecyclerView recycler;
    private TextView tvScore;
    private Button btnMajor;

    @Override
    protected String setTitle() {
        return "分析报告";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        tvHld = findViewById(R.id.analysis_result_tv_hld);
        tvMbti = findViewById(R.id.analysis_result_tv_mbti);
        tvDyzn = findViewById(R.id.analysis_result_tv_dyzn);
        chart = findViewById(R.id.analysis_result_radar_chart);
        tvTime = findViewById(R.id.analysis_result_tv_time);
        recycler = findViewById(R.id.analysis_result_recycler);
        tvScore = findViewById(R.id.analysis_result_tv_score);
        btnMajor = findViewById(R.id.analysis_result_btn_major);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        btnMajor.setOnClickListener(this);

        // Both axes start disabled; initChart switches the x axis back on once labels exist.
        // Rotation is off, so the spokes keep fixed positions, and animateY is started here,
        // before any data is set.
        chart.getDescription().setEnabled(false);
        chart.setRotationEnabled(false);
        chart.getXAxis().setEnabled(false);
        chart.getYAxis().setEnabled(false);
        chart.setWebColor(ContextCompat.getColor(this, R.color.light_gray));
        chart.setWebColorInner(ContextCompat.getColor(this, R.color.light_gray));
        chart.setWebLineWidth(2);
        chart.setWebLineWidthInner(2);
        chart.animateY(300);
    }

    @Override
    protected void initActivityData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once in initActivityData, so the check, and the
        // report load it leads to, repeat whenever the user returns from another screen.
        presenter.isAddScore(App.getInstance().getUserInfo().getId());
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_analysis_result;
    }

    @Override
    protected AnalysisResultPresenter createPresenter() {
        return new AnalysisResultPresenter();
    }

    @Override
    public void isAddScoreSuccess(int flag) {
        // A flag of 0 means no scores are recorded: the user goes to the input screen and this
        // screen finishes, so Back does not land on an empty report. Any other value loads the
        // analysis, passing the task map entry stored under this class's full name, cast to
        // Integer.
        if(flag == 0){
            startActivity(new Intent(this, AnalysisResultInputActivity.class));
            finish();
        }else {
            presenter.getAnalysis(App.getInstance().getUserInfo().getId(), (Integer) App.getInstance().getTaskMap().get("com.jalvelin.eelectreport.activity.home.AnalysisResultActivity"));
        }
    }

    @Override
    public void onResultLoading() {
        // The isShowing checks keep show and dismiss from being called on a dialog already in that
        // state.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onResultSuccess(@NotNull AnalysisResultBean bean) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Code 500 is handled like flag 0: the user is sent to score input and nothing else in
        // this reply is used.
        if (bean.getCode() == 500) {
            startActivity(new Intent(this, AnalysisResultInputActivity.class));
            finish();
            return;
        }

        // With no analysis object, all three sections show their prompts. Otherwise each section
        // is checked on its own, so one empty text replaces only that section.
        if(bean.getAnalysisJson() == null){
            setEmptyHld();
            setEmptyMbti();
            setEmptyDyzn();
        }else {
            //兴趣
            if (TextUtils.isEmpty(bean.getAnalysisJson().getHld())) {
                setEmptyHld();
            } else {
                tvHld.setText(bean.getAnalysisJson().getHld());
            }
            //性格
            if (TextUtils.isEmpty(bean.getAnalysisJson().getMbti())) {
                setEmptyMbti();
            } else {
                tvMbti.setText(bean.getAnalysisJson().getMbti());
            }
            //能力
            if (TextUtils.isEmpty(bean.getAnalysisJson().getDyzn())) {
                setEmptyDyzn();
            } else {
                tvDyzn.setText(bean.getAnalysisJson().getDyzn());
            }
        }
        // The add time is formatted as yyyy-MM-dd by TimeUtil.longToString.
        tvTime.setText(TimeUtil.longToString(bean.getAddtime().getAddtime(),"yyyy-MM-dd"));
        // Region and subject come from the cached user info, not from the reply. The total is the
        // plain sum of score1 to score6 as stored, before the rescaling in initChart; for example
        // 120, 110, 130, 80, 75 and 90 give 总分605.
        String scoreStr = App.getInstance().getUserInfo().getProvinceName() + " " + App.getInstance().getUserInfo().getSubject() +
                " 总分" + (bean.getUserScoreListJson().getScore1() + bean.getUserScoreListJson().getScore2() + bean.getUserScoreListJson().getScore3()
                + bean.getUserScoreListJson().getScore4() + bean.getUserScoreListJson().getScore5() + bean.getUserScoreListJson().getScore6());
        tvScore.setText(scoreStr);
        // A new adapter is set on every result, holding the school and major recommendations from
        // the reply.
        recycler.setAdapter(new AnalysisResultVolunteerAdapter(bean.getAllSchoolAndSpeJson()));
        initChart(bean.getUserScoreListJson());
        // 更新数据
        chart.notifyDataSetChanged();
        // 从新绘制
        chart.invalidate();
    }

    @Override
    public void onErrorMessage(String msg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends a clickable link to the prompt that opens IntelligentEvaluationActivity.
     * setMovementMethod is what lets the span receive taps, and updateDrawState draws the link
     * white and underlined. setEmptyMbti and setEmptyDyzn repeat this for their own text views.
     */
    private void setEmptyHld() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("您还没有进行兴趣测评，");
        SpannableString spannableString = new SpannableString("立即点击完成测评");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(AnalysisResultActivity.this, IntelligentEvaluationActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(AnalysisResultActivity.this, R.color.white));
                ds.setUnderlineText(true);
            }
        };
        // The span covers only the link text, so the leading sentence is not clickable.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.append(spannableString);
        tvHld.setText(stringBuilder);
        tvHld.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setEmptyMbti() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("您还没有进行性格测评，");
        SpannableString spannableString = new SpannableString("立即点击完成测评");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(AnalysisResultActivity.this, IntelligentEvaluationActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(AnalysisResultActivity.this, R.color.white));
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.append(spannableString);
        tvMbti.setText(stringBuilder);
        tvMbti.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setEmptyDyzn() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("您还没有进行能力测评，");
        SpannableString spannableString = new SpannableString("立即点击完成测评");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(AnalysisResultActivity.this, IntelligentEvaluationActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(AnalysisResultActivity.this, R.color.white));
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        stringBuilder.append(spannableString);
        tvDyzn.setText(stringBuilder);
        tvDyzn.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initChart(AnalysisResultBean.UserScoreListJsonBean bean) {
        // Keys are subject names, so two subjects with the same name keep only the later score,
        // and the chart gets fewer spokes. HashMap iteration does not follow the order sub1 to
        // sub6, but subjectList and scoreList are filled in the same loop, so each spoke's label
        // matches its value.
        Map<String, Integer> dataMap = new HashMap<>();
        dataMap.put(bean.getSub1(), bean.getScore1());
        dataMap.put(bean.getSub2(), bean.getScore2());
        dataMap.put(bean.getSub3(), bean.getScore3());
        dataMap.put(bean.getSub4(), bean.getScore4());
        dataMap.put(bean.getSub5(), bean.getScore5());
        dataMap.put(bean.getSub6(), bean.getScore6());

        List<RadarEntry> scoreList = new ArrayList<>();
        List<String> subjectList = new ArrayList<>();
        for(String key : dataMap.keySet()){
            subjectList.add(key);
            // The three subjects named here (Chinese, maths, English) are taken as out of 150 and
            // rescaled to a percentage: 120 becomes 120 / 150 * 100 = 80. Every other subject is
            // plotted as its raw score.
            if(key.equals("语文") || key.equals("数学") || key.equals("英语"))
            {
                float result = ((float)dataMap.get(key) / 150) * 100;
                scoreList.add(new RadarEntry(result));
            } else
                scoreList.add(new RadarEntry(dataMap.get(key)));
        }

        // The "label" text is never shown, because the legend is disabled below.
        RadarDataSet iRadarDataSet = new RadarDataSet(scoreList,"label");
        iRadarDataSet.setDrawValues(false);
        iRadarDataSet.setDrawFilled(true);
        iRadarDataSet.setColor(ContextCompat.getColor(this, R.color.theme_blue));
        iRadarDataSet.setFillColor(ContextCompat.getColor(this, R.color.theme_blue));
        RadarData radarData = new RadarData(iRadarDataSet);
        // Highlighting is off, so taps on the chart select nothing.
        radarData.setHighlightEnabled(false);
        chart.setData(radarData);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setTextSize(14f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is the spoke index, and the modulo keeps it inside subjectList.
                // The label is the subject name followed by the raw score from dataMap, so a
                // subject plotted at 80 after rescaling is still labelled with 120.
                return subjectList.get((int)value % subjectList.size()) + String.valueOf(dataMap.get(subjectList.get((int)value % subjectList.size())));
            }
        });


        YAxis yAxis = chart.getYAxis();
        // The value range is 0 to 90, raised to the highest plotted score when that is larger.
        yAxis.setAxisMaximum(Math.max(90f, iRadarDataSet.getYMax()));
        yAxis.setAxisMinimum(0f);
        yAxis.setLabelCount(1);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Only the major button is registered with this listener; any other id falls through to
        // default.
        switch (v.getId()){
            case R.id.analysis_result_btn_major:
                startActivity(new Intent(this, TestAnalysisActivity.class));
                break;
                default:
                    break;
        }
    }
}
