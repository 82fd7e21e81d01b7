/*
 * Loads the question set for one of five tests by version number and delivers it to an
 * answer-sheet view on the main thread. Four loaders call onAnswerLoading first; getSubjectTest
 * does not. The Holland, ability, job and subject sets all arrive as AnswerBean through
 * onAnswerSuccess, while MBTI uses its own bean and callback. Every loader reports thrown errors
 * to the view with the throwable's message, and reports timeouts with one fixed Chinese
 * connection-timeout string.
 */
package com.jalvelin.eelectreport.mvp.presenter.test;

import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.AnswerBean;
import com.jalvelin.eelectreport.bean.MBTIBean;
import com.jalvelin.eelectreport.mvp.view.test.IAnswerSheetView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AnswerSheetPresenter extends BasePresenter<IAnswerSheetView> {

    /**
     * version is forwarded unchanged to pick the Holland question set. The loading callback fires
     * synchronously before subscribing, and results are posted to the main thread, so even a very
     * fast response arrives after it.
     */
    public void getHollandTest(int version) {
        view.onAnswerLoading();
        disposable.add(
                getApi().getHollandTest(version)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AnswerBean>() {

                            @Override
                            public void accept(AnswerBean answerBean) throws Exception {
                                view.onAnswerSuccess(answerBean);

                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Failures are logged and passed to the view.
                                Logger.t("holland").e(throwable.getMessage());
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                // A timeout shows a fixed Chinese connection-timeout string rather
                                // than the throwable's message. Every loader in this class uses
                                // the same text.
                                view.onErrorMessage("连接超时");
                            }
                        })
        );
    }

    /**
     * The MBTI set comes back as MBTIBean and goes to onMBTIAnswerSuccess, so the view needs a
     * separate handler for this test.
     */
    public void getMBTITest(int version) {
        view.onAnswerLoading();
        disposable.add(
                getApi().getMBTITest(version)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<MBTIBean>() {
                            @Override
                            public void accept(MBTIBean mbtiBean) throws Exception {
                                // This is the only loader whose success callback differs from
                                // onAnswerSuccess.
                                view.onMBTIAnswerSuccess(mbtiBean);
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Errors are logged under the "mdbi" tag and passed to the view.
                                Logger.t("mdbi").e(throwable.getMessage());
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                view.onErrorMessage("连接超时");
                            }
                        })
        );
    }

    /**
     * Ability questions share AnswerBean and onAnswerSuccess with the Holland loader. The callback
     * alone does not say which test was loaded, so the view has to remember which loader it
     * called.
     */
    public void getAbilityTest(int version) {
        view.onAnswerLoading();
        disposable.add(
                getApi().getAbilityTest(version)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AnswerBean>() {
                            @Override
                            public void accept(AnswerBean answerBean) throws Exception {
                                view.onAnswerSuccess(answerBean);
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Errors are logged under the "holland" tag, the same tag the
                                // Holland loader uses, so log lines from both tests appear
                                // together.
                                Logger.t("holland").e(throwable.getMessage());
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                view.onErrorMessage("连接超时");
                            }
                        })
        );
    }

    /**
     * Job-test questions also arrive as AnswerBean through onAnswerSuccess, after the same loading
     * callback as the Holland and ability loaders.
     */
    public void getJobTest(int version) {
        view.onAnswerLoading();
        disposable.add(
                getApi().getJobTest(version)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AnswerBean>() {
                            @Override
                            public void accept(AnswerBean answerBean) throws Exception {
                                view.onAnswerSuccess(answerBean);
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Failures are logged and passed to the view.
                                Logger.t("job").e(throwable.getMessage());
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                view.onErrorMessage("连接超时");
                            }
                        })
        );
    }

    /**
     * No onAnswerLoading call comes before this request. A view that relies on that callback to
     * show progress gets none for the subject test.
     */
    public void getSubjectTest(int version) {
        disposable.add(
                getApi().getSubjectTest(version)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AnswerBean>() {
                            @Override
                            public void accept(AnswerBean answerBean) throws Exception {
                                view.onAnswerSuccess(answerBean);
                            }
                        }, new ThrowableConsumer<Throwable>() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Errors are logged and passed to the view.
                                Logger.t("subject").e(throwable.getMessage());
                                view.onErrorMessage(throwable.getMessage());
                            }

                            @Override
                            public void onTimeOut() {
                                // The same fixed timeout text as the other loaders.
                                view.onErrorMessage("连接超时");
                            }
                        })
        );
    }

}
