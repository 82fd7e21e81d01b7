/*
 * Callbacks for a three-level province picker, one per level, each carrying a ProvinceBean.
 */
package com.jalvelin.eelectreport.mvp.view;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.ProvinceBean;

public interface IProvinceSelectorView extends IBaseView{
    void onLv1Success(ProvinceBean times);

    void onLv2Success(ProvinceBean times);

    void onLv3Success(ProvinceBean times);
}
