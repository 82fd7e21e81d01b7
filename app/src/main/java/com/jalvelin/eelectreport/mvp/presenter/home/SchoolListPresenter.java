/*
 * Loads school lists, filter option lists and the province list for the school-list view. Network
 * calls run on the IO scheduler and deliver on the Android main thread, and each subscription is
 * kept in the inherited disposable collection. Results go to view callbacks, failures go to
 * onErrorMessage and timeouts go to the inherited network-error handler. getSchoolList and
 * getSchoolListByName both request 10 schools per page and report through the same
 * onSchoolListSuccess, so the view cannot tell which query produced a page. getAllArea reads a
 * private file named province.json when it exists and calls the area API otherwise, and both paths
 * end in parseAreaInfo, which turns the area JSON into a list of Sheng objects.
 */
package com.jalvelin.eelectreport.mvp.presenter.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.bean.area.Arealist;
import com.jalvelin.eelectreport.bean.area.Sheng;
import com.jalvelin.eelectreport.mvp.view.home.ISchoolListView;
import com.jalvelin.eelectreport.network.ThrowableConsumer;
import com.jalvelin.eelectreport.util.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class SchoolListPresenter extends BasePresenter<ISchoolListView> {

    public SchoolListPresenter() {
    }

    /**
     * 院校列表
     * @param tName 类型
     * @param name  院校名称
     * @param province 地区
     * @param currentPage 当前页
     */
    public void getSchoolList(String tName, String name, String province, int currentPage){
        // Filters here are passed as strings, in contrast to the Integer ids taken by
        // getSchoolListByName; the page size is 10.
        disposable.add(getApi().getSchoolList(tName, name, province, currentPage, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolBean>() {
                    @Override
                    public void accept(SchoolBean schoolBean) throws Exception {
                        view.onSchoolListSuccess(schoolBean);
                        Logger.t("school").d(new Gson().toJson(schoolBean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onErrorMessage(error.getMessage());
                    }
                })
        );
    }

    /**
     * 院校搜素
     * @param name 院校名称
     * @param area 地区名称
     * @param type 院校类型
     * @param level 院校层次
     * @param batch 录取批次
     * @param currentPage 当前页
     */
    public void getSchoolListByName(String name, Integer area, Integer type, Integer level, Integer batch, int currentPage){
        // The Integer filter parameters accept null, and each one is forwarded to the API exactly
        // as given, alongside the fixed page size of 10.
        disposable.add(getApi().getSchoolListByName(name, area, type, level, batch, currentPage, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolBean>() {
                    @Override
                    public void accept(SchoolBean schoolBean) throws Exception {
                        view.onSchoolListSuccess(schoolBean);
                        Logger.t("school").d(new Gson().toJson(schoolBean));
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        showNetworkError();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Of the two school-list queries, only this search path logs the error
                        // before reporting it.
                        Logger.t("school").d(error.getMessage());
                        view.onErrorMessage(error.getMessage());
                    }
                })
        );
    }

    /**
     * 获取搜索筛选类型列表
     * @param tName "录取批次" "院校类型" "院校层次"
     */
    public void getSystemType(String tName){
        // Only the first page of 20 entries is requested for a filter type, and no further pages
        // are fetched.
        disposable.add(getApi().getSystemType(tName, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SystemTypeBean>() {
                               @Override
                               public void accept(SystemTypeBean systemTypeBean) throws Exception {
                                   // The captured tName decides which view method receives the
                                   // result; it is matched against three fixed escaped literals
                                   // labelled by the trailing comments, and any other value still
                                   // makes the request but triggers no callback at all.
                                   if(TextUtils.equals(tName, "\u5f55\u53d6\u6279\u6b21")){//批次
                                       view.onBatchSuccess(systemTypeBean);
                                   }else if(TextUtils.equals(tName, "\u9662\u6821\u7c7b\u578b")){//院校类型
                                       view.onSchoolTypeSuccess(systemTypeBean);
                                   }else if(TextUtils.equals(tName, "\u9662\u6821\u5c42\u6b21")){//院校层次
                                       view.onSchoolLevelSuccess(systemTypeBean);
                                   }

                               }
                           }, new ThrowableConsumer<Throwable>() {
                               @Override
                               public void onTimeOut() {
                                   showNetworkError();
                               }

                               @Override
                               public void onError(Throwable error) {
                                   view.onErrorMessage(error.getMessage());
                               }
                           }
                )
        );
    }


    /**
     * 获取地区
     */
    public void getAllArea(){
        // The presence of province.json in private storage decides the source: if it is absent the
        // list is fetched over the network, and if it is present it is read locally and
        // synchronously.
        if(!FileUtil.isPrivateFileExists("province.json")){
            disposable.add(getApi().getAllArea()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            Logger.t("area").d("success");
                            // The raw body is read as a string and parsed here, on the main
                            // thread, because observeOn has already switched threads.
                            parseAreaInfo(responseBody.string());
                        }
                    }, new ThrowableConsumer<Throwable>() {
                        @Override
                        public void onError(Throwable error) {
                            view.onErrorMessage(error.getMessage());
                        }

                        @Override
                        public void onTimeOut() {
                            showNetworkError();
                        }
                    })
            );
        }else {
            try {
                // This branch runs on the caller's thread with no Rx scheduling, so the view
                // callback fires before getAllArea returns.
                String jsonStr= FileUtil.readPrivateFile("province.json");
                parseAreaInfo(jsonStr);
            } catch (IOException e) {
                // A read failure is reported the same way as a network error, through
                // onErrorMessage with the exception's message.
                view.onErrorMessage(e.getMessage());
            }

        }

    }

    /**
     * 解析地址库json
     * @param jsonStr
     */
    private void parseAreaInfo(String jsonStr){
        // The JSON root is expected to be an object holding an "arealist" array; each entry is
        // mapped to Arealist and only its Sheng is kept, in array order, so a two-entry array
        // yields a two-element list.
        List<Sheng> beanList1 = new ArrayList<>();
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        // The array is serialized back to a string and parsed again so that fastjson can bind each
        // element to the Arealist class.
        List<Arealist> allArea= JSONArray.parseArray(jsonObject.getJSONArray("arealist").toJSONString(), Arealist.class);
        for(Arealist areaItem : allArea){
            beanList1.add(areaItem.getSheng());
        }
        // An empty "arealist" array still calls onLocationSuccess, with an empty list.
        view.onLocationSuccess(beanList1);
    }


}
