/*
 * Backs the analysis-report screen with two independent requests. isAddScore fetches a raw body
 * and pulls out an integer flag. getAnalysis loads the report itself after switching the view into
 * a loading state. Both run on the IO scheduler, deliver on the main thread, and share the
 * inherited disposable container.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.alibaba.fastjson.JSONObject;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.home.AnalysisResultBean;
import com.jalvelin.eelectreport.mvp.view.home.IAnalysisResultView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class AnalysisResultPresenter extends BasePresenter<IAnalysisResultView> {

    /**
     * The body is read as a raw ResponseBody rather than a typed bean, so the flag is parsed by
     * hand.
     */
    public void isAddScore(int userId){
        disposable.add(getApi().isAddScore(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) throws Exception {
                                   // An OkHttp body can be consumed only once, so the string is
                                   // read a single time and then parsed.
                                   String jsonStr = responseBody.string();
                                   // getInteger returns a boxed value. If the JSON has no "flag"
                                   // key, unboxing it into int throws a NullPointerException, and
                                   // RxJava routes that exception to the throwable consumer.
                                   int flag = JSONObject.parseObject(jsonStr).getInteger("flag");
                                   view.isAddScoreSuccess(flag);
                               }
                           }
                        ,new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                showNetworkError();
                            }
                        }
                )
        );
    }

    /**
     * taskId is boxed and is passed to the API as given, null included. Unlike the other calls
     * here, the report bean goes to onResultSuccess without any code check.
     */
    public void getAnalysis(int userId,Integer taskId){
        view.onResultLoading();
        disposable.add(getApi().getAnalysisReport(userId,taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnalysisResultBean>() {
                               @Override
                               public void accept(AnalysisResultBean bean) throws Exception {
                                   view.onResultSuccess(bean);
                               }
                           }
                        ,new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                // On timeout the view also receives an error callback, with an
                                // empty message, before showNetworkError. This differs from
                                // onError, which passes the throwable's message.
                                view.onErrorMessage("");
                                showNetworkError();
                            }
                        }));
    }
}
