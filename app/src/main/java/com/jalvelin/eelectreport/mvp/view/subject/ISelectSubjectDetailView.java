/*
 * Callbacks cover the no-data case with a message, a loading signal, the SchoolCountBean result
 * and a finished history save.
 */
package com.jalvelin.eelectreport.mvp.view.subject;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.subject.SchoolCountBean;

public interface ISelectSubjectDetailView extends IBaseView {

    void onNoData(String msg);

    void onLoadingResult();

    void onResultSuccess(SchoolCountBean schoolCountBean);

    void onHistorySaveSuccess();

}
