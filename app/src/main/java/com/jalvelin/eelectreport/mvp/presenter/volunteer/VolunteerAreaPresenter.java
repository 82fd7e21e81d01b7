/*
 * Supplies the province list for volunteer area selection. It reads a locally stored JSON file
 * when one exists, and otherwise downloads the same data. Both paths feed the raw JSON text into
 * parseAreaInfo, which pulls the province entries out and passes them to IVolunteerAreaView.
 */
package com.jalvelin.eelectreport.mvp.presenter.volunteer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.base.BasePresenter;
import com.jalvelin.eelectreport.bean.area.Arealist;
import com.jalvelin.eelectreport.bean.area.Sheng;
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerAreaView;
import com.jalvelin.eelectreport.util.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class VolunteerAreaPresenter extends BasePresenter<IVolunteerAreaView> {
    public void getAllArea() {
        // use the locally stored area file if present, otherwise fetch it
        if (!FileUtil.isPrivateFileExists("province.json")){
            // Network path: the raw body is requested so that it can go through the same string
            // parser as the local file.
            disposable.add(getApi().getAllArea()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            Logger.t("area").d("success");
                            // string() reads the whole body into memory; parsing then runs on the
                            // main thread because of observeOn above.
                            parseAreaInfo(responseBody.string());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A download or parse failure is only logged, and the view is not
                            // notified.
                            Logger.t("area").d(throwable.getMessage());
                        }
                    }));
        } else {
            // Local path: the file is read and parsed on the calling thread, with no scheduler
            // involved.
            try {
                String jsonStr = FileUtil.readPrivateFile("province.json");
                parseAreaInfo(jsonStr);
            } catch (IOException e) {
                // Only IOException is caught here; a parse failure inside parseAreaInfo propagates
                // to the caller.
                view.onErrorMessage(e.getMessage());
            }
        }
    }

    /**
     * Expects a top-level object with an "arealist" array and collects each item's Sheng in array
     * order; an empty array gives the view an empty list.
     */
    private void parseAreaInfo(String jsonStr) {
        List<Sheng> beanList1 = new ArrayList<>();
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        // The array is serialized back to a string so that fastjson can bind it to Arealist
        // objects.
        List<Arealist> list = JSONArray.parseArray(jsonObject.getJSONArray("arealist").toJSONString(), Arealist.class);
        for (Arealist areaItem : list) {
            beanList1.add(areaItem.getSheng());
        }
        view.onAreaSuccess(beanList1);
    }
}
