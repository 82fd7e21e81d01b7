/*
 * Contract for a screen that receives subject-selection history from its presenter in a single
 * callback.
 */
package com.jalvelin.eelectreport.mvp.view;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.SelectSubjectHistoryBean;

public interface ISelectSubjectHistoryView extends IBaseView {

    void onHistorySuccess(SelectSubjectHistoryBean bean);
}
