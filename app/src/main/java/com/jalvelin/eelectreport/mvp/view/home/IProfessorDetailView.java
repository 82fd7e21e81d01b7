/*
 * Two callbacks: one signals that professor detail is loading, the other delivers the loaded
 * ProfessorDetailBean.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.ProfessorDetailBean;

public interface IProfessorDetailView extends IBaseView {

    void onProfessorLoading();

    void onProfessorDetailSuccess(ProfessorDetailBean professorDetailBean);

}
