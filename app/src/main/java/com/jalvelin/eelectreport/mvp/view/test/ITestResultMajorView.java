/*
 * Callbacks a presenter uses to report major-list, major-detail and subject-major results to its
 * screen.
 */
package com.jalvelin.eelectreport.mvp.view.test;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.bean.home.MajorDetailBean;
import com.jalvelin.eelectreport.bean.subject.ReportSubjectListBean;

public interface ITestResultMajorView extends IBaseView {

    /**
     * Called before a major list is requested.
     */
    void onLoadingMajor();

    /**
     * This is overloaded with the MajorDetailBean version; a call resolves by the static type of
     * its argument.
     */
    void onMajorSuccess(MajorBean bean);

    /**
     * A single major's detail.
     */
    void onMajorSuccess(MajorDetailBean bean);

    void onSubjectMajorSuccess(ReportSubjectListBean bean);

}
