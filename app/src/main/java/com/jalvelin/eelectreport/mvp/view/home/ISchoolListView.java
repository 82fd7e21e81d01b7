/*
 * School list view contract: the list itself comes as a SchoolBean, three filter option sets
 * (batch, level and type) share SystemTypeBean, and locations arrive as a list of Sheng.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.bean.area.Sheng;

import java.util.List;

public interface ISchoolListView extends IBaseView {

    void onSchoolListSuccess(SchoolBean schoolBean);

    void onBatchSuccess(SystemTypeBean systemTypeBean);

    void onSchoolLevelSuccess(SystemTypeBean systemTypeBean);

    void onSchoolTypeSuccess(SystemTypeBean systemTypeBean);

    void onLocationSuccess(List<Sheng> locationBeans);

}
