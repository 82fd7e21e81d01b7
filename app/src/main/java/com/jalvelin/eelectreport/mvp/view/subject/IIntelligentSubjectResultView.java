/*
 * Result screen contract with three states: loading, empty with a message, and loaded with a
 * result bean.
 */
package com.jalvelin.eelectreport.mvp.view.subject;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.SelectSubjectResultBean;

public interface IIntelligentSubjectResultView extends IBaseView {

    void onLoadingResult();
    void onNoData(String msg);
    void onResultSuccess(SelectSubjectResultBean bean);
}
