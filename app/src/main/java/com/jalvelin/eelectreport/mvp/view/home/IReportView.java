/*
 * Report view that receives a system type together with its list of batch strings in one callback.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.SystemTypeBean;

import java.util.List;

public interface IReportView extends IBaseView {

    void onBatchSuccess(SystemTypeBean typeBean, List<String> batchList);
}
