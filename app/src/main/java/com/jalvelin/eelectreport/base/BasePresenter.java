package com.jalvelin.eelectreport.base;

import android.content.Context;

import com.jalvelin.eelectreport.network.RetrofitClient;
import com.jalvelin.eelectreport.network.ServerApi;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<I extends IBaseView> {
    private Reference<I> reference;

    protected CompositeDisposable disposable = new CompositeDisposable();
    protected I view;
    protected Context context;

    protected void bindView(I view) {
        // The view must be a Context, which holds for the BaseBarActivity that binds it.
        context = (Context) view;
        reference = new WeakReference<>(view);
        this.view = view;
    }

    protected void unbindView() {
        if (disposable != null) {
            // Once disposed, a CompositeDisposable at once disposes anything added to it later, so
            // calls made after unbinding do not keep running.
            disposable.dispose();
        }
        if (reference != null) {
            reference.clear();
        }
    }

    protected ServerApi getApi() {
        return RetrofitClient.getInstance().getApi();
    }

    protected void showNetworkError() {
        // Any other Context is ignored, so the call does nothing.
        if (context instanceof BaseBarActivity) {
            ((BaseBarActivity) context).showNetworkError();
        }
    }
}
