/*
 * Callbacks for the current collect flag, passed as an int, and a finished collect.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;

public interface ISchoolDetailView extends IBaseView {

    void onIsCollect(int ifCollect);

    void onCollectSuccess();

}
