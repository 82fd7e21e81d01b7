/*
 * Runs one questionnaire one question at a time, then passes the tallied answers to a result
 * screen. initActivityData reads the test type and title from the launching extras, builds the
 * adapter and asks the presenter for question number sort. The presenter replies through
 * onAnswerSuccess or onMBTIAnswerSuccess, which store the current question and the total count.
 * Each click in the adapter increments sort, adds the choice to a tally, and then either loads the
 * next question or, once sort passes count, calls submitResult. The test type picks the tally:
 * answerArray for hobby, ability and job, mbtiMap for character, and subjectMap for subject.
 */
package com.jalvelin.eelectreport.activity.test;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.AnswerSheetAdapter;
import com.jalvelin.eelectreport.base.BaseActivity;
import com.jalvelin.eelectreport.bean.AnswerBean;
import com.jalvelin.eelectreport.bean.MBTIBean;
import com.jalvelin.eelectreport.mvp.presenter.test.AnswerSheetPresenter;
import com.jalvelin.eelectreport.mvp.view.test.IAnswerSheetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AnswerSheetActivity extends BaseActivity<IAnswerSheetView, AnswerSheetPresenter> implements IAnswerSheetView {


    /**
     * Type codes compared against the "type" extra; each one picks the presenter request, the
     * tally and the result screen. The character result screen also passes TEST_CHARACTER on to
     * the next screen.
     */
    public static int TEST_HOBBY = 0;
    public static int TEST_CHARACTER = 1;
    public static int TEST_ABILITY = 2;
    public static int TEST_JOB = 3;

    public static int TEST_SUBJECT = 4;

    private TextView tvTitle;
    private TextView tvBack;
    private RecyclerView recycler;
    private TextView tvCount;
    private TextView tvQuestion;

    private int testType;
    private AnswerSheetAdapter adapter;
    /**
     * Holds the question last delivered by onAnswerSuccess; configureScore reads its type id or
     * type name, so a click must not be handled before the first question has arrived.
     */
    private AnswerBean.DataBean currentAnswer;
    /**
     * Total number of questions as reported by the latest response; it stays zero until the first
     * response arrives.
     */
    private int count;
    /**
     * One-based number of the question being shown; it is sent to the presenter and displayed as
     * "sort/count".
     */
    private int sort = 1;
    /**
     * Running score per question type id; it keeps the first bean seen for each id and reuses its
     * sort_num as the summed score.
     */
    private SparseArray<AnswerBean.DataBean> answerArray = new SparseArray<>();
    /**
     * Count of choices per letter string for the character test, e.g. two "E" picks give {"E": 2}.
     */
    private Map<String, Integer> mbtiMap = new HashMap<>();
    /**
     * Summed score per question type name for the subject test.
     */
    private Map<String, Integer> subjectMap = new HashMap<>();

    /**
     * One instance shared with the adapter; onMBTIAnswerSuccess replaces its data in place, so the
     * adapter shows the new options after notifyDataSetChanged.
     */
    private MBTIBean currentMBTI = new MBTIBean();

    @Override
    protected int setContentLayout() {
        return R.layout.activity_answer_sheet;
    }

    @Override
    protected void initActivityView() {
        this.tvTitle=(TextView)findViewById(R.id.answer_sheet_tv_title);
        this.tvBack=(TextView)findViewById(R.id.answer_sheet_tv_back);
        this.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.recycler=(RecyclerView) findViewById(R.id.answer_sheet_recycler);
        this.tvQuestion=(TextView)findViewById(R.id.answer_sheet_tv_question);
        this.tvCount=(TextView)findViewById(R.id.answer_sheet_tv_count);
    }

    @Override
    protected void initActivityData() {
        // Without extras nothing is set up and no question is requested.
        if (getIntent().getExtras() != null) {
            testType = getIntent().getExtras().getInt("type");
            tvTitle.setText(getIntent().getExtras().getString("title"));
            recycler.setLayoutManager(new LinearLayoutManager(this));
            // The character test gets the adapter built on the MBTI bean, whose clicks arrive as
            // letter strings; the other types report numeric scores.
            if (testType == TEST_CHARACTER) {
                adapter = new AnswerSheetAdapter(this, currentMBTI);
            } else adapter = new AnswerSheetAdapter(this, testType);
            adapter.setOnItemClickListener(new AnswerSheetAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int score) {
                    // sort moves past the answered question before scoring, so with count 3 the
                    // third click makes sort 4 and submits instead of loading a fourth question.
                    sort++;
                    configureScore(score);
                    if (sort > count) {
                        submitResult();
                    } else nextQuestion();
                }

                @Override
                public void onItemClick(String score) {
                    sort++;
                    configureScore(score);
                    if (sort > count) {
                        submitResult();
                    } else nextQuestion();
                }
            });
            recycler.setAdapter(adapter);
            // Loads question 1, since sort starts at 1.
            nextQuestion();
        }
    }


    private void nextQuestion() {
        // A type outside 0 to 4 sends no request, so no question ever appears.
        if (testType == TEST_HOBBY) presenter.getHollandTest(sort);
        else if (testType == TEST_CHARACTER) presenter.getMBTITest(sort);
        else if (testType == TEST_ABILITY) presenter.getAbilityTest(sort);
        else if (testType == TEST_JOB) presenter.getJobTest(sort);
        else if (testType == TEST_SUBJECT) presenter.getSubjectTest(sort);
        tvBack.requestFocus();
    }


    /**
     * 记录评分（依次评分模式）
     */
    private void configureScore(int score) {
        if (testType == TEST_SUBJECT) {
            if (subjectMap.get(currentAnswer.getType_name()) == null)
                subjectMap.put(currentAnswer.getType_name(), score);
            else {
                int tempCount = subjectMap.get(currentAnswer.getType_name());
                tempCount += score;
                subjectMap.put(currentAnswer.getType_name(), tempCount);
            }
        } else {
            // Resets the current bean's sum before it might be stored, so the stored total starts
            // from this score alone.
            currentAnswer.setSort_num(0);
            // The first answer for a type id stores the current bean with this score; later
            // answers for that id add to the stored bean, e.g. scores 2 then 3 for id 5 leave
            // sort_num at 5.
            if (answerArray.get(currentAnswer.getType_id()) == null) {
                currentAnswer.setSort_num(score);
                answerArray.put(currentAnswer.getType_id(), currentAnswer);
            } else {
                AnswerBean.DataBean tempBean = answerArray.get(currentAnswer.getType_id());
                tempBean.setSort_num(tempBean.getSort_num() + score);
                answerArray.put(currentAnswer.getType_id(), tempBean);
            }
        }
    }


    /**
     * 记录评分（并列评分模式）
     */
    private void configureScore(String score) {
        // Each click adds one to the chosen letter's count.
        if (mbtiMap.get(score) == null) mbtiMap.put(score, 1);
        else {
            int tempCount = mbtiMap.get(score);
            tempCount++;
            mbtiMap.put(score, tempCount);
        }
    }

    public void submitResult() {
        // Hides the options so no further click is taken while the result screen starts.
        recycler.setVisibility(View.INVISIBLE);
        if (testType == TEST_HOBBY) {
            AnswerBean bean = new AnswerBean();
            List<AnswerBean.DataBean> beanList = new ArrayList<>();
            // Flattens the per-type sums into a list in ascending type-id order, which is the
            // order a SparseArray keeps its keys in.
            for (int i = 0; i < answerArray.size(); i++) beanList.add(answerArray.valueAt(i));
            bean.setData(beanList);
            Intent intent = new Intent(this, HobbyTestResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("result", new Gson().toJson(bean));
            intent.putExtras(bundle);
            startActivity(intent);
            // Each branch finishes this screen, so pressing back on the result screen skips the
            // answer sheet.
            finish();
        } else if (testType == TEST_ABILITY) {
            AnswerBean bean = new AnswerBean();
            List<AnswerBean.DataBean> beanList = new ArrayList<>();
            for (int i = 0; i < answerArray.size(); i++) beanList.add(answerArray.valueAt(i));
            bean.setData(beanList);
            Intent intent = new Intent(this, AbilityTestResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("result", new Gson().toJson(bean));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (testType == TEST_JOB) {
            AnswerBean bean = new AnswerBean();
            List<AnswerBean.DataBean> beanList = new ArrayList<>();
            for (int i = 0; i < answerArray.size(); i++) beanList.add(answerArray.valueAt(i));
            bean.setData(beanList);
            Intent intent = new Intent(this, JobTestResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("result", new Gson().toJson(bean));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (testType == TEST_CHARACTER) {
            Intent intent = new Intent(this, CharacterTestResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("result", new Gson().toJson(mbtiMap));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (testType == TEST_SUBJECT) {
            Intent intent = new Intent(this, SubjectTestResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("result", new Gson().toJson(subjectMap));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected AnswerSheetPresenter createPresenter() {
        return new AnswerSheetPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAnswerLoading() {
        // Blocks taps on the list while a question loads; onAnswerSuccess turns them back on.
        recycler.setClickable(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAnswerSuccess(AnswerBean bean) {
        recycler.setClickable(true);
        count = bean.getCount();
        // Only the first entry of the response is used as the question, so the data list must not
        // be empty.
        currentAnswer = bean.getData().get(0);
        tvCount.setText(String.format(Locale.CHINESE,"%d/%d", sort, bean.getCount()));
        tvQuestion.setText(bean.getData().get(0).getTest_content());
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onMBTIAnswerSuccess(MBTIBean bean) {
        // Shows the list again if submitResult hid it; this path does not change whether the list
        // is clickable.
        recycler.setVisibility(View.VISIBLE);
        count = bean.getCount();
        currentMBTI.setData(bean.getData());
        tvCount.setText(String.format(Locale.CHINESE,"%d/%d", sort, bean.getCount()));
        tvQuestion.setText(bean.getData().get(0).getTest_content());
        adapter.notifyDataSetChanged();
    }
}
