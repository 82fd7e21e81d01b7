/*
 * Two callbacks: one signals that all data is loading, the other delivers the loaded
 * ReportSubjectBean.
 */
package com.jalvelin.eelectreport.mvp.view.subject;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.subject.ReportSubjectBean;

public interface ISubjectExamResultView extends IBaseView {

    void onAllDataLoading();

    void onAllSuccess(ReportSubjectBean reportSubjectBean);

}
