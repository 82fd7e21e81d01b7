/*
 * View contract with a single callback that delivers a MajorBean of similar majors.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.MajorBean;

public interface IMajorIntroduceViewF extends IBaseView {

    void onSimilarSuccess(MajorBean majorBean);

}
