package com.jalvelin.eelectreport.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvelin.eelectreport.activity.PhoneLoginActivity;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

/**
 * The presenter is created and bound for each view of the fragment: initView and initData run once
 * the view exists, and the presenter is unbound with the view.
 * updateData runs whenever the fragment becomes visible: on resume when not hidden, and when it is
 * shown again after hide().
 */
public abstract class BaseFragment<I extends IBaseView, P extends BaseFragmentPresenter<I>> extends Fragment {

    protected P presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        presenter.bindView((I) this);
        initView(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            updateData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unbindView();
    }

    //创建Presenter
    protected abstract P createPresenter();

    //Fragment布局
    protected abstract int setFragmentLayout();

    //初始化View
    protected abstract void initView(View view);

    //初始化填充数据
    protected abstract void initData();

    //页面重新显示时刷新数据
    protected abstract void updateData();

    //判断是否已经登录
    protected boolean isNeedLogin() {
        // True when the user info file is absent; any stored file counts as logged in.
        return !FileUtil.isPrivateFileExists(FileConstant.FILE_USER_INFO);
    }

    //跳转到登录页
    protected void goToLogin() {
        startActivity(new Intent(getContext(), PhoneLoginActivity.class));
    }

    //网络异常
    public void showNetworkError() {
        Toast.makeText(getContext(), "网络连接超时，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
