/*
 * A presenter typed to IIntelligentEvaluation that declares no members of its own.
 */
package com.jalvelin.eelectreport.mvp.presenter.volunteer;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.mvp.view.volunteer.IIntelligentEvaluation;

public class IntelligentEvaluationPresenter extends BasePresenter<IIntelligentEvaluation>{
}
