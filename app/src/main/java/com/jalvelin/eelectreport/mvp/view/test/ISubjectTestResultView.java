package com.jalvelin.eelectreport.mvp.view.test;

import com.jalvelin.eelectreport.base.IBaseView;

/**
 * Declares no callbacks of its own: the presenter only logs the result.
 */
public interface ISubjectTestResultView extends IBaseView {
}
