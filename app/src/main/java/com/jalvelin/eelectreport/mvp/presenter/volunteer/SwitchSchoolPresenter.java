/*
 * Handles the volunteer school-switch screen: it fetches switch options for a score and batch, and
 * separately the score lines for a school. Results come back on the main thread and go to
 * ISwitchSchoolView. Only the switch request shows a loading state and reports failures to the
 * user.
 */
package com.jalvelin.eelectreport.mvp.presenter.volunteer;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SchoolLineBean;
import com.jalvelin.eelectreport.bean.SwitchSchoolBean;
import com.jalvelin.eelectreport.mvp.view.volunteer.ISwitchSchoolView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SwitchSchoolPresenter extends BasePresenter<ISwitchSchoolView> {
    /**
     * score and batch are sent as strings exactly as given, together with the user and the current
     * school id.
     */
    public void getSwitchSchool(int userId, String score, String batch, int schoolId) {
        // Loading is shown before the request starts, so every path after it should end in either
        // onSwitchSuccess or onErrorMessage.
        view.onLoadingSwitch();
        disposable.add(getApi().getVolunteerSwitch(userId, score, batch, schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SwitchSchoolBean>() {
                    @Override
                    public void accept(SwitchSchoolBean bean) throws Exception {
                        view.onSwitchSuccess(bean);
                        Logger.t("switch").d(new Gson().toJson(bean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        // On timeout the view gets a fixed message through onErrorMessage, instead
                        // of the base presenter's showNetworkError used elsewhere.
                        view.onErrorMessage("连接超时");
                    }
                }));
    }

    /**
     * Requests the score line of one school for the given type name, subject and province.
     */
    public void getSchoolLine(int school, String tName, String subject, String province) {
        disposable.add(getApi().getSchoolScoreLine(school, tName, subject, province)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolLineBean>() {
                    @Override
                    public void accept(SchoolLineBean bean) throws Exception {
                        view.onSchoolLineSuccess(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures here are only logged; the view gets no callback, so it keeps
                        // whatever it showed before.
                        Logger.t("school").e(throwable.getMessage());
                    }
                }));
    }
}
