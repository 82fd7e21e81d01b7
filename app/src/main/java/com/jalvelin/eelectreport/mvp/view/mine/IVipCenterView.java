/*
 * VIP center view contract: its callbacks deliver score changes, VIP commodities, refreshed user
 * info, missions, score change records, the result of adding a reminder, and whether the new
 * gaokao applies.
 */
package com.jalvelin.eelectreport.mvp.view.mine;

import com.jalvelin.eelectreport.base.IBaseView;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.VipBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.bean.mine.MissionBean;
import com.jalvelin.eelectreport.bean.mine.ScoreChangeBean;

public interface IVipCenterView extends IBaseView {

    //更改积分
    void onScoreChange(BaseBean baseBean);

    //VIP商品列表
    void onVipCommoditySuccess(VipBean vipBean);

    /**
     * Receives the UserInfoBean produced by a user info update.
     */
    void onUpdateUserInfoSuccess(UserInfoBean userInfoBean);

    //任务列表
    void onMissionListSuccess(MissionBean missionBean);

    //积分变更记录列表
    void onScoreListSuccess(ScoreChangeBean scoreChangeBean);

    //添加到时机提醒
    void onAddCrashSuccess();

    //查询是否是新高考
    void onIsNewGaoKaoSuccess(IsNewBean isNewBean);
}
