/*
 * Lists the available evaluation tests and opens an answer sheet for the one tapped.
 * initActivityData zips five lists by index into TestBean items for TestAdapter: names and
 * descriptions come from resources, colors and icons from literals. A tap passes the row position
 * as the test type and the row's name as the title to AnswerSheetActivity. The text button in the
 * bar opens TestAnalysisActivity.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.test.AnswerSheetActivity;
import com.jalvelin.eelectreport.activity.test.TestAnalysisActivity;
import com.jalvelin.eelectreport.adapter.test.TestAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.test.TestBean;
import com.jalvelin.eelectreport.mvp.presenter.home.IntelligentEvaluationPresenter;
import com.jalvelin.eelectreport.mvp.view.home.IIntelligentEvaluation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntelligentEvaluationActivity extends BaseBarActivity<IIntelligentEvaluation, IntelligentEvaluationPresenter> implements IIntelligentEvaluation, View.OnClickListener {
    private RecyclerView recyclerView;
    private List<String> nameChList;
    private List<TestBean> beanList = new ArrayList<>();
    /**
     * Bar text view used as the evaluation analysis link. It is found in initActivityView and
     * given its listener in initActivityData, so the view step must run first.
     */
    private TextView tvOther;

    @Override
    protected String setTitle() {
        return getString(R.string.intelligent_evaluation);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_intelligent_evaluation;
    }

    @Override
    protected void initActivityView() {
        recyclerView = findViewById(R.id.intelligent_evaluation_recycler);
        tvOther = findViewById(R.id.tv_other);
        tvOther.setText("测评解析");
    }

    @Override
    protected void initActivityData() {
        tvOther.setOnClickListener(this);
        nameChList = Arrays.asList(getResources().getStringArray(R.array.intelligent_evaluation_name_ch_array));
        List<String> descList = Arrays.asList(getResources().getStringArray(R.array.intelligent_evaluation_desc_array));
        List<Integer> colorList = Arrays.asList(new Integer[]{
                Color.parseColor("#3D75E6"),
                Color.parseColor("#C1234F"),
                Color.parseColor("#F16F6F"),
                Color.parseColor("#94D2E6"),
                Color.parseColor("#FFBF8E")
        });
        List<Integer> iconList = Arrays.asList(new Integer[]{
                R.drawable.img_test_holand,
                R.drawable.img_test_mbti,
                R.drawable.img_test_power,
                R.drawable.img_test_job,
                R.drawable.img_test_subject
        });
        // The loop length comes from the name array, so the description array and the five colors
        // and icons need at least as many entries; item i takes the ith value from each list.
        for (int i = 0; i < nameChList.size(); i++) {
            beanList.add(new TestBean(nameChList.get(i), descList.get(i), colorList.get(i), iconList.get(i), false));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TestAdapter adapter = new TestAdapter(beanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(IntelligentEvaluationActivity.this, AnswerSheetActivity.class);
                Bundle bundle = new Bundle();
                // The row position is sent as the test type, so reordering the name array changes
                // which test each row starts; for example the second row sends type 1.
                bundle.putInt("type", position);
                bundle.putString("title", ((TestBean) adapter.getData().get(position)).getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected IntelligentEvaluationPresenter createPresenter() {
        return new IntelligentEvaluationPresenter();
    }

    /**
     * Errors reported by the presenter produce no visible change on this screen.
     */
    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_other) {
            startActivity(new Intent(this, TestAnalysisActivity.class));
        }
    }
}
