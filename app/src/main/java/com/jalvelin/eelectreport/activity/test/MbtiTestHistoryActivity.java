/*
 * Shows a saved personality test record. The record from the "bean" extra maps each of eight
 * letter codes to its score. For each opposite pair E/I, S/N, T/F and J/P, the higher-scoring
 * letter is picked, building a four-letter type, and that letter's progress bar is filled with its
 * share of the pair. The type is shown highlighted. Then the scores, ranked from highest down, are
 * sent to the presenter together with the type and the record id. The reply fills the description
 * and job texts and a tag cloud whose tags open TestResultMajorActivity. resultType carries the
 * type from the first step to the second.
 */
package com.jalvelin.eelectreport.activity.test;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.TestHistoryBean;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.presenter.test.CharacterTestResultPresenter;
import com.jalvelin.eelectreport.mvp.view.test.ICharacterTestResultView;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.TagCloudView;
import com.jalvelin.eelectreport.widget.span.VerticalImageSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MbtiTestHistoryActivity extends BaseBarActivity<ICharacterTestResultView, CharacterTestResultPresenter>
        implements ICharacterTestResultView{


    private TestHistoryBean.MbtiBean bean;

    private TagCloudView tagView;
    private TextView tvResult;
    private TextView tvJob;
    private TextView tvDesc;
    /**
     * Built one letter per dimension in initActivityData and read back by index in
     * onResultSuccess, so it must hold four letters before the reply is handled.
     */
    private String resultType = "";
    private ProgressBar progressE;
    private ProgressBar progressI;
    private ProgressBar progressS;
    private ProgressBar progressN;
    private ProgressBar progressT;
    private ProgressBar progressF;
    private ProgressBar progressJ;
    private ProgressBar progressP;
    private TextView tvE;
    private TextView tvI;
    private TextView tvS;
    private TextView tvN;
    private TextView tvT;
    private TextView tvF;
    private TextView tvJ;
    private TextView tvP;

    @Override
    protected String setTitle() {
        return "性格测评结果";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        tvDesc = (TextView) findViewById(R.id.mbti_test_tv_desc);
        tvJob = (TextView) findViewById(R.id.mbti_test_tv_job);
        tvResult = (TextView) findViewById(R.id.mbti_test_tv_result);
        tagView = (TagCloudView) findViewById(R.id.mbti_test_tag);
        progressE = (ProgressBar) findViewById(R.id.mbti_test_progress_e);
        progressI = (ProgressBar) findViewById(R.id.mbti_test_progress_i);
        progressS = (ProgressBar) findViewById(R.id.mbti_test_progress_s);
        progressN = (ProgressBar) findViewById(R.id.mbti_test_progress_n);
        progressT = (ProgressBar) findViewById(R.id.mbti_test_progress_t);
        progressF = (ProgressBar) findViewById(R.id.mbti_test_progress_f);
        progressJ = (ProgressBar) findViewById(R.id.mbti_test_progress_j);
        progressP = (ProgressBar) findViewById(R.id.mbti_test_progress_p);
        tvE = (TextView) findViewById(R.id.mbti_test_tv_e);
        tvI = (TextView) findViewById(R.id.mbti_test_tv_i);
        tvS = (TextView) findViewById(R.id.mbti_test_tv_s);
        tvN = (TextView) findViewById(R.id.mbti_test_tv_n);
        tvT = (TextView) findViewById(R.id.mbti_test_tv_t);
        tvF = (TextView) findViewById(R.id.mbti_test_tv_f);
        tvJ = (TextView) findViewById(R.id.mbti_test_tv_j);
        tvP = (TextView) findViewById(R.id.mbti_test_tv_p);
    }

    @Override
    protected void initActivityData() {
        if (getIntent().getExtras() == null) return;
        bean = new Gson().fromJson(getIntent().getExtras().getString("bean"), TestHistoryBean.MbtiBean.class);

        // Keys are the record's type codes. A code repeated in the record keeps only its last
        // score. All of E, I, S, N, T, F, J and P must be present, because the comparisons below
        // unbox each lookup and a missing key would throw.
        Map<String, Integer> resultMap = new HashMap<>();
        resultMap.put(bean.getType_code1(), bean.getScore1());
        resultMap.put(bean.getType_code2(), bean.getScore2());
        resultMap.put(bean.getType_code3(), bean.getScore3());
        resultMap.put(bean.getType_code4(), bean.getScore4());
        resultMap.put(bean.getType_code5(), bean.getScore5());
        resultMap.put(bean.getType_code6(), bean.getScore6());
        resultMap.put(bean.getType_code7(), bean.getScore7());
        resultMap.put(bean.getType_code8(), bean.getScore8());

        int e_i = countProgress(resultMap.get("E"), resultMap.get("I"));
        if (resultMap.get("E") > resultMap.get("I")) {
            resultType += "E";
            progressE.setProgress(e_i);
            tvE.setText(String.format(Locale.CHINA, "%d%%", e_i));
        } else {
            resultType += "I";
            progressI.setProgress(e_i);
            tvI.setText(String.format(Locale.CHINA, "%d%%", e_i));
        }
        int s_n = countProgress(resultMap.get("S"), resultMap.get("N"));
        if (resultMap.get("S") > resultMap.get("N")) {
            resultType += "S";
            progressS.setProgress(s_n);
            tvS.setText(String.format(Locale.CHINA, "%d%%", s_n));
        } else {
            resultType += "N";
            progressN.setProgress(s_n);
            tvN.setText(String.format(Locale.CHINA, "%d%%", s_n));
        }
        int t_f = countProgress(resultMap.get("T"), resultMap.get("F"));
        if (resultMap.get("T") > resultMap.get("F")) {
            resultType += "T";
            progressT.setProgress(t_f);
            tvT.setText(String.format(Locale.CHINA, "%d%%", t_f));
        } else {
            resultType += "F";
            progressF.setProgress(t_f);
            tvF.setText(String.format(Locale.CHINA, "%d%%", t_f));
        }
        int j_p = countProgress(resultMap.get("J"), resultMap.get("P"));
        if (resultMap.get("J") > resultMap.get("P")) {
            resultType += "J";
            progressJ.setProgress(j_p);
            tvJ.setText(String.format(Locale.CHINA, "%d%%", j_p));
        } else {
            resultType += "P";
            progressP.setProgress(j_p);
            tvP.setText(String.format(Locale.CHINA, "%d%%", j_p));
        }

        // resultType plus "型" is five characters, so length() - 5 covers exactly the type and its
        // suffix, e.g. "INTJ型", which is colored theme blue and made bold.
        SpannableStringBuilder resultSpannable = new SpannableStringBuilder(getString(R.string.your_test_result));
        resultSpannable.append(resultType).append("型");
        resultSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_blue)),
                resultSpannable.length() - 5, resultSpannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        resultSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                resultSpannable.length() - 5, resultSpannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvResult.setText(resultSpannable);

        // HashMap iteration order is unspecified, but Collections.sort is stable, so equal scores
        // keep whatever order the key set gave.
        List<MBTIBin> binList = new ArrayList<>();
        for (String key : resultMap.keySet()) {
            binList.add(new MBTIBin(key, resultMap.get(key)));
        }
        Collections.sort(binList, new Comparator<MBTIBin>() {
            @Override
            public int compare(MBTIBin o1, MBTIBin o2) {
                int value1 = o1.getValue();
                int value2 = o2.getValue();
                // Sorts by score, highest first: for E=14 and I=6, E ranks ahead of I.
                return value1 > value2 ? -1 : (value1 < value2 ? 1 : 0);
            }
        });
        // Codes and scores are sent as strings under type_code1..8 and score1..8 by rank, not by
        // the record's original numbering.
        Map<String, String> paramMap = new HashMap<>();
        for (int i = 0; i < binList.size(); i++) {
            String key1 = "type_code" + (i + 1);
            String key2 = "score" + (i + 1);
            paramMap.put(key1 , binList.get(i).getName());
            paramMap.put(key2 , String.valueOf(binList.get(i).getValue()));
        }
        presenter.getMBTIHistory(App.getInstance().getUserInfo().getId(), resultType, paramMap, bean.getR_id());
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_character_test_result;
    }

    @Override
    protected CharacterTestResultPresenter createPresenter() {
        return new CharacterTestResultPresenter();
    }

    @Override
    public void onResultSuccess(TestResultAnalysisBean bean) {
        // An empty text leaves the view's current text unchanged; the reply must carry at least
        // one data item.
        if (!TextUtils.isEmpty(bean.getData().get(0).getContent1())) {
            tvDesc.setText(bean.getData().get(0).getContent1());
        }
        if (!TextUtils.isEmpty(bean.getData().get(0).getContent2())) {
            tvJob.setText(bean.getData().get(0).getContent2());
        }

        // Stores the character code of each letter of the type under keys "1" to "4", so "ENTJ"
        // gives 69, 78, 84 and 74. The map is final because the click listener captures it.
        final Map<String , Integer> testMap = new HashMap<>();
        testMap.put("1", (int) resultType.substring(0, 1).charAt(0));
        testMap.put("2", (int) resultType.substring(1, 2).charAt(0));
        testMap.put("3", (int) resultType.substring(2, 3).charAt(0));
        testMap.put("4", (int) resultType.substring(3, 4).charAt(0));

        List<CharSequence> majorList = new ArrayList<>();
        for (TestResultAnalysisBean.ListBean tempBean : bean.getList()) {
            // Of the two leading spaces, the first is replaced by the dot image and the second
            // gives a gap; the underline starts at index 2, so only the name is underlined.
            SpannableString tempSpannable = new SpannableString("  " + tempBean.getName());
            tempSpannable.setSpan(new UnderlineSpan(), 2, tempSpannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // A separate drawable is fetched for each tag, and its bounds set the size the span
            // draws at.
            Drawable dot = getResources().getDrawable(R.drawable.ic_circle_dot_theme_blue);
            //调整dot大小
            dot.setBounds(0, 0,
                    GraphicUtil.dp2px(this, 5),
                    GraphicUtil.dp2px(this, 5));
            VerticalImageSpan imageSpan = new VerticalImageSpan(dot);
            // The image span covers only character 0, putting the dot in front of the name.
            tempSpannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            majorList.add(tempSpannable);
        }
        tagView.setTags(majorList);
        // Tag positions match bean.getList() indexes because the tags were built in that order. A
        // click passes the major's name and id, the serialized letter codes and the character-test
        // type.
        tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                Intent intent = new Intent(MbtiTestHistoryActivity.this, TestResultMajorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", bean.getList().get(position).getName());
                bundle.putString("param", new Gson().toJson(testMap));
                bundle.putInt("pid", bean.getList().get(position).getId());
                bundle.putInt("type", AnswerSheetActivity.TEST_CHARACTER);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onErrorMessage(String msg) {
        // Shows the presenter's error message as a short toast.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the larger value's share of the pair as a truncated percent: 7 and 3 give 70, and 1
     * and 2 give 66. When both are zero, 0 is divided by 0 and the resulting NaN casts to 0.
     */
    private int countProgress(float value1, float value2) {
        if (value1 >= value2) {
            return (int) (value1 / (value1 + value2) * 100);
        } else {
            return (int) (value2 / (value1 + value2) * 100);
        }
    }

    /**
     * Name and score pair, used only to rank the eight codes before the request is built.
     */
    class MBTIBin {
        private String name;
        private int value;

        public MBTIBin(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

}
