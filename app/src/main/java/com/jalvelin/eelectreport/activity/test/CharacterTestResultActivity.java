/*
 * Turns the character-test letter counts passed in the "result" extra into a four-letter type,
 * shows it with per-pair percentages, and then fetches and shows an analysis of that type.
 * initActivityData decodes the counts, fills in zero for missing letters, picks the larger letter
 * of each pair E/I, S/N, T/F and J/P into resultType, and sends the type, the ranked scores and
 * the user id to the presenter. The presenter replies through onResultSuccess, which fills in the
 * description texts and a tag cloud of names. Tapping a tag opens a major detail screen and passes
 * the type letters encoded as character codes. onResultSuccess reads resultType, so it depends on
 * initActivityData having built it first.
 */
package com.jalvelin.eelectreport.activity.test;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.TestResultAnalysisBean;
import com.jalvelin.eelectreport.mvp.presenter.test.CharacterTestResultPresenter;
import com.jalvelin.eelectreport.mvp.view.test.ICharacterTestResultView;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.TagCloudView;
import com.jalvelin.eelectreport.widget.span.VerticalImageSpan;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CharacterTestResultActivity extends BaseBarActivity<ICharacterTestResultView, CharacterTestResultPresenter> implements ICharacterTestResultView {

    private TextView tvDesc;
    private TextView tvJob;
    private TextView tvResult;
    private TagCloudView tagView;

    /**
     * One label and one bar per letter; in each pair only the winning letter's pair is filled in
     * by initActivityData.
     */
    private TextView tvI;
    private TextView tvE;
    private TextView tvS;
    private TextView tvN;
    private TextView tvT;
    private TextView tvF;
    private TextView tvJ;
    private TextView tvP;
    private ProgressBar progressI;
    private ProgressBar progressE;
    private ProgressBar progressS;
    private ProgressBar progressN;
    private ProgressBar progressT;
    private ProgressBar progressF;
    private ProgressBar progressJ;
    private ProgressBar progressP;

    /**
     * Gets one letter appended per pair in initActivityData, giving four letters such as "INTJ".
     */
    private String resultType = "";
    /**
     * Letter-to-count map decoded from the answer sheet's JSON; after the defaults below are
     * applied it holds at least the eight letters.
     */
    private Map<String, Integer> resultMap;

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
        this.tvDesc = (TextView) findViewById(R.id.mbti_test_tv_desc);
        this.tvJob = (TextView) findViewById(R.id.mbti_test_tv_job);
        this.tvResult = (TextView) findViewById(R.id.mbti_test_tv_result);
        this.tagView = (TagCloudView) findViewById(R.id.mbti_test_tag);

        this.progressE = (ProgressBar) findViewById(R.id.mbti_test_progress_e);
        this.progressI = (ProgressBar) findViewById(R.id.mbti_test_progress_i);
        this.progressS = (ProgressBar) findViewById(R.id.mbti_test_progress_s);
        this.progressN = (ProgressBar) findViewById(R.id.mbti_test_progress_n);
        this.progressT = (ProgressBar) findViewById(R.id.mbti_test_progress_t);
        this.progressF = (ProgressBar) findViewById(R.id.mbti_test_progress_f);
        this.progressJ = (ProgressBar) findViewById(R.id.mbti_test_progress_j);
        this.progressP = (ProgressBar) findViewById(R.id.mbti_test_progress_p);

        this.tvE = (TextView) findViewById(R.id.mbti_test_tv_e);
        this.tvI = (TextView) findViewById(R.id.mbti_test_tv_i);
        this.tvS = (TextView) findViewById(R.id.mbti_test_tv_s);
        this.tvN = (TextView) findViewById(R.id.mbti_test_tv_n);
        this.tvT = (TextView) findViewById(R.id.mbti_test_tv_t);
        this.tvF = (TextView) findViewById(R.id.mbti_test_tv_f);
        this.tvJ = (TextView) findViewById(R.id.mbti_test_tv_j);
        this.tvP = (TextView) findViewById(R.id.mbti_test_tv_p);
    }

    @Override
    protected void initActivityData() {
        if (getIntent().getExtras() != null) {
            Type type = new TypeToken<Map<String, Integer>>() {
            }.getType();
            // The extra holds a JSON object such as {"E":7,"I":3,"N":5}; Gson with this TypeToken
            // turns it into a map with Integer values.
            resultMap = new Gson().fromJson(getIntent().getExtras().getString("result"), type);

            // Letters that were never chosen are absent from the JSON. Putting 0 here stops the
            // unboxing comparisons below from failing on null and gives every letter a slot in the
            // score list.
            if (resultMap.get("E") == null) resultMap.put("E", 0);
            if (resultMap.get("I") == null) resultMap.put("I", 0);
            if (resultMap.get("S") == null) resultMap.put("S", 0);
            if (resultMap.get("N") == null) resultMap.put("N", 0);
            if (resultMap.get("T") == null) resultMap.put("T", 0);
            if (resultMap.get("F") == null) resultMap.put("F", 0);
            if (resultMap.get("J") == null) resultMap.put("J", 0);
            if (resultMap.get("P") == null) resultMap.put("P", 0);

            // Only the winning side's bar and label are set; the other side keeps its layout
            // default. A tie is not greater, so it goes to the second letter, e.g. E=4 and I=4
            // give "I" at 50%.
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

            // The span covers the last five characters, the four type letters plus the appended
            // suffix character, so the prefix from the string resource keeps its normal style.
            SpannableStringBuilder resultSpannable = new SpannableStringBuilder(getString(R.string.your_test_result));
            resultSpannable.append(resultType);
            resultSpannable.append("型");
            resultSpannable.setSpan(new ForegroundColorSpan
                            (ContextCompat.getColor(this, R.color.theme_blue)),
                    resultSpannable.length() - 5, resultSpannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            resultSpannable.setSpan(new StyleSpan(Typeface.BOLD),
                    resultSpannable.length() - 5, resultSpannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvResult.setText(resultSpannable);

            // Turns the map into name/count pairs so the letters can be ranked by count.
            List<MBTIBin> binList = new ArrayList<>();
            for (String key : resultMap.keySet()) binList.add(new MBTIBin(key, resultMap.get(key)));
            // Orders by count, highest first, with a comparator that returns -1 when the first
            // count is larger and 0 otherwise.
            Collections.sort(binList, new Comparator<MBTIBin>() {
                @Override
                public int compare(MBTIBin bin1, MBTIBin bin2) {
                    int value1 = bin1.getValue();
                    int value2 = bin2.getValue();
                    if (value1 > value2) return -1;
                    else return 0;
                }
            });
            // Numbers the ranked letters from 1: the first becomes type_code1 with its count as
            // score1, the next type_code2 and score2, and so on for every entry in the list.
            Map<String, String> paramMap = new HashMap<>();
            for (int i = 0; i < binList.size(); i++) {
                String key1 = "type_code" + (i + 1);
                String key2 = "score" + (i + 1);
                paramMap.put(key1, binList.get(i).getName());
                paramMap.put(key2, String.valueOf(binList.get(i).getValue()));
            }
            // The last argument is the value stored in the app's task map under the evaluation
            // screen's class name.
            presenter.getMBTIAnalysis(App.getInstance().getUserInfo().getId(),
                    resultType, paramMap, App.getInstance().getTaskMap().get
                            ("com.jalvelin.eelectreport.activity.home.IntelligentEvaluationActivity"));
        }
    }

    /**
     * Returns the larger value's share of the total as a whole percent, truncated; e.g. 7 and 3
     * give 70, and 2 and 1 give 66. When both are 0 the division yields NaN, which the int cast
     * turns into 0.
     */
    private int countProgress(float value1, float value2) {
        int percentage;
        if (value1 >= value2) percentage = (int) (value1 / (value1 + value2) * 100);
        else percentage = (int) (value2 / (value1 + value2) * 100);
        return percentage;
    }

    /**
     * Pairs a letter with its count so the two stay together while the list is sorted.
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

    @Override
    protected int setContentLayout() {
        return R.layout.activity_character_test_result;
    }

    @Override
    protected CharacterTestResultPresenter createPresenter() {
        return new CharacterTestResultPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onResultSuccess(TestResultAnalysisBean bean) {
        // Each text is replaced only when the response carries non-empty content; otherwise the
        // layout's text stays. The first data entry must exist.
        if (!TextUtils.isEmpty(bean.getData().get(0).getContent1()))
            tvDesc.setText(bean.getData().get(0).getContent1());
        if (!TextUtils.isEmpty(bean.getData().get(0).getContent2()))
            tvJob.setText(bean.getData().get(0).getContent2());

        // Keys "1" to "4" hold the character code of each type letter, e.g. "INTJ" gives 73, 78,
        // 84 and 74; this map is sent as JSON with each tag click.
        Map<String, Integer> testMap = new HashMap<>();
        testMap.put("1", (int) resultType.substring(0, 1).charAt(0));
        testMap.put("2", (int) resultType.substring(1, 2).charAt(0));
        testMap.put("3", (int) resultType.substring(2, 3).charAt(0));
        testMap.put("4", (int) resultType.substring(3, 4).charAt(0));

        List<CharSequence> majorList = new ArrayList<>();
        for (TestResultAnalysisBean.ListBean tempBean : bean.getList()) {
            // Two leading spaces: the dot image covers the first, and the second separates it from
            // the underlined name, which starts at index 2.
            SpannableString tempSpannable = new SpannableString("  " + tempBean.getName());
            tempSpannable.setSpan(new UnderlineSpan(), 2, tempSpannable.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            @SuppressLint("UseCompatLoadingForDrawables")
            Drawable dot = getResources().getDrawable(R.drawable.ic_circle_dot_theme_blue);
            // A drawable needs bounds before an image span can draw it; here it is a 5dp square.
            dot.setBounds(0, 0, GraphicUtil.dp2px(this, 5),
                    GraphicUtil.dp2px(this, 5));
            VerticalImageSpan imageSpan = new VerticalImageSpan(dot);
            tempSpannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            majorList.add(tempSpannable);
        }
        tagView.setTags(majorList);
        // The position from the tag cloud indexes bean.getList(), which is the order the tags were
        // added in.
        tagView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {

                Intent intent = new Intent(CharacterTestResultActivity.this, TestResultMajorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", bean.getList().get(position).getName());
                bundle.putString("param", new Gson().toJson(testMap));
                bundle.putInt("pid", bean.getList().get(position).getId());
                // Tells the detail screen which test produced the parameters.
                bundle.putInt("type", AnswerSheetActivity.TEST_CHARACTER);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

}
