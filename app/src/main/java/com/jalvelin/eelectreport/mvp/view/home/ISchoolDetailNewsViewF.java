/*
 * One callback, beyond IBaseView, that receives the NewsBean loaded for a school's news.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.NewsBean;

public interface ISchoolDetailNewsViewF extends IBaseView {

    void onNewsSuccess(NewsBean newsBean);

}
