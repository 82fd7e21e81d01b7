package com.jalvelin.eelectreport.mvp.view.volunteer;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.VolunteerResultBean;

public interface IVolunteerResultView extends IBaseView {

    /**
     * Called before the result is requested.
     */
    void onLoadingResult();

    void onResultSuccess(VolunteerResultBean bean);

    /**
     * The volunteer list was saved.
     */
    void onCommitSuccess();

}
