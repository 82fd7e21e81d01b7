package com.jalvelin.eelectreport.base;

import androidx.fragment.app.Fragment;

import com.jalvelin.eelectreport.network.RetrofitClient;
import com.jalvelin.eelectreport.network.ServerApi;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BaseFragmentPresenter<I extends IBaseView> {
    private Reference<I> reference;
    protected I view;
    protected CompositeDisposable disposable = new CompositeDisposable();
    protected Fragment fragment;

    protected void bindView(I view) {
        // The bound view must be a Fragment, or this cast throws ClassCastException.
        fragment = (Fragment) view;
        reference = new WeakReference<>(view);
        this.view = view;
    }

    protected void unbindView() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (reference != null) {
            reference.clear();
        }
    }

    protected ServerApi getApi() {
        return RetrofitClient.getInstance().getApi();
    }

    /**
     * Forwards to the bound fragment, which must be a BaseFragment or the cast throws.
     */
    protected void showNetworkError() {
        ((BaseFragment) fragment).showNetworkError();
    }
}
