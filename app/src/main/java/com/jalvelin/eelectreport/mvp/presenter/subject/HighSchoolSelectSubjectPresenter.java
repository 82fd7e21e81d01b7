/*
 * Drives a high-school search screen. It loads a paged school list filtered by name, province,
 * type, level and batch, the option lists for three of those filters, and the province list. Each
 * request is kept in the inherited disposable, runs on the io scheduler and reports to the view on
 * the main thread. Option lists are routed to a view method by the type name passed in. The
 * province list comes from a private province.json file when one exists and from the server
 * otherwise, and both sources go through parseAreaInfo.
 */
package com.jalvelin.eelectreport.mvp.presenter.subject;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.bean.area.Arealist;
import com.jalvelin.eelectreport.bean.area.Sheng;
import com.jalvelin.eelectreport.mvp.view.subject.IHighSchoolSelectSubject;
import com.jalvelin.eelectreport.network.ThrowableConsumer;
import com.jalvelin.eelectreport.util.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class HighSchoolSelectSubjectPresenter extends BasePresenter<IHighSchoolSelectSubject> {
    /**
     * Page size is fixed at 10, so page picks which block of ten results the server returns. The
     * nullable Integer filters are passed through as given, and the bean reaches the view without
     * any response-code check.
     */
    public void getHighSchoolList(String schoolName, Integer provinceId, Integer typeId, Integer levelId, Integer batchId, int page) {
        disposable.add(getApi()
                .getHighSchoolSelectList(schoolName, provinceId, typeId, levelId, batchId, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolBean>() {
                    @Override
                    public void accept(SchoolBean schoolBean) throws Exception {
                        view.onSchoolListSuccess(schoolBean);
                    }
                }, new ThrowableConsumer<Throwable>() {
                    @Override
                    public void onTimeOut() {
                        view.onErrorMessage("请求超时");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorMessage(throwable.getMessage());
                    }
                }));
    }

    /**
     * Asks for page 1 with up to 20 entries of the named type list. The name does two jobs: it
     * selects the list on the server and, in the callback, chooses which view method receives it.
     * tName is final so the anonymous consumer can read it.
     */
    public void getSystemType(final String tName) {
        disposable.add(getApi()
                .getSystemType(tName, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SystemTypeBean>() {
                    @Override
                    public void accept(SystemTypeBean systemTypeBean) throws Exception {
                        // A name other than these three literals has its response dropped without
                        // any view call.
                        if (TextUtils.equals(tName, "录取批次")) {
                            view.onBatchSuccess(systemTypeBean);
                        } else if (TextUtils.equals(tName, "院校类型")) {
                            view.onSchoolTypeSuccess(systemTypeBean);
                        } else if (TextUtils.equals(tName, "院校层次")) {
                            view.onSchoolLevelSuccess(systemTypeBean);
                        }
                    }
                }, new ThrowableConsumer<Throwable>() {
                    // Both failure callbacks are empty, so a failed option request leaves the view
                    // unchanged and shows no message.
                    @Override
                    public void onTimeOut() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                }));
    }

    public void getAllArea() {
        // Nothing in this method writes province.json, so a body downloaded here is parsed but not
        // saved.
        if (!FileUtil.isPrivateFileExists("province.json")) {
            disposable.add(getApi()
                    .getAllArea()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            Logger.t("area").d("success");
                            // string() reads the whole body into memory. It runs on the main
                            // thread because observeOn comes before subscribe, and an exception
                            // from parsing reaches the error consumer below.
                            parseAreaInfo(responseBody.string());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network and parse errors are logged and passed to the view.
                            Logger.t("area").d(throwable.getMessage());
                            view.onErrorMessage(throwable.getMessage());
                        }
                    }));
        } else {
            try {
                // The cached file is read and parsed synchronously on the calling thread. Only an
                // IOException from reading is caught, so an exception thrown while parsing goes up
                // to the caller.
                String jsonStr = FileUtil.readPrivateFile("province.json");
                parseAreaInfo(jsonStr);
            } catch (IOException e) {
                view.onErrorMessage(e.getMessage());
            }
        }
    }

    private void parseAreaInfo(String jsonStr) {
        // Expects a top-level object holding an arealist array. Each entry's sheng value is
        // collected in order, so the view gets one item per entry, and an empty arealist gives it
        // an empty list.
        List<Sheng> beanList1 = new ArrayList<>();
        //json字符串转成json对象
        com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        //将json对象转成JSONArray
        JSONArray jsonArray = jsonObject.getJSONArray("arealist");
        //将jsonArray转成String,再将String转成集合
        List<Arealist> beanList = JSONArray.parseArray(jsonArray.toJSONString(), Arealist.class);
        // The array is turned back into a string and parsed again so that fastjson can map each
        // element onto Arealist.
        for (Arealist area : beanList) {
            beanList1.add(area.getSheng());
        }
        view.onLocationSuccess(beanList1);
    }
}
