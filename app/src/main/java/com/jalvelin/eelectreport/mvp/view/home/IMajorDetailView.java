/*
 * Major detail view contract with callbacks for similar majors, the collect flag passed as an int,
 * and a finished collect.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.MajorBean;

public interface IMajorDetailView extends IBaseView {

    void onSimilarSuccess(MajorBean majorBean);

    void onIsCollectSuccess(int ifCollect);

    void onCollectSuccess();

}
