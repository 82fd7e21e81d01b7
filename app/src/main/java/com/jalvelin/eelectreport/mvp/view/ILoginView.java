/*
 * Callbacks for the login flow: login success, year options, start of registration with a subject
 * and year, and the year and subject update results.
 */
package com.jalvelin.eelectreport.mvp.view;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;

import java.util.List;

public interface ILoginView  extends IBaseView{
    void onLoginSuccess();

    void onYearSuccess(List<String> years);

    void onRegisterStart(String subject, String year);

    void onUpdateYearSuccess();

    void onUpdateSubjectSuccess();

    void onIsNewGaoKao(IsNewBean bean);
}
