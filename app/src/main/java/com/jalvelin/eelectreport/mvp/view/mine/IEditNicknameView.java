/*
 * One callback, carrying no data, signals that the nickname edit succeeded.
 */
package com.jalvelin.eelectreport.mvp.view.mine;

import com.jalvelin.eelectreport.base.IBaseView;

public interface IEditNicknameView extends IBaseView {

    void onEditSuccess();

}
