/*
 * Posts a user's subject-test answers for analysis or history and reads the raw HTTP body instead
 * of a parsed bean. Each response body is read into a string and written to the "result" log. No
 * view method is called on success, failure or timeout.
 */
package com.jalvelin.eelectreport.mvp.presenter.test;

import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.mvp.view.test.ISubjectTestResultView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

public class SubjectTestResultPresenter extends BasePresenter<ISubjectTestResultView> {

    /**
     * The API returns an OkHttp ResponseBody, so no JSON mapping happens here. map carries the
     * answers as strings, and key is a boxed Integer that is forwarded even when it is null.
     */
    public void getSubjectAnalysis(int userId, Map<String, String> map, Integer key) {
        disposable.add(
                getApi().getSubjectAnalysis(userId, map, key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseBody>() {
                            @Override
                            public void accept(ResponseBody bean) throws Exception {
                                // string() reads the whole body into memory and closes it, so the
                                // body cannot be read again after this line. Because of observeOn,
                                // that read runs on the main thread.
                                Logger.t("result").d(bean.string());
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Only the message is logged; nothing reaches the view.
                                Logger.t("result").e(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {

                            }
                        })
        );
    }

    /**
     * Same flow as getSubjectAnalysis against the history endpoint, with a primitive int key.
     */
    public void getSubjectHistory(int userId, Map<String, String> map, int key) {
        disposable.add(
                getApi().getSubjectHistory(userId, map, key)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseBody>() {
                            @Override
                            public void accept(ResponseBody bean) throws Exception {
                                // As above, this consumes and closes the body while logging it.
                                Logger.t("result").d(bean.string());
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            // Unlike getSubjectAnalysis, errors here are not logged at all.
                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onTimeOut() {

                            }
                        })
        );
    }
}
