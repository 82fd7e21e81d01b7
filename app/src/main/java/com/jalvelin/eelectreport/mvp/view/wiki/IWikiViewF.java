/*
 * View driven by WikiPresenterF, where each callback receives news for one of the two type names
 * it recognizes.
 */
package com.jalvelin.eelectreport.mvp.view.wiki;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.NewsBean;

public interface IWikiViewF extends IBaseView {

    void onQuestionSuccess(NewsBean bean);
    void onPaperSuccess(NewsBean bean);
}
