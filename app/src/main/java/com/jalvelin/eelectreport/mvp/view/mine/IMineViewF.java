/*
 * Empty view contract; implementers need only supply IBaseView's members.
 */
package com.jalvelin.eelectreport.mvp.view.mine;

import com.jalvelin.eelectreport.base.IBaseView;

public interface IMineViewF extends IBaseView {

}
