package com.jalvelin.eelectreport.mvp.view.test;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.AnswerBean;
import com.jalvelin.eelectreport.bean.MBTIBean;

public interface IAnswerSheetView extends IBaseView {

    /**
     * Called before a question set is requested.
     */
    void onAnswerLoading();

    void onAnswerSuccess(AnswerBean bean);

    /**
     * The MBTI question set, which has its own bean.
     */
    void onMBTIAnswerSuccess(MBTIBean bean);

}
