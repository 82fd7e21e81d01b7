/*
 * Collects the user's province, city, district and exam year and submits them with the mobile
 * number and optional WeChat and QQ ids, then may ask for a subject before closing.
 * initActivityData has the presenter load the area tree and the year list. onAreaSuccess and
 * onYearSuccess feed the two pickers and keep bean lists whose indexes line up with the picker
 * options. A successful commit triggers isNewGaoKao, whose answer either shows the one-time
 * subject dialog, with the choice going to updateSubject, or closes the page. Back must be pressed
 * twice within two seconds to leave.
 */
package com.jalvelin.eelectreport.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.YearBean;
import com.jalvelin.eelectreport.bean.area.Area;
import com.jalvelin.eelectreport.bean.area.Cityinfo;
import com.jalvelin.eelectreport.bean.area.Sheng;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.mvp.presenter.CompleteInfoPresenter;
import com.jalvelin.eelectreport.mvp.view.ICompleteInfoView;
import com.jalvelin.eelectreport.widget.dialog.DialogCallback;
import com.jalvelin.eelectreport.widget.dialog.SingleSelectorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * description：完善信息
 */
public class CompleteInfoActivity extends BaseBarActivity<ICompleteInfoView, CompleteInfoPresenter> implements ICompleteInfoView, View.OnClickListener {
    private LinearLayoutCompat llArea, llYear;
    private TextView tvArea, tvYear;
    private RelativeLayout parent;
    private Button btnCommit;
    private OptionsPickerView<String> areaPicker, yearPicker;//地区选择器，高考年份选择器
    private SingleSelectorDialog subjectDialog;//科别选择器
    /**
     * provinceList, cityList and areaList are nested like the picker's three option levels, so
     * options1, options2 and options3 pick the matching beans directly.
     */
    private List<Sheng> provinceList;//省列表
    private List<List<Cityinfo>> cityList;//市列表
    private List<List<List<Area>>> areaList;//区县列表
    /**
     * Replaced by the server list in onYearSuccess, so the picker index options1 points into it.
     */
    private List<String> yearList = new ArrayList<>();//高考年份列表
    private List<String> subjectList = new ArrayList<>();//科别选择（文，理）
    /**
     * Read from the launching Intent; it stays null when the Intent has no extras and is passed to
     * commitInfo unchanged.
     */
    private String mobile;
    //省级Id，省级名称，市级Id，市级名称，区县级Id，区县级名称，高考年份
    private String provinceId, provinceName, sourceId, sourceName, regionId, regionName, enrollmentYear, verifyCode;

