/*
 * Home page view that gets banner data and hot professor data through two separate callbacks, each
 * with its own bean type.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.ProfessorBean;

public interface IHomePageView extends IBaseView {

    void onBannerSuccess(BannerBean bean);

    void onProfessorHotSuccess(ProfessorBean bean);
}
