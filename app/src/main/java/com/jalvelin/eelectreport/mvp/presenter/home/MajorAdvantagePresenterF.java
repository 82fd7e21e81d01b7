/*
 * Requests one page of advantage schools for a major on an io thread, hands the reply to the view
 * on the main thread, and adds the subscription to disposable.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.mvp.view.home.IMajorAdvantageViewF;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages through the advantage schools for one major.
 */
public class MajorAdvantagePresenterF extends BaseFragmentPresenter<IMajorAdvantageViewF> {

    /**
     * Requests ten schools per page, with page forwarded as given. The bean reaches the view
     * without a code check.
     */
    public void getAdvantageList(int majorId,int page){
        // subscribeOn runs the request on the io scheduler, while observeOn moves both callbacks
        // below back to the Android main thread, where the view is updated.
        disposable.add(getApi().getMajorAdvantageSchool(majorId,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolBean>() {
                               @Override
                               public void accept(SchoolBean bean) throws Exception {
                                   view.onAdvantageSchoolSuccess(bean);
                               }
                           }
                        ,new Consumer<Throwable>() {
                            // A plain Consumer is used here instead of the ThrowableConsumer the
                            // other presenters use, so a timeout gets no showNetworkError call and
                            // is reported like any other failure.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // getMessage can be null for some throwables, and such a null is
                                // passed to the view unchanged.
                                view.onErrorMessage(throwable.getMessage());
                            }
                        }));
    }
}
