/*
 * View contract with one callback, beyond IBaseView, that receives a loaded SchoolBean.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.SchoolBean;

public interface IMajorAdvantageViewF extends IBaseView {

    void onAdvantageSchoolSuccess(SchoolBean schoolBean);

}
