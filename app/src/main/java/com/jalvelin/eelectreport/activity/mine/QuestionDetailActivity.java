/*
 * Displays one question's title and content, taken from the launching intent's extras under
 * "title" and "content". It makes no request of its own, and its error callback does nothing.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.widget.TextView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.mine.QuestionPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.IQuestionView;

public class QuestionDetailActivity extends BaseBarActivity<IQuestionView, QuestionPresenter> implements IQuestionView {

    private TextView tvTitle;
    private TextView tvContent;

    @Override
    protected String setTitle() {
        return "问题详情";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        tvTitle = findViewById(R.id.tv_question_title);
        tvContent = findViewById(R.id.tv_question_content);

    }

    @Override
    protected void initActivityData() {
        // With no extras at all, both text views keep their layout text. A single missing key
        // yields null, which the TextView shows as empty.
        if(getIntent().getExtras() != null) {
            tvTitle.setText(getIntent().getExtras().getString("title"));
            tvContent.setText(getIntent().getExtras().getString("content"));
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected QuestionPresenter createPresenter() {
        return new QuestionPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }
}
