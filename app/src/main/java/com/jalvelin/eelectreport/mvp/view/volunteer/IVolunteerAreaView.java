package com.jalvelin.eelectreport.mvp.view.volunteer;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.area.Sheng;

import java.util.List;

public interface IVolunteerAreaView extends IBaseView {

    /**
     * The provinces, in the order of the area data.
     */
    void onAreaSuccess(List<Sheng> beanList);

}
