/*
 * A single callback for a system-type picker, delivering the loaded SystemTypeBean.
 */
package com.jalvelin.eelectreport.mvp.view;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.SystemTypeBean;

public interface ISystemTypeSelectView extends IBaseView{
    void onSystemTypeSuccess(SystemTypeBean systemTypeBean);
}
