/*
 * Presenter for the intelligent-evaluation view that adds no requests of its own.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.mvp.view.home.IIntelligentEvaluation;

public class IntelligentEvaluationPresenter extends BasePresenter<IIntelligentEvaluation> {
}
