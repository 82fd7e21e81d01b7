/*
 * Loads one page of the user's subject-selection history and hands it to an
 * ISelectSubjectHistoryView. The request is built by getApi(), run on an RxJava IO thread, and its
 * result is delivered on the Android main thread, so the view callbacks can touch the UI. The
 * subscription is added to the inherited disposable container, which holds it alongside any others
 * the presenter starts.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SelectSubjectHistoryBean;
import com.jalvelin.eelectreport.mvp.view.ISelectSubjectHistoryView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectSubjectHistoryPresenter extends BasePresenter<ISelectSubjectHistoryView>{

    /**
     * The page size is fixed at 10. The caller supplies the page, so paging forward means calling
     * again with the next page value.
     */
    public void getSubjectListHistory(int userId,int page){
        disposable.add(getApi().getSelectSubjectHistory(userId,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelectSubjectHistoryBean>() {
                    @Override
                    public void accept(SelectSubjectHistoryBean selectSubjectHistoryBean) throws Exception {
                        // Success passes the whole bean on unchanged. Any unpacking into a list is
                        // left to the view.
                        view.onHistorySuccess(selectSubjectHistoryBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A non-timeout failure reaches the view as the throwable's message text
                        // only.
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }
}
