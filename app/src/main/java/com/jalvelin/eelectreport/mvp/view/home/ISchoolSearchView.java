/*
 * Declares no methods of its own; only IBaseView's members apply.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;

public interface ISchoolSearchView extends IBaseView {




}
