/*
 * Collects a feedback message and a contact number, then submits them with the current user's id
 * and name and a timestamp. A text watcher keeps a live character counter under the content field.
 * Once the views are bound, the time, the counter and the stored mobile number are filled in.
 * Clicking commit checks both fields before calling the presenter, which reports back through
 * onUpdating, onUpdateSuccess or onErrorMessage. Those callbacks show and dismiss the inherited
 * loading dialog around the request, and success closes the screen.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.mvp.presenter.mine.FeedbackPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.IFeedbackView;
import com.jalvelin.eelectreport.util.TimeUtil;

public class FeedbackActivity extends BaseBarActivity<IFeedbackView, FeedbackPresenter> implements IFeedbackView, View.OnClickListener {

    private TextView tvTime;
    private TextView tvCount;
    private EditText edContent;
    private EditText edMobile;
    private Button btnCommit;

    /**
     * Format for the counter, filled with the content length: 37 typed characters show as 37/200.
     */
    private String textCount = "%d/200";

    @Override
    protected String setTitle() {
        return "问题反馈";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        tvTime = findViewById(R.id.feedback_tv_time);
        tvCount = findViewById(R.id.feedback_tv_count);
        edContent = findViewById(R.id.feedback_ed_content);
        edMobile = findViewById(R.id.feedback_ed_mobile);
        btnCommit = findViewById(R.id.feedback_btn_commit);

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is read from the whole field rather than the changed span, so pasting
                // 5 characters into 30 shows 35/200.
                tvCount.setText(String.format
                        (textCount, edContent.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCommit.setOnClickListener(this);
        tvTime.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
        // This relies on initActivityView having bound tvTime and tvCount first. The time shown is
        // when the screen opened, while the submit sends its own System.currentTimeMillis().
        tvTime.setText(TimeUtil.longToString(System.currentTimeMillis()));
        tvCount.setText(String.format(textCount, 0));

        edMobile.setText(App.getInstance().getUserInfo().getMobile());
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        // This closes the dialog opened by onUpdating, so a failed submit leaves the form editable
        // for another try.
        loadingDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.feedback_btn_commit) {
            // The mobile number is checked first, so when both fields are empty only the contact
            // prompt appears and nothing is sent.
            if(TextUtils.isEmpty(edMobile.getText())) {
                Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
                return;
            }
            if(TextUtils.isEmpty(edContent.getText())) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            presenter.commitFeedback(App.getInstance().getUserInfo().getId(),
                    App.getInstance().getUserInfo().getName(),
                    edMobile.getText().toString(),
                    edContent.getText().toString(),
                    System.currentTimeMillis());
        }
    }

    @Override
    public void onUpdating() {
        loadingDialog.show();
    }

    @Override
    public void onUpdateSuccess() {
        loadingDialog.dismiss();
        Toast.makeText(getApplicationContext(), "反馈成功", Toast.LENGTH_SHORT).show();
        finish();
    }
}
