/*
 * Loads major recommendations for test results from the server and hands each result to the
 * attached ITestResultMajorView. Each method starts one request on the io scheduler and delivers
 * the result on the Android main thread. Each subscription is added to the inherited disposable
 * container. Three methods fetch a paged MajorBean list (Holland, ability, MBTI) and report it
 * through the same onMajorSuccess callback, so the view cannot tell from the callback which query
 * produced it. The fourth fetches a subject-based report instead. All four send errors to
 * onErrorMessage and timeouts to showNetworkError.
 */
package com.jalvelin.eelectreport.mvp.presenter.test;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.bean.subject.ReportSubjectListBean;
import com.jalvelin.eelectreport.mvp.view.test.ITestResultMajorView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class TestResultMajorPresenter extends BasePresenter<ITestResultMajorView> {

    /**
     * Requests one page of Holland-based majors for the given pid, filtered by paramMap.
     */
    public void getHollandMajor(int pid, Map<String,Integer> paramMap,int page) {
        // The page size is fixed at 10 here, so the caller only picks the page number.
        disposable.add(getApi().getHollandMajor(pid,paramMap,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MajorBean>() {
                    @Override
                    public void accept(MajorBean bean) throws Exception {
                        // The view is notified before the Gson serialization used for logging, so
                        // a slow log step does not delay the UI update.
                        view.onMajorSuccess(bean);
                        Logger.t("hollandMajor").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Throwable.getMessage() may be null, so the view must accept a null
                        // message.
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // The timeout branch of ThrowableConsumer skips onErrorMessage and shows
                        // the base presenter's network error instead.
                        showNetworkError();
                    }
                }));
    }

    /**
     * Same flow as getHollandMajor with the ability endpoint, a page size of 10 and the
     * "abilityMajor" log tag.
     */
    public void getAbilityMajor(int pid, Map<String,Integer> paramMap,int page) {
        disposable.add(getApi().getAbilityMajor(pid,paramMap,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MajorBean>() {
                    @Override
                    public void accept(MajorBean bean) throws Exception {
                        view.onMajorSuccess(bean);
                        Logger.t("abilityMajor").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                }));
    }

    /**
     * Takes a type code string rather than a parameter map, and unlike the other two major queries
     * it does not log the response.
     */
    public void getMBTIMajor(int pid, String typeCode,int page) {
        disposable.add(getApi().getMBTIMajor(pid,typeCode,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MajorBean>() {
                    @Override
                    public void accept(MajorBean bean) throws Exception {
                        view.onMajorSuccess(bean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                }));
    }

    /**
     * Fetches the level-3 subject report for a user, where subjectIds is passed through as a
     * single string.
     */
    public void getSubject3(int userId, int pid, String subjectIds) {
        // Only this method tells the view that loading has started, before the request is
        // subscribed; the paged major queries do not call onLoadingMajor.
        view.onLoadingMajor();
        disposable.add(getApi().getSubjectReportLv3(userId,pid,subjectIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReportSubjectListBean>() {
                    @Override
                    public void accept(ReportSubjectListBean bean) throws Exception {
                        // Delivered through its own callback because the result type is
                        // ReportSubjectListBean, not MajorBean.
                        view.onSubjectMajorSuccess(bean);
                        Logger.t("subject").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                }));
    }
}
