/*
 * Lists three assessments with their completion state. Once all three are done and the user's VIP
 * level allows, the button opens the subject-plan result screen with the recommended major ids.
 * Each resume asks the presenter for the completion flags and the recommended majors, so finishing
 * a test on the answer sheet shows on return. isFinishTest rebuilds beanList, the list the adapter
 * was given, and sets the button from the sum of the three flags; onRecommendMajorSuccess fills
 * majorIds for the click handler. The toolbar's extra text opens the test history.
 */
package com.jalvelin.eelectreport.activity.subject;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.NeedVipActivity;
import com.jalvelin.eelectreport.activity.test.AnswerSheetActivity;
import com.jalvelin.eelectreport.activity.test.TestHistoryActivity;
import com.jalvelin.eelectreport.adapter.test.TestAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.FinishTestBean;
import com.jalvelin.eelectreport.bean.test.TestAnalysisBean;
import com.jalvelin.eelectreport.bean.test.TestBean;
import com.jalvelin.eelectreport.mvp.presenter.subject.SelectSubjectTestPresenter;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectTestView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SelectSubjectTestActivity extends BaseBarActivity<ISelectSubjectTestView, SelectSubjectTestPresenter>
        implements ISelectSubjectTestView, View.OnClickListener {

    private RecyclerView recycler;
    private Button btnCommit;

    private List<TestBean> beanList = new ArrayList<>();
    private TestAdapter adapter;
    /**
     * Latest completion flags. It is null until the first reply, and a button click in that state
     * only shows the reminder toast.
     */
    private FinishTestBean finishTestBean;

    private List<String> nameList;
    private List<String> descList;
    private List<Integer> colorList = new ArrayList<>();
    private List<Integer> iconList = new ArrayList<>();

    /**
     * Stays empty until the recommendation reply arrives, so a click before then sends an empty
     * string.
     */
    private String majorIds = "";

    @Override
    protected String setTitle() {
        return getString(R.string.intelligent_evaluation);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recycler = findViewById(R.id.intelligent_evaluation_recycler);
        btnCommit = findViewById(R.id.intelligent_evaluation_btn);
        tvOther = (TextView) findViewById(R.id.toolbar_tv_other);

        tvOther.setText("测评结果");
        tvOther.setOnClickListener(this);
        btnCommit.setVisibility(View.VISIBLE);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
        nameList = Arrays.asList(getResources().getStringArray(R.array.intelligent_evaluation_name_ch_array));
        descList = Arrays.asList(getResources().getStringArray(R.array.intelligent_evaluation_desc_array));

        // Provides five colors and five icons, but isFinishTest only reads indexes 0 to 2, so
        // their order must match the name and description arrays.
        colorList = Arrays.asList(Color.parseColor("#3D75E6"),
                Color.parseColor("#C1234F"),
                Color.parseColor("#F16F6F"),
                Color.parseColor("#94D2E6"),
                Color.parseColor("#FFBF8E")
        );

        iconList = Arrays.asList(R.drawable.img_test_holand,
                R.drawable.img_test_mbti,
                R.drawable.img_test_power,
                R.drawable.img_test_job,
                R.drawable.img_test_subject
        );

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TestAdapter(beanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SelectSubjectTestActivity.this, AnswerSheetActivity.class);
                Bundle bundle = new Bundle();
                // The row position is passed as the test type, so the row order built in
                // isFinishTest (hld, mbti, dyzn) decides which test the answer sheet opens.
                bundle.putInt("type", position);//第几个测试
                bundle.putString("title", ((TestBean) adapter.getData().get(position)).getName());//标题
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so both the completion state and majorIds
        // refresh after returning from a test.
        presenter.isFinishTest(App.getInstance().getUserInfo().getId());
        presenter.getRecommendMajor(App.getInstance().getUserInfo().getId());
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_intelligent_evaluation;
    }

    @Override
    protected SelectSubjectTestPresenter createPresenter() {
        return new SelectSubjectTestPresenter();
    }

    /*错误提示*/
    @Override
    public void onErrorMessage(String msg) {

    }

    /*是否做过测试*/
    @Override
    public void isFinishTest(FinishTestBean bean) {
        finishTestBean = bean;
        // Clearing first makes each reply on resume replace the three rows instead of appending to
        // them.
        beanList.clear();
        for (int i = 0; i < 3; i++) {
            boolean status;
            if (i == 0) {
                // A test counts as done only when its flag equals exactly 1.
                status = bean.getHld() == 1;
            } else if (i == 1) {
                status = bean.getMbti() == 1;
            } else {
                status = bean.getDyzn() == 1;
            }
            beanList.add(new TestBean(
                    nameList.get(i),
                    descList.get(i),
                    colorList.get(i),
                    iconList.get(i),
                    status));
        }
        adapter.notifyDataSetChanged();
        // Adds the three flags. For example, 1+1+0 gives "(2/3)" with the button disabled; only a
        // sum of 3 or more enables it.
        int temp = bean.getDyzn() + bean.getHld() + bean.getMbti();
        btnCommit.setEnabled(temp >= 3);
        btnCommit.setText(String.format(Locale.CHINA, "生成选科方案(%d/3)", temp));
    }

    /*获取推荐专业*/
    @Override
    public void onRecommendMajorSuccess(TestAnalysisBean bean) {
        StringBuilder temp = new StringBuilder();
        for (TestAnalysisBean.BestSpecialtyBean item : bean.getBestSpecialty()) {
            // Each id is followed by a comma, so ids 5 and 9 give "5,9,".
            temp.append(item.getId()).append(",");
        }
        majorIds = temp.toString();
    }

    /*点击按钮*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intelligent_evaluation_btn:
                // The VIP gate comes first: any level other than 2 or 3 opens NeedVipActivity and
                // stops the click here.
                if (App.getInstance().getUserInfo().getVip() != 2
                        && App.getInstance().getUserInfo().getVip() != 3) {//不是VIP
                    Intent intent = new Intent(this, NeedVipActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", 2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
                // Repeats the sum rule used for the button state and also covers a click made
                // before any reply, when finishTestBean is still null.
                if (finishTestBean != null
                        && finishTestBean.getDyzn() + finishTestBean.getMbti() + finishTestBean.getHld() >= 3) {
                    Intent intent = new Intent(this, SelectSubjectResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("majorIds", majorIds);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请先完成所有测试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.toolbar_tv_other:
                // The toolbar text opens the test history whatever the completion or VIP state.
                Intent intent2 = new Intent(this, TestHistoryActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
