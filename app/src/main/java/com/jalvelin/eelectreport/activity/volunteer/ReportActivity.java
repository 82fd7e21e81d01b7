/*
 * Collects the inputs for a simulated application (strategy, batch, score, regions, and either
 * school types or majors) and launches VolunteerResultActivity with them. Batch options come from
 * the presenter through onBatchSuccess, and the two strategy options are fixed strings. Regions,
 * types and majors come back as JSON from three selector screens through onActivityResult, under
 * request codes 100, 200 and 300. The choices live in fields shared by the picker callbacks,
 * onActivityResult and onClick, which reads them all when the commit button is pressed.
 * initActivityView must run first, because initActivityData sets options on the pickers built
 * there.
 */
package com.jalvelin.eelectreport.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.MajorSelectorActivity;
import com.jalvelin.eelectreport.activity.SystemTypeSelectActivity;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.bean.SystemTypeBean;
import com.jalvelin.eelectreport.bean.area.Sheng;
import com.jalvelin.eelectreport.mvp.presenter.home.ReportPresenter;
import com.jalvelin.eelectreport.mvp.view.home.IReportView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @function: 填报
 */
public class ReportActivity extends BaseBarActivity<IReportView, ReportPresenter> implements IReportView, View.OnClickListener {

    private Button btnCommit;
    private LinearLayoutCompat llBatch, llArea, llStrategy, llType, llMajor;
    private TextView tvBatch, tvArea, tvStrategy, tvType, tvMajor, tvChance;
    private EditText edScore;
    private OptionsPickerView<String> batchPickerView, strategyPickerView;
    /**
     * Parallel to batchNameList: the same index gives the bean whose id becomes batchId for the
     * picked name.
     */
    private List<SystemTypeBean.ListBean> batchBeanList = new ArrayList<>();
    private List<String> batchNameList = new ArrayList<>();
    private List<String> strategyList = new ArrayList<>();
    /**
     * 0 means no strategy has been picked yet; the picker sets 1 for school-first and 2 for
     * major-first.
     */
    private int strategyType = 0;
    private String batch;
    private int batchId;
    /**
     * These three lists are replaced wholesale by each selector result and stay empty until the
     * user returns from that selector.
     */
    private List<Sheng> provinceList = new ArrayList<>();
    private List<SystemTypeBean.ListBean> typeList = new ArrayList<>();
    private List<MajorBean.ListBean> majorList = new ArrayList<>();

