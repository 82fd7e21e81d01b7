/*
 * Major search view contract with three parallel callbacks, one per level, each receiving a
 * MajorBean for that level.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.MajorBean;

public interface IMajorSearchView extends IBaseView {

    void onMajorSuccessLv1(MajorBean majorBean);

    void onMajorSuccessLv2(MajorBean majorBean);

    void onMajorSuccessLv3(MajorBean majorBean);

}
