/*
 * Binds a school search view to BasePresenter with no requests of its own, so it offers only what
 * the base class provides.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.mvp.view.home.ISchoolSearchView;

public class SchoolSearchPresenter extends BasePresenter<ISchoolSearchView> {

    public SchoolSearchPresenter() {
    }

}
