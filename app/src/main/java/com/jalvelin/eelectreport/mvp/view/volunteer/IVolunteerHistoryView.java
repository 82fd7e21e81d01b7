/*
 * A single callback through which a presenter delivers the volunteer history to its screen.
 */
package com.jalvelin.eelectreport.mvp.view.volunteer;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.VolunteerHistoryBean;

public interface IVolunteerHistoryView extends IBaseView {

    void onHistorySuccess(VolunteerHistoryBean bean);

}
