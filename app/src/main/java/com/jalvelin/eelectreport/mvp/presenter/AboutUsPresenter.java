/*
 * Presenter for a plain IBaseView that adds nothing to BasePresenter.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.base.IBaseView;

public class AboutUsPresenter extends BasePresenter<IBaseView> {
}
