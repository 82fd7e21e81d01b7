/*
 * Receives one loaded news detail; errors arrive through the inherited IBaseView callbacks.
 */
package com.jalvelin.eelectreport.mvp.view.wiki;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.NewsDetailBean;

public interface INewsDetailView extends IBaseView {

    void onNewsSuccess(NewsDetailBean bean);

}
