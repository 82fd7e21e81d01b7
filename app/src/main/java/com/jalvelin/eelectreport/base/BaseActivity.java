package com.jalvelin.eelectreport.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvelin.eelectreport.widget.dialog.LoadingDialog;

/**
 * BaseBarActivity without the bar: the subclass layout is the whole page and carries its own
 * title and back views.
 */
public abstract class BaseActivity<I extends IBaseView, P extends BasePresenter<I>> extends BaseMvpActivity {

    protected LoadingDialog loadingDialog;

    /**
     * Set in onCreate before any init hook runs.
     */
    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentLayout());
        presenter = createPresenter();
        presenter.bindView((I) this);
        loadingDialog = new LoadingDialog(this);
        initActivityView();
        initActivityData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unbindView();
    }

    //创建Presenter
    protected abstract P createPresenter();

    //Activity内容布局
    protected abstract int setContentLayout();

    //初始化View
    protected abstract void initActivityView();

    //初始化填充数据
    protected abstract void initActivityData();

    //获取版本名称
    protected String getVersionName() {
        // Returns an empty string if the package lookup fails.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
