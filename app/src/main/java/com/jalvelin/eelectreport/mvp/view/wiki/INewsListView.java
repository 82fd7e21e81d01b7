/*
 * Receives each loaded news page from NewsListPresenter, whichever getNewsList overload made the
 * request.
 */
package com.jalvelin.eelectreport.mvp.view.wiki;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.NewsBean;

public interface INewsListView extends IBaseView {

    /**
     * One page of the list.
     */
    void onListSuccess(NewsBean bean);

}
