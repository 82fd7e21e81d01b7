/*
 * Supplies a school-detail fragment with score-line data: a table of the school's lines, a ranking
 * of its majors' lines, and the option lists for the year and batch filters. Each request runs on
 * the IO scheduler and reports to the view on the main thread, and each subscription is added to
 * the shared disposable container. getSystemList is called with one of two labels and routes its
 * result to the year or the batch callback. Network failures in all three requests are only
 * logged, never shown to the view.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.bean.MajorLineBean;
import com.jalvelin.eelectreport.bean.SchoolLineBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.mvp.view.home.ISchoolDetailExamViewF;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SchoolDetailExamPresenterF extends BaseFragmentPresenter<ISchoolDetailExamViewF> {

    public SchoolDetailExamPresenterF() {
    }

    /**
     * 分数线-数据表格
     * @param school 院校id
     * @param tName 类型
     * @param subject 科目
     * @param province 地区
     */
    public void getSchoolLine(int school, String tName, String subject, String province){
        // Delivers the bean without checking its response code. A failed request is only logged
        // under the "school" tag, so the table gets no update.
        disposable.add(getApi().getSchoolScoreLine(school, tName, subject, province)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolLineBean>() {
                    @Override
                    public void accept(SchoolLineBean schoolLineBean) throws Exception {
                        view.onSchoolLineSuccess(schoolLineBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.t("school").e(throwable.getMessage());
                    }
                })
        );
    }

    /**
     * 分数线-专业排名
     * @param school 院校id
     * @param tName 类型
     * @param subject 科目
     * @param province 地区
     * @param year 年份
     * @param batch 批次
     */
    public void getMajorScoreLine(int school, String tName, String subject, String province, String year, String batch){
        // year and batch narrow the ranking beyond the four filters the table request uses. The
        // success bean is logged as JSON after it has reached the view.
        disposable.add(getApi().getMajorScoreLine(school, tName, subject, province, year, batch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MajorLineBean>() {
                    @Override
                    public void accept(MajorLineBean majorLineBean) throws Exception {
                        view.onMajorLineSuccess(majorLineBean);
                        Logger.t("school").d(new Gson().toJson(majorLineBean));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures log under the "schoolLine" tag while success logs under
                        // "school", so filtering on one tag shows only half of this request's
                        // output.
                        Logger.t("schoolLine").e(throwable.getMessage());
                    }
                })
        );
    }

    /**
     * 获取年份、批次
     * @param tName "年份"或"批次"
     */
    public void getSystemList(String tName){
        // Passes 1 as the page argument and 10 as the size, so no more than ten options are
        // fetched per call.
        disposable.add(getApi().getSystemType(tName, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SystemTypeBean>() {
                    @Override
                    public void accept(SystemTypeBean systemTypeBean) throws Exception {
                        if(systemTypeBean.getCode() == 200){
                            // TextUtils.equals accepts null. A tName equal to the fixed literal
                            // goes to onYearSuccess, and any other value, including null, falls to
                            // onBatchSuccess.
                            if(TextUtils.equals(tName, "\u5e74\u4efd")){
                                view.onYearSuccess(systemTypeBean);
                            }else{
                                view.onBatchSuccess(systemTypeBean);
                            }
                        }else{
                            // A non-200 code shows the bean's message instead of filling either
                            // list.
                            view.onErrorMessage(systemTypeBean.getMessage());
                        }

                        // Logs every response as JSON, whatever its code.
                        Logger.t("type").d(new Gson().toJson(systemTypeBean));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.t("type").e(throwable.getMessage());
                    }
                })
        );
    }
}
