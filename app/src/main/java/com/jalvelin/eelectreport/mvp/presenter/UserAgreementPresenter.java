/*
 * Presenter for IUserAgreementView that adds no members to BasePresenter.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.mvp.view.IUserAgreementView;

public class UserAgreementPresenter extends BasePresenter<IUserAgreementView> {
}
