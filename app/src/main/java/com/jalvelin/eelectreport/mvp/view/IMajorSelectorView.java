/*
 * Callbacks for a three-level major picker, one per level, each delivering a MajorBean.
 */
package com.jalvelin.eelectreport.mvp.view;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.MajorBean;

public interface IMajorSelectorView extends IBaseView{
    void onMajorLv1Success(MajorBean majorBean);

    void onMajorLv2Success(MajorBean majorBean);

    void onMajorLv3Success(MajorBean majorBean);
}
