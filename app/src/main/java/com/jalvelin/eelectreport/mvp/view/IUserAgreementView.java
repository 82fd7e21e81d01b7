/*
 * Adds no methods, so implementing it requires only the members of IBaseView.
 */
package com.jalvelin.eelectreport.mvp.view;

import com.jalvelin.eelectreport.base.IBaseView;

public interface IUserAgreementView extends IBaseView {

}
