/*
 * Builds the shared screen frame for activities: a title bar with back and title texts, a content
 * frame that holds the subclass layout, and an error frame shown in place of the content when a
 * network error is reported. onCreate creates and binds the subclass presenter, finds the views,
 * sets the listeners and creates the loading dialog. Only then does it call the subclass hooks
 * initActivityView and initActivityData, so those hooks can use every field here. onDestroy
 * unbinds the presenter again.
 */
package com.jalvelin.eelectreport.base;

import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;
import com.jalvelin.eelectreport.widget.dialog.LoadingDialog;

public abstract class BaseBarActivity<I extends IBaseView, P extends BasePresenter<I>> extends BaseMvpActivity {
    //通用标题栏，标题，加载动画，无网络异常，按钮点击刷新
    protected FrameLayout bar, content, noNetworkContent;
    public TextView tvBack, tvTitle;
    protected TextView tvOther;
    protected Button btnReload;

    protected LoadingDialog loadingDialog;

    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before the findViewById calls, which search inside it.
        setContentView(R.layout.base_bar_activity);
        presenter = createPresenter();
        // The activity passes itself as the view; BasePresenter.bindView also keeps it as the
        // Context.
        presenter.bindView((I) this);
        //绑定控件
        bar = findViewById(R.id.base_activity_frame_bar);
        content = findViewById(R.id.base_activity_layout_frame);
        tvBack = findViewById(R.id.base_activity_tv_back);
        tvTitle = findViewById(R.id.base_activity_tv_title);
        noNetworkContent = findViewById(R.id.base_activity_frame_error);
        btnReload = findViewById(R.id.base_activity_btn_reload);
        //设置
        content.setVisibility(View.VISIBLE);
        noNetworkContent.setVisibility(View.GONE);
        // The subclass layout goes inside the content frame, so showNetworkError can hide all of
        // it by hiding that one frame.
        LayoutInflater.from(this).inflate(setContentLayout(), content);
        tvTitle.setText(setTitle());

        // Whenever the back text loses focus it asks for focus again, so focus stays on it; each
        // change is logged under the focus tag.
        tvBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.t("focus").d("Back键焦点:" + hasFocus);
                if (!hasFocus) {
                    v.requestFocus();
                }
            }
        });

        //重新加载
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection the click does nothing; recreate runs onCreate again, which
                // shows the content frame and hides the error frame.
                if (App.getInstance().getNetworkState() == NetworkInfo.State.CONNECTED) {
                    recreate();
                }
            }
        });
        //返回键
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressBack();
            }
        });

        loadingDialog = new LoadingDialog(this);

        // The hooks run last, after the views, listeners and loadingDialog exist.
        initActivityView();
        initActivityData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; unbinding disposes the presenter's pending subscriptions.
        presenter.unbindView();
    }

    //创建Presenter
    protected abstract P createPresenter();

    //Activity内容布局
    protected abstract int setContentLayout();

    //Activity标题
    protected abstract String setTitle();

    //初始化View
    protected abstract void initActivityView();

    //初始化填充数据
    protected abstract void initActivityData();

    //返回键实现
    protected abstract void pressBack();

    //判断是否已经登录
    protected boolean isNeedLogin() {
        // Login is needed exactly when the private user info file is absent.
        return !FileUtil.isPrivateFileExists(FileConstant.FILE_USER_INFO);
    }

    //获取版本code
    protected int getVersionCode() {
        int version = 0;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    //获取版本名称
    protected String getVersionName() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the initial value is returned.
            e.printStackTrace();
        }
        return version;
    }

    //网络异常
    public void showNetworkError() {
        // Reverses what onCreate set; in the code here, the reload button's recreate is what
        // brings the content back.
        noNetworkContent.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }
}