    @Override
    protected String setTitle() {
        return getString(R.string.complete_info);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void initActivityView() {
        llArea = findViewById(R.id.complete_ll_area);
        tvArea = findViewById(R.id.complete_tv_area);
        llYear = findViewById(R.id.complete_ll_year);
        tvYear = findViewById(R.id.complete_tv_year);
        parent = findViewById(R.id.complete_parent);
        btnCommit = findViewById(R.id.complete_btn_commit);
        llArea.setOnClickListener(this);
        llYear.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // setDecorView(parent) makes the picker draw inside this page's root layout instead of the
        // window decor.
        areaPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                StringBuilder stringBuilder = new StringBuilder();
                // IDs are set only when the chosen city has districts. Otherwise just the city
                // name is shown, the district ID is cleared, and commit stays blocked until a
                // full pick is made.
                if (areaList != null && areaList.get(options1).get(options2).size() > 0) {
                    // The shown text joins the three names with spaces, for example 'province city
                    // district', while the IDs and names go into the fields sent on commit.
                    stringBuilder.append(provinceList.get(options1).getName_chs());
                    stringBuilder.append(" ");
                    stringBuilder.append(cityList.get(options1).get(options2).getName_chs());
                    stringBuilder.append(" ");
                    stringBuilder.append(areaList.get(options1).get(options2).get(options3).getName_chs());
                    tvArea.setText(stringBuilder.toString());
                    //省级Id，省级名称，市级Id，市级名称，区县级Id，区县级名称
                    provinceId = provinceList.get(options1).getLocation_id();
                    provinceName = provinceList.get(options1).getName_chs();
                    sourceId = cityList.get(options1).get(options2).getLocation_id();
                    sourceName = cityList.get(options1).get(options2).getName_chs();
                    regionId = areaList.get(options1).get(options2).get(options3).getLocation_id();
                    regionName = areaList.get(options1).get(options2).get(options3).getName_chs();
                } else {
                    // Province and city fields keep whatever an earlier full pick set; only
                    // regionId is cleared, and that alone blocks commit.
                    tvArea.setText(cityList.get(options1).get(options2).getName_chs());
                    regionId = null;
                }
            }
        }).setDecorView(parent).build();

        yearPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // enrollmentYear is copied from the shown text; if no year is ever picked, it is
                // sent as null.
                tvYear.setText(yearList.get(options1));
                enrollmentYear = tvYear.getText().toString();
            }
        }).setDecorView(parent).build();
    }

    @Override
    protected void initActivityData() {
        if (getIntent().getExtras() != null) {
            mobile = getIntent().getExtras().getString("mobile");
        }
        // Both loads start together. onLoadingArea disables the area row and onAreaSuccess enables
        // it again, so the area picker cannot open before its data arrives.
        presenter.getAllArea();
        presenter.getYear();
    }

    @Override
    protected CompleteInfoPresenter createPresenter() {
        return new CompleteInfoPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingArea() {
        tvArea.setText(R.string.loading);
        llArea.setClickable(false);
    }

    @Override
    public void onAreaSuccess(List<String> option1, List<List<String>> option2, List<List<List<String>>> option3, List<Sheng> provinceList, List<List<Cityinfo>> cityList, List<List<List<Area>>> areaList) {
        tvArea.setText(R.string.area);
        llArea.setClickable(true);
        // option1 to option3 are only display strings; the ids and names used on commit come from
        // the bean lists stored next, at the same positions.
        areaPicker.setPicker(option1, option2, option3);
        this.provinceList = provinceList;
        this.cityList = cityList;
        this.areaList = areaList;
    }

    @Override
    public void onYearSuccess(YearBean yearBean) {
        yearList = yearBean.getList();
        yearPicker.setPicker(yearBean.getList());
        llYear.setClickable(true);
    }

    @Override
    public void onCommitSuccess() {
        // The check uses the province and year cached in App's user info, not the fields just
        // picked on this page.
        presenter.isNewGaoKao(App.getInstance().getUserInfo().getId(), App.getInstance().getUserInfo().getProvinceName(), App.getInstance().getUserInfo().getEnrollment_year());
    }

    @Override
    public void onIsNewGaoKao(IsNewBean bean) {
        //isNecc为0且用户未填写科别时，弹出科别选择
        if (bean.getIsNecc() == 0 && TextUtils.isEmpty(App.getInstance().getUserInfo().getSubject())) {
            // Cleared first so that a repeat call does not add the two options a second time.
            subjectList.clear();
            subjectList.add("文科");
            subjectList.add("理科");
            subjectDialog = new SingleSelectorDialog.Builder(this)
                    .setTitle("请选择您的科别")
                    .setHint("科别仅限填写一次")
                    .setDataList(subjectList)
                    .setCommitButton("确认选择", new DialogCallback() {
                        @Override
                        public void onCallback(DialogInterface dialog, String data) {
                            // The dialog closes before the request is sent; the page closes only
                            // in onUpdateSubjectSuccess.
                            dialog.dismiss();
                            presenter.updateSubject(App.getInstance().getUserInfo().getId(), data, App.getInstance().getUserInfo().getToken());
                        }
                    })
                    .create();
            subjectDialog.show();
        } else {
            // When no subject is needed, or the user already has one, the flow ends here.
            finish();
        }
    }

    @Override
    public void onUpdateSubjectSuccess() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_ll_area:
                areaPicker.show();
                break;
            case R.id.complete_ll_year:
                yearPicker.show();
                break;
            case R.id.complete_btn_commit:
                // regionId is set only by a full three-level pick, so it is the only gate for
                // commit; the year is not checked.
                if (!TextUtils.isEmpty(regionId)) {
                    //微信号和QQ号可为空
                    String wx = "", qq = "";
                    // getExtras() can return null, and the catch turns the resulting exception
                    // into an empty string instead of a crash.
                    try {
                        wx = getIntent().getExtras().getString("wx");
                    } catch (Exception e) {
                        wx = "";
                    }
                    try {
                        qq = getIntent().getExtras().getString("qq");
                    } catch (Exception e) {
                        qq = "";
                    }
                    presenter.commitInfo(mobile, provinceId, provinceName, sourceId, sourceName, regionId, regionName, enrollmentYear, wx, qq);
                } else {
                    Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Time of the last back press that showed the hint. Starting at 0 means the first press always
     * shows it.
     */
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Example: a press at time t shows the hint and stores t. A second press at
                    // t+1500 finishes the page, while one at t+2500 shows the hint again and
                    // restarts the window.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        Toast.makeText(CompleteInfoActivity.this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
