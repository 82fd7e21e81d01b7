/*
 * Callbacks for a profile-completion screen: area picker data, commit result, year data, subject
 * update and the result of the new-gaokao check.
 */
package com.jalvelin.eelectreport.mvp.view;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.YearBean;
import com.jalvelin.eelectreport.bean.area.Area;
import com.jalvelin.eelectreport.bean.area.Cityinfo;
import com.jalvelin.eelectreport.bean.area.Sheng;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;

import java.util.List;

public interface ICompleteInfoView extends IBaseView{
    void onLoadingArea();

    /**
     * Each area level appears twice at the same nesting depth. Province names and Sheng beans nest
     * one level deep, cities two levels and counties three.
     */
    void onAreaSuccess(List<String> provinces, List<List<String>> cities, List<List<List<String>>> counties,
                       List<Sheng> provinces_id, List<List<Cityinfo>> cities_id, List<List<List<Area>>> counties_id);

    void onCommitSuccess();

    void onYearSuccess(YearBean yearBean);

    void onUpdateSubjectSuccess();

    void onIsNewGaoKao(IsNewBean bean);
}
