/*
 * Binds the subject-people view to the shared presenter base and adds no requests of its own.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.mvp.view.subject.ISelectSubjectPeopleView;

public class SelectSubjectPeoplePresenter extends BasePresenter<ISelectSubjectPeopleView> {
}
