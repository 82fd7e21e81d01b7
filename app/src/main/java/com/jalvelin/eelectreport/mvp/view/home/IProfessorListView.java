/*
 * Professor list view contract: one callback signals loading, another hands over the list of
 * ProfessorBean.ListBean entries rather than the wrapping bean.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.ProfessorBean;

import java.util.List;

public interface IProfessorListView extends IBaseView {

    void onLoadingProfessorList();

    void onProfessorListSuccess(List<ProfessorBean.ListBean> ListBeans);

}
