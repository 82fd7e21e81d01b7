/*
 * Major-selection view that receives level-2 and level-3 data through separate callbacks that
 * share one bean type.
 */
package com.jalvelin.eelectreport.mvp.view.subject;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.SelectSubjectMajorBean;

public interface ISelectSubjectMajorView extends IBaseView {

    void onLv2Success(SelectSubjectMajorBean bean);
    void onLv3Success(SelectSubjectMajorBean bean);
}
