/*
 * Callbacks mark an update in progress and its success; neither carries data.
 */
package com.jalvelin.eelectreport.mvp.view.mine;

import com.jalvelin.eelectreport.base.IBaseView;

public interface IFeedbackView extends IBaseView {

    void onUpdating();

    void onUpdateSuccess();

}
