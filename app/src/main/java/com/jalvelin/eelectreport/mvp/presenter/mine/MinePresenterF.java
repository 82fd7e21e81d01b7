/*
 * Fragment presenter for IMineViewF that adds nothing to BaseFragmentPresenter.
 */
package com.jalvelin.eelectreport.mvp.presenter.mine;

import com.jalvelin.eelectreport.base.BaseFragmentPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.IMineViewF;

public class MinePresenterF extends BaseFragmentPresenter<IMineViewF> {

}
