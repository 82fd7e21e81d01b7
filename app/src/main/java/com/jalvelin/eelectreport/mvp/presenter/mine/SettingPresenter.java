/*
 * Attaches an ISettingView to the base presenter and adds no requests of its own.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.mvp.view.mine.ISettingView;

public class SettingPresenter extends BasePresenter<ISettingView>{
}
