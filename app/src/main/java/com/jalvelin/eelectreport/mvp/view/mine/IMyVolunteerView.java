/*
 * One callback delivers the loaded MyVolunteerListBean to the view, beyond IBaseView's members.
 */
package com.jalvelin.eelectreport.mvp.view.mine;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.MyVolunteerListBean;

public interface IMyVolunteerView extends IBaseView {

    void onListSuccess(MyVolunteerListBean myVolunteerListBean);

}
