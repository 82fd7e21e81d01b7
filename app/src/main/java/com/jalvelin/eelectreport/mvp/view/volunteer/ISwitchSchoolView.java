/*
 * Callbacks for switching schools: a loading signal before the request, the school list, and a
 * SchoolLineBean result.
 */
package com.jalvelin.eelectreport.mvp.view.volunteer;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.SchoolLineBean;
import com.jalvelin.eelectreport.bean.SwitchSchoolBean;

public interface ISwitchSchoolView extends IBaseView {

    /**
     * Called before the school list is requested.
     */
    void onLoadingSwitch();

    void onSwitchSuccess(SwitchSchoolBean bean);

    void onSchoolLineSuccess(SchoolLineBean bean);

}
