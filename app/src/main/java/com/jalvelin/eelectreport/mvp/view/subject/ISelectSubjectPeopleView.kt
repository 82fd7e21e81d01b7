/*
 * Declares no callbacks of its own; an implementer gets only what IBaseView defines.
 */
package com.jalvelin.eelectreport.mvp.view.subject

import com.jalvelin.eelectreport.base.IBaseView

interface ISelectSubjectPeopleView : IBaseView {
}
