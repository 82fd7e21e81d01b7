/*
 * Fetches the data needed to complete a user's profile and registers the user: enrollment years, a
 * province/city/area tree, the isNewGaoKao flag for a province and year, and subject updates. Each
 * request runs on an RxJava IO thread, delivers on the Android main thread and is added to the
 * inherited disposable, with results and errors sent to ICompleteInfoView callbacks. Successful
 * registration and subject updates store the returned token in preferences and push the user info
 * to App; registration also stores the phone. The area tree comes from the private file
 * province.json when it exists, otherwise from the network, and both paths meet in parseAreaInfo.
 */
package com.jalvelin.eelectreport.mvp.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.YearBean;
import com.jalvelin.eelectreport.bean.area.Area;
import com.jalvelin.eelectreport.bean.area.Arealist;
import com.jalvelin.eelectreport.bean.area.City;
import com.jalvelin.eelectreport.bean.area.Cityinfo;
import com.jalvelin.eelectreport.bean.area.Sheng;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.mvp.view.ICompleteInfoView;
import com.jalvelin.eelectreport.network.RetrofitConsumer;
import com.jalvelin.eelectreport.network.ThrowableConsumer;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class CompleteInfoPresenter extends BasePresenter<ICompleteInfoView>{

    public CompleteInfoPresenter() {
    }

    /**
     * Requests the list of years. Only a response whose code is 200 reaches onYearSuccess, and the
     * whole bean is passed on, so any other code ends with no view callback.
     */
    public void getYear(){

        // A failed request is reported to the view through the error consumer.
        disposable.add(getApi().getYear().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<YearBean>() {
            @Override
            public void accept(YearBean bean) throws Exception {
                if (bean.getCode() == 200){
                    view.onYearSuccess(bean);
                }
            }
        }, new ThrowableConsumer<Throwable>() {
            @Override
            public void onError(Throwable throwable) {
                view.onErrorMessage(throwable.getMessage());
            }

            @Override
            public void onTimeOut() {
                showNetworkError();
            }
        }));
    }

    /**
     * Registers the user with the profile fields and the third-party open ids passed in; every
     * argument goes to registerUser unchanged and in this order.
     */
    public void commitInfo(String mobile, String provinceId, String provinceName,
                           String sourceId, String sourceName, String regionId,
                           String regionName, String enrollmentYear, String wxOpenId, String qqOpenId){
        disposable.add(getApi().registerUser(mobile, provinceId, provinceName, sourceId, sourceName,
                regionId, regionName, enrollmentYear,wxOpenId,qqOpenId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean bean) throws Exception {
                        // On code 200 the token from the returned user info is saved under
                        // SP_VARIABLE_CODE and the mobile under SP_PHONE before App is updated, so
                        // both are stored by the time onCommitSuccess runs; any other code shows
                        // the server's message.
                        if (bean.getCode() == 200){
                            FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, bean.getUserinfo().getToken());
                            FileUtil.putPreferencesString(context, FileConstant.SP_PHONE, mobile);
                            App.getInstance().updateUserInfo(bean);
                            view.onCommitSuccess();
                        }else {
                            view.onErrorMessage(bean.getMessage());
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    // A timeout shows the network error, as the other requests do.
                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    /**
     * Shows the loading state first in both paths, then takes the area JSON from province.json
     * when that private file exists, otherwise from the network; either way the text ends in
     * parseAreaInfo and then onAreaSuccess.
     */
    public void getAllArea(){
        view.onLoadingArea();
        if(!FileUtil.isPrivateFileExists("province.json")){
            disposable.add(getApi().getAllArea().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ResponseBody>() {
                @Override
                public void accept(ResponseBody responseBody) throws Exception {
                    Logger.t("area").d("success");
                    parseAreaInfo(responseBody.string());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A network failure is logged and reported to the view as an error.
                    Logger.t("area").d(throwable.getMessage());
                    view.onErrorMessage(throwable.getMessage());
                }
            }));
        }else {
            // The cached file is read synchronously on the calling thread; a read failure shows
            // its message and no area callback follows.
            try {
                String jsonStr = FileUtil.readPrivateFile("province.json");
                parseAreaInfo(jsonStr);
            } catch (IOException e) {
                view.onErrorMessage(e.getMessage());
            }
        }

    }

    /**
     * Turns the JSON into two sets of parallel nested lists, names and beans, at three levels:
     * provinces, cities per province, and areas per city per province. Index i in level 1, [i][j]
     * in level 2 and [i][j][k] in level 3 point to the same entry in both the name and the bean
     * list, and JSON order is kept.
     */
    private void parseAreaInfo(String jsonStr){
        List<String> stringListLv1 = new ArrayList<>();
        List<List<String>> stringListLv2 = new ArrayList<>();
        List<List<List<String>>> stringListLv3 = new ArrayList<>();

        List<Sheng> beanList1 = new ArrayList<>();
        List<List<Cityinfo>> beanList2 = new ArrayList<>();
        List<List<List<Area>>> beanList3 = new ArrayList<>();

        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        // Expects a top-level arealist array, each element bound to Arealist with fastjson.
        List<Arealist> list = JSONArray.parseArray(jsonObject.getJSONArray("arealist").toJSONString(), Arealist.class);
        for (Arealist areaItem : list){
            // Provinces whose Chinese name contains 香港, 澳门 or 台湾 are skipped whole, with their
            // cities and areas, so no partial entries break the index alignment across the six
            // lists.
            if (!areaItem.getSheng().getName_chs().contains("香港") && !areaItem.getSheng().getName_chs().contains("澳门")
                    && !areaItem.getSheng().getName_chs().contains("台湾")){
                stringListLv1.add(areaItem.getSheng().getName_chs());
                beanList1.add(areaItem.getSheng());

                // Per-province buffers are appended to the outer lists only after the city loop,
                // giving exactly one entry per kept province. For a province with two cities where
                // the first has three areas, level 2 gets a list of two names and level 3 a list
                // holding a three-name list and the second city's list.
                List<String> tempStringListLv2 = new ArrayList<>();
                List<List<String>> tempStringListLv3 = new ArrayList<>();

                List<Cityinfo> tempCityList = new ArrayList<>();
                List<List<Area>> tempAreaList = new ArrayList<>();

                for (City cityItem : areaItem.getCity()){
                    tempStringListLv2.add(cityItem.getCityinfo().getName_chs());
                    tempCityList.add(cityItem.getCityinfo());

                    // Each city gets its own area list even when it has no areas, so level 3 holds
                    // one list per city.
                    List<String> tempL3List = new ArrayList<>();
                    List<Area> tempAreaItemList = new ArrayList<>();
                    for (Area tempArea : cityItem.getArea()){
                        tempL3List.add(tempArea.getName_chs());
                        tempAreaItemList.add(tempArea);
                    }
                    tempStringListLv3.add(tempL3List);
                    tempAreaList.add(tempAreaItemList);
                }
                stringListLv2.add(tempStringListLv2);
                stringListLv3.add(tempStringListLv3);

                beanList2.add(tempCityList);
                beanList3.add(tempAreaList);
            }
        }

        // Called on whichever thread ran parseAreaInfo: the main thread after the network path,
        // the caller's thread for the file path.
        view.onAreaSuccess(stringListLv1, stringListLv2, stringListLv3, beanList1, beanList2, beanList3);


    }

    /**
     * Passes the whole IsNewBean for this user, province name and year to the view; success goes
     * through RetrofitConsumer's success hook.
     */
    public void isNewGaoKao(int userId, String provinceName, String year){
        disposable.add(getApi().getIsNewGaoKao(userId, provinceName, year).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RetrofitConsumer<IsNewBean>() {
            @Override
            public void success(IsNewBean bean) {
                view.onIsNewGaoKao(bean);
            }
        }, new ThrowableConsumer<Throwable>() {
            @Override
            public void onError(Throwable throwable) {
                view.onErrorMessage(throwable.getMessage());
            }

            @Override
            public void onTimeOut() {
                showNetworkError();
            }
        }));
    }

    /**
     * Chains two requests: once updateUserSubject emits, its BaseBean is ignored and getUserInfo
     * is called with the given token, and an error in either request skips the rest and reaches
     * the error consumer. The refreshed token replaces the stored one and App is updated before
     * onUpdateSubjectSuccess.
     */
    public void updateSubject(final int userId, String subject, final String token){
        disposable.add(getApi().updateUserSubject(userId,subject).subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseBean, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(BaseBean bean) throws Exception {
                        return getApi().getUserInfo(token);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitConsumer<UserInfoBean>() {
                    @Override
                    public void success(UserInfoBean bean) {
                        FileUtil.putPreferencesString(context, FileConstant.SP_VARIABLE_CODE, bean.getUserinfo().getToken());
                        App.getInstance().updateUserInfo(bean);
                        view.onUpdateSubjectSuccess();
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }
                }));
    }

}
