/*
 * Collection view contract with separate callbacks for collected schools, as a SchoolBean, and
 * collected majors, as a MajorBean.
 */
package com.jalvelin.eelectreport.mvp.view.mine;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.bean.SchoolBean;

public interface ICollectView extends IBaseView {

    void onSchoolSuccess(SchoolBean schoolBean);

    void onMajorSuccess(MajorBean majorBean);

}
