/*
 * One callback hands the view a SelectSubjectHistoryBean holding the subject selection history.
 */
package com.jalvelin.eelectreport.mvp.view.mine;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.subject.SelectSubjectHistoryBean;

public interface ISelectSubjectHistoryView extends IBaseView {

    void onHistorySuccess(SelectSubjectHistoryBean selectSubjectHistoryBean);

}
