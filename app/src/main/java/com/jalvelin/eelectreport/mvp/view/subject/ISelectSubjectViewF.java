/*
 * Subject selection page view contract that receives banner data as a BannerBean and news as a
 * NewsBean, through separate callbacks.
 */
package com.jalvelin.eelectreport.mvp.view.subject;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.NewsBean;

public interface ISelectSubjectViewF extends IBaseView {

    void onBannerSuccess(BannerBean bannerBean);

    void onNewsSuccess(NewsBean newsBean);

}
