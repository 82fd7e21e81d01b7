/*
 * Presenter bound to ISearchView that adds nothing to BasePresenter.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.mvp.view.home.ISearchView;

public class SearchPresenter extends BasePresenter<ISearchView> {

}