    @Override
    protected String setTitle() {
        return getString(R.string.simulate_report);
    }


    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected void initActivityView() {
        btnCommit = findViewById(R.id.volunteer_btn_commit);
        llStrategy = findViewById(R.id.volunteer_ll_strategy);
        llBatch = findViewById(R.id.volunteer_ll_batch);
        llArea = findViewById(R.id.volunteer_ll_area);
        llType = findViewById(R.id.volunteer_ll_type);
        llMajor = findViewById(R.id.volunteer_ll_major);
        tvStrategy = findViewById(R.id.volunteer_tv_strategy);
        tvBatch = findViewById(R.id.volunteer_tv_batch);
        tvArea = findViewById(R.id.volunteer_tv_area);
        tvType = findViewById(R.id.volunteer_tv_type);
        tvMajor = findViewById(R.id.volunteer_tv_major);
        edScore = findViewById(R.id.volunteer_ed_score);
        tvChance = findViewById(R.id.volunteer_tv_chance);

        btnCommit.setOnClickListener(this);
        llStrategy.setOnClickListener(this);
        llBatch.setOnClickListener(this);
        llArea.setOnClickListener(this);
        llType.setOnClickListener(this);
        llMajor.setOnClickListener(this);

        //默认院校优先，先隐藏专业
        llMajor.setVisibility(View.GONE);

        // The selected index options1 reads both batch lists, so they must stay the same length
        // and order.
        batchPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                batch = batchNameList.get(options1);
                tvBatch.setText(batchNameList.get(options1));
                batchId = batchBeanList.get(options1).getId();
            }
        }).build();

        strategyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picker index is shifted by one so that 0 can mean unset; e.g. picking the
                // second option (options1 = 1) gives strategyType 2, hides the school-type row and
                // shows the major row, and the first option does the reverse.
                strategyType = options1 + 1;
                tvStrategy.setText(strategyList.get(options1));
                if (options1 == 0) {
                    llType.setVisibility(View.VISIBLE);
                    llMajor.setVisibility(View.GONE);
                } else {
                    llType.setVisibility(View.GONE);
                    llMajor.setVisibility(View.VISIBLE);
                }
            }
        }).build();

        // The remaining-use count is read once from the app's user info, when the view is set up.
        String s = "您还有" + App.getInstance().getUserInfo().getFrequency() + "次使用机会";
        tvChance.setText(s);
    }

    @Override
    protected void initActivityData() {
        // The batch picker has no options until onBatchSuccess delivers the presenter's result.
        presenter.getBatch();
        strategyList.add("院校优先");
        strategyList.add("专业优先");
        strategyPickerView.setPicker(strategyList);
    }

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onBatchSuccess(SystemTypeBean bean, List<String> stringList) {
        // Appends rather than replaces, so the two lists stay index-aligned only if the presenter
        // passes one name per bean, in the same order.
        batchBeanList.addAll(bean.getList());
        batchNameList.addAll(stringList);
        batchPickerView.setPicker(batchNameList);
    }

    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()) {
            case R.id.volunteer_btn_commit:
                // A count of zero stops the commit before any other check or request.
                if (App.getInstance().getUserInfo().getFrequency() == 0) {
                    Toast.makeText(this, "您今天没有剩余填报次数了", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The decremented count is sent to the presenter before the strategy, batch and
                // score checks below run.
                int frequency = App.getInstance().getUserInfo().getFrequency() - 1;
                presenter.updateFrequency(App.getInstance().getUserInfo().getId(), frequency);
                if (strategyType == 0) {
                    Toast.makeText(this, "请选择填报策略", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvBatch.getText())) {
                    Toast.makeText(this, "请选择填报批次", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(edScore.getText())) {
                    Toast.makeText(this, "请填写高考成绩", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each region name is followed by "@", so regions A and B give "A@B@", and no
                // regions give an empty string.
                StringBuilder areaStringBuilder = new StringBuilder("");
                for (Sheng s : provinceList) {
                    areaStringBuilder.append(s.getName_chs());
                    areaStringBuilder.append("@");
                }
                StringBuilder stringBuilder = new StringBuilder("");
                // Strategy 1 sends the school types and strategy 2 the majors, each joined the
                // same way as regions; the other list is ignored even if it was filled earlier.
                if (strategyType == 1) {
                    for (SystemTypeBean.ListBean b : typeList) {
                        stringBuilder.append(b.getName());
                        stringBuilder.append("@");
                    }
                } else {
                    for (MajorBean.ListBean b : majorList) {
                        stringBuilder.append(b.getName());
                        stringBuilder.append("@");
                    }
                }
                // The visible batch text is sent as well as its id, and the score goes as the raw
                // text typed, unparsed.
                i = new Intent(this, VolunteerResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("strategy", strategyType);
                bundle.putString("batch", tvBatch.getText().toString());
                bundle.putString("score", edScore.getText().toString());
                bundle.putString("area", areaStringBuilder.toString());
                bundle.putString("detail", stringBuilder.toString());
                bundle.putInt("batchId", batchId);
                bundle.putBoolean("isSim", true);
                i.putExtras(bundle);
                startActivity(i);
                break;
            case R.id.volunteer_ll_strategy:
                // Keeps the picker from opening with no options; for batches this stays false
                // until onBatchSuccess has run.
                if (strategyList.size() > 0) {
                    strategyPickerView.show();
                }
                break;
            case R.id.volunteer_ll_batch:
                if (batchNameList.size() > 0) {
                    batchPickerView.show();
                }
                break;
            case R.id.volunteer_ll_area:
                // Request codes tie each selector to its branch in onActivityResult: 100 regions,
                // 200 school types, 300 majors.
                i = new Intent(this, VolunteerAreaActivity.class);
                startActivityForResult(i, 100);
                break;
            case R.id.volunteer_ll_type:
                i = new Intent(this, SystemTypeSelectActivity.class);
                // The "name" extra passes the category label the type selector is asked to show.
                i.putExtra("name", "院校类型");
                startActivityForResult(i, 200);
                break;
            case R.id.volunteer_ll_major:
                i = new Intent(this, MajorSelectorActivity.class);
                Bundle majorBundle = new Bundle();
                // Passes a limit of 10 to the major selector.
                majorBundle.putInt("limit", 10);
                i.putExtras(majorBundle);
                startActivityForResult(i, 300);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringBuilder stringBuilder;
        // Branches on the request code only; when a selector returns without data, getStringExtra
        // on the null Intent throws, and the catch leaves the earlier list and text in place.
        if (requestCode == 100) {
            try {
                // The anonymous TypeToken subclass keeps the generic List<Sheng> type, so Gson
                // builds Sheng objects rather than maps.
                Type type = new TypeToken<List<Sheng>>() {
                }.getType();
                provinceList = new Gson().fromJson(data.getStringExtra("province"), type);
                // The summary text is made visible once the first result arrives.
                tvArea.setVisibility(View.VISIBLE);
                stringBuilder = new StringBuilder();
                for (Sheng b : provinceList) {
                    stringBuilder.append(b.getName_chs());
                    // The display separates names with three spaces, while onClick rebuilds an
                    // "@"-joined form from the same list.
                    stringBuilder.append("   ");
                }
                tvArea.setText(stringBuilder.toString());
            } catch (Exception ignored) {
            }
        } else if (requestCode == 200) {
            try {
                Type type = new TypeToken<List<SystemTypeBean.ListBean>>() {
                }.getType();
                // Same pattern as regions: the JSON under "type" replaces typeList, which onClick
                // uses for strategy 1.
                typeList = new Gson().fromJson(data.getStringExtra("type"), type);
                tvType.setVisibility(View.VISIBLE);
                stringBuilder = new StringBuilder();
                for (SystemTypeBean.ListBean b : typeList) {
                    stringBuilder.append(b.getName());
                    stringBuilder.append("   ");
                }
                tvType.setText(stringBuilder.toString());
            } catch (Exception ignored) {
            }
        } else if (requestCode == 300) {
            try {
                Type type = new TypeToken<List<MajorBean.ListBean>>() {
                }.getType();
                // The JSON under "major" replaces majorList, which onClick uses for strategy 2.
                majorList = new Gson().fromJson(data.getStringExtra("major"), type);
                tvMajor.setVisibility(View.VISIBLE);
                stringBuilder = new StringBuilder();
                for (MajorBean.ListBean b : majorList) {
                    stringBuilder.append(b.getName());
                    stringBuilder.append("   ");
                }
                tvMajor.setText(stringBuilder.toString());
            } catch (Exception ignored) {
            }
        }
    }
}
