/*
 * One callback, beyond IBaseView, receives the loaded SubjectBean for the subject report.
 */
package com.jalvelin.eelectreport.mvp.view.subject;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.SubjectBean;

public interface IReportSubjectView extends IBaseView {

    void onSubjectSuccess(SubjectBean subjectBean);

}
