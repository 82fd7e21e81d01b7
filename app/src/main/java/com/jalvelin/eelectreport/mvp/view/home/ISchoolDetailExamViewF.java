/*
 * Exam data view contract for a school detail page: year and batch options both arrive as
 * SystemTypeBean, while school score lines and major score lines each arrive in their own bean.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.MajorLineBean;
import com.jalvelin.eelectreport.bean.SchoolLineBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;

public interface ISchoolDetailExamViewF extends IBaseView {

    void onYearSuccess(SystemTypeBean systemTypeBean);

    void onBatchSuccess(SystemTypeBean systemTypeBean);

    void onSchoolLineSuccess(SchoolLineBean schoolLineBean);

    void onMajorLineSuccess(MajorLineBean majorLineBean);

}
