/*
 * Search list view contract with four callbacks: news results, combined school and major results,
 * entrance channels, and onSchoolId, which also takes a NewsBean.
 */
package com.jalvelin.eelectreport.mvp.view.home;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.EntranceChannelBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.SchoolAndMajorBean;

public interface ISearchListView extends IBaseView {

    void onListSuccess(NewsBean newsBean);

    void onResultSuccess(SchoolAndMajorBean schoolAndMajorBean);

    void onEntranceChannelSuccess(EntranceChannelBean entranceChannelBean);

    void onSchoolId(NewsBean schoolBean);

}
