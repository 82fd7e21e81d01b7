/*
 * Shows a fixed introduction text under the about-us title. initActivityView binds the TextView
 * and initActivityData sets its text, so the binding has to run before the text is set.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.widget.TextView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.mvp.presenter.AboutUsPresenter;

public class AboutUsActivity extends BaseBarActivity<IBaseView, AboutUsPresenter> implements IBaseView {

    private TextView tvAbout;

    @Override
    protected String setTitle() {
        return getString(R.string.about_us);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initActivityView() {
        tvAbout = (TextView) findViewById(R.id.about_us_tv);
    }

    @Override
    protected void initActivityData() {
        // The leading spaces indent the first line of the paragraph when it is shown.
        String content = "        示例企业是一家专注于中学生生涯规划互联网+教育的创新公司。公司紧跟国家新高考改革政策步伐，助推国家公平教育。公司拥有以985/211知名教授和资深中学生涯规划师为主体的专家团队，创业经验丰富的管理和技术团队，拥有智能选科等核心算法，智能填报等5项软件著作权，与中国中学生生涯教育联盟、清大紫育等教育集团形成战略合作，为中学生量身打造，集生涯规划、教育团购、在线教育等多种业务为一体的教育服务平台-e选报。实现公司：“让天下学子上适合自己的大学”的伟大梦想！";

        tvAbout.setText(content);
    }

    @Override
    protected AboutUsPresenter createPresenter() {
        return new AboutUsPresenter();
    }

    /**
     * Does nothing, so any error reported to this screen is dropped without a message.
     */
    @Override
    public void onErrorMessage(String msg) {

    }
}
