/*
 * Collects the inputs for a simulated application and opens VolunteerResultActivity with them.
 * Strategy and batch come from two option pickers, the batch options being loaded through the
 * presenter at start. Area, school type and major lists come back as JSON from separate selector
 * activities under request codes 100, 200 and 300. The chosen strategy decides whether the type
 * row or the major row is visible and which list fills the "detail" extra. onResume requests user
 * info, and onUserInfoSuccess shows the remaining-use count from App's user info, the same count
 * the commit checks before launching.
 */
package com.jalvelin.eelectreport.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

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
import com.jalvelin.eelectreport.mvp.presenter.volunteer.SimReportPresenter;
import com.jalvelin.eelectreport.mvp.view.volunteer.ISimReportView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SimReportActivity extends BaseBarActivity<ISimReportView, SimReportPresenter> implements ISimReportView, View.OnClickListener {

    private Button btnCommit;
    private LinearLayoutCompat llStrategy;
    private LinearLayoutCompat llBatch;
    private LinearLayoutCompat llArea;
    private LinearLayoutCompat llType;
    /**
     * batchBeanList and batchNameList are filled together in onBatchSuccess, and the batch picker
     * looks its selected index up in both, so they must match in length and order.
     */
    private List<SystemTypeBean.ListBean> batchBeanList = new ArrayList<>();
    private List<String> batchNameList = new ArrayList<>();
    private OptionsPickerView<String> batchPickerView;
    private List<String> strategyList = new ArrayList<>();
    private OptionsPickerView<String> strategyPickerView;
    /**
     * 0 means no strategy chosen and blocks the commit; otherwise it holds the picked index plus
     * one, so 1 for the first option and 2 for the second.
     */
    private int strategyType = 0;
    private TextView tvStrategy;
    private TextView tvBatch;
    private TextView tvArea;
    private TextView tvType;
    private EditText edScore;
    private String batch;
    /**
     * Id of the picked batch, taken from batchBeanList at the picker index and passed on as
     * "batchId".
     */
    private int batchId;
    private LinearLayoutCompat llMajor;
    private TextView tvMajor;
    /**
     * Each of these three lists is replaced as a whole by its selector's result in
     * onActivityResult and read at commit time to build the "@"-joined extras.
     */
    private List<Sheng> provinceList = new ArrayList<>();
    private List<SystemTypeBean.ListBean> typeList = new ArrayList<>();
    private List<MajorBean.ListBean> majorList = new ArrayList<>();
    private TextView tvChance;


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
        btnCommit = findViewById(R.id.btn_report_commit);
        llStrategy = findViewById(R.id.ll_report_strategy);
        llBatch = findViewById(R.id.ll_report_batch);
        llArea = findViewById(R.id.ll_report_area);
        llType = findViewById(R.id.ll_report_type);
        llMajor = findViewById(R.id.ll_report_major);
        tvStrategy = findViewById(R.id.tv_report_strategy);
        tvBatch = findViewById(R.id.tv_report_batch);
        tvArea = findViewById(R.id.tv_report_area);
        tvType = findViewById(R.id.tv_report_type);
        tvMajor = findViewById(R.id.tv_report_major);
        edScore = findViewById(R.id.ed_report_score);
        tvChance = findViewById(R.id.volunteer_tv_chance);

        btnCommit.setOnClickListener(this);
        llStrategy.setOnClickListener(this);
        llBatch.setOnClickListener(this);
        llArea.setOnClickListener(this);
        llType.setOnClickListener(this);
        llMajor.setOnClickListener(this);

        // The major row starts hidden and only appears once the second strategy option is picked.
        llMajor.setVisibility(View.GONE);
        batchPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes both parallel lists: the label and the batch field get the
                // name, and batchId gets the matching bean's id.
                batch = batchNameList.get(options1);
                tvBatch.setText(batchNameList.get(options1));
                batchId = batchBeanList.get(options1).getId();
            }
        }).build();
        strategyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Adding one keeps 0 free as the "not chosen" value checked by the commit.
                strategyType = options1 + 1;
                tvStrategy.setText(strategyList.get(options1));
                // Index 0 shows the school-type row and any other index shows the major row. The
                // hidden row's earlier selection is left in its list, but the commit only reads
                // the list that matches the strategy.
                if (options1 == 0) {
                    llType.setVisibility(View.VISIBLE);
                    llMajor.setVisibility(View.GONE);
                } else {
                    llType.setVisibility(View.GONE);
                    llMajor.setVisibility(View.VISIBLE);
                }
            }
        }).build();
    }


    @Override
    protected void initActivityData() {
        // The batch picker gets its options only when onBatchSuccess arrives; until then a tap on
        // the batch row does nothing. The strategy options are two fixed labels: school first,
        // then major first.
        presenter.getBatch(App.getInstance().getUserInfo().getId());
        strategyList.add("院校优先");
        strategyList.add("专业优先");
        strategyPickerView.setPicker(strategyList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the count shown is refreshed after coming back
        // from the result screen or a selector.
        presenter.getUserInfo();
    }

    @Override
    protected SimReportPresenter createPresenter() {
        return new SimReportPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBatchSuccess(SystemTypeBean bean, List<String> nameList) {
        // Appends rather than replaces, and relies on nameList lining up index by index with
        // bean.getList().
        batchBeanList.addAll(bean.getList());
        batchNameList.addAll(nameList);
        batchPickerView.setPicker(batchNameList);
    }

    @Override
    public void onUserInfoSuccess() {
        // The label is rebuilt from App's user info each time the presenter reports success.
        String str = "您还有" + App.getInstance().getUserInfo().getFrequency() + "次使用机会";
        tvChance.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_report_strategy:
                // The pickers open only once they have options, which avoids an empty picker and
                // an index into empty lists.
                if (strategyList.size() > 0) {
                    strategyPickerView.show();
                }
                break;
            case R.id.ll_report_batch:
                if (batchNameList.size() > 0) {
                    batchPickerView.show();
                }
                break;
            case R.id.ll_report_area:
                // The request codes 100, 200 and 300 route each selector's result to its own
                // branch in onActivityResult.
                startActivityForResult(new Intent(this, VolunteerAreaActivity.class), 100);
                break;
            case R.id.ll_report_type:
                Intent intent = new Intent(this, SystemTypeSelectActivity.class);
                intent.putExtra("name", "院校类型");
                startActivityForResult(intent, 200);
                break;
            case R.id.ll_report_major:
                Intent intentMajor = new Intent(this, MajorSelectorActivity.class);
                Bundle majorBundle = new Bundle();
                // The selector is sent a "limit" of 10 in its extras.
                majorBundle.putInt("limit", 10);
                intentMajor.putExtras(majorBundle);
                startActivityForResult(intentMajor, 300);
                break;
            case R.id.btn_report_commit:
                // Checks run in this order and stop at the first failure: strategy, batch, score
                // text, then a major list for strategy 2. Area and school type are optional.
                if (strategyType == 0) {
                    Toast.makeText(this, "请选择填报策略", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvBatch.getText())) {
                    Toast.makeText(this, "请选择填报批次", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edScore.getText())) {
                    Toast.makeText(this, "请填写批次线差", Toast.LENGTH_SHORT).show();
                } else if (strategyType == 2 && majorList.size() == 0) {
                    Toast.makeText(this, "请选择报考专业", Toast.LENGTH_SHORT).show();
                } else {
                    // Every name is followed by "@", so provinces A and B give "A@B@", and an
                    // empty list gives an empty string.
                    StringBuilder areaStringBuilder = new StringBuilder();
                    for (Sheng province : provinceList) {
                        areaStringBuilder.append(province.getName_chs());
                        areaStringBuilder.append("@");
                    }

                    StringBuilder builder = new StringBuilder();
                    // Strategy 1 sends the school types and strategy 2 sends the majors under the
                    // same "detail" key.
                    if (strategyType == 1) {
                        for (SystemTypeBean.ListBean bean : typeList) {
                            builder.append(bean.getName());
                            builder.append("@");
                        }
                    } else {
                        for (MajorBean.ListBean bean : majorList) {
                            builder.append(bean.getName());
                            builder.append("@");
                        }
                    }
                    // The remaining-use check comes after validation, so the form is fully checked
                    // before a zero count is reported, and nothing is launched in that case.
                    if (App.getInstance().getUserInfo().getFrequency() == 0) {
                        Toast.makeText(this, "您今天没有剩余填报次数了", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The batch is sent as its label text together with its id, and the score as
                    // the raw entered text; "isSim" marks the result screen's input as simulated.
                    Intent intentReport = new Intent(this, VolunteerResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("strategy", strategyType);
                    bundle.putString("batch", tvBatch.getText().toString());
                    bundle.putString("score", edScore.getText().toString());
                    bundle.putString("area", areaStringBuilder.toString());
                    bundle.putString("detail", builder.toString());
                    bundle.putInt("batchId", batchId);
                    bundle.putBoolean("isSim", true);
                    intentReport.putExtras(bundle);
                    startActivity(intentReport);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A null data intent throws inside each try block and takes
        // that branch's catch.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            // A null or malformed "province" result lands in the catch, which blanks the label
            // and clears the province list.
            // The displayed list uses three spaces between names, while the commit uses "@".
            try {
                Type type = new TypeToken<List<Sheng>>() {
                }.getType();
                provinceList = new Gson().fromJson(data.getStringExtra("province"), type);
                if (provinceList.size() == 0) tvArea.setText("");
                tvArea.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                for (Sheng sheng : provinceList) {
                    stringBuilder.append(sheng.getName_chs());
                    stringBuilder.append("   ");
                }
                tvArea.setText(stringBuilder.toString());
            } catch (Exception e) {
                provinceList = new ArrayList<>();
                tvArea.setText("");
            }
        } else if (requestCode == 200) {
            // On failure this catch only blanks the label and leaves typeList as it was, unlike
            // the area branch, which resets its list.
            try {
                Type type = new TypeToken<List<SystemTypeBean.ListBean>>() {
                }.getType();
                typeList = new Gson().fromJson(data.getStringExtra("type"), type);
                if (typeList.size() == 0) tvType.setText("");
                tvType.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                for (SystemTypeBean.ListBean bean : typeList) {
                    stringBuilder.append(bean.getName());
                    stringBuilder.append("   ");
                }
                tvType.setText(stringBuilder.toString());
            } catch (Exception e) {
                tvType.setText("");
            }
        } else if (requestCode == 300) {
            // As with school type, a failure here only blanks the label and does not reset
            // majorList, which the strategy 2 commit check reads.
            try {
                Type type = new TypeToken<List<MajorBean.ListBean>>() {
                }.getType();
                majorList = new Gson().fromJson(data.getStringExtra("major"), type);
                if (majorList.size() == 0) tvMajor.setText("");
                tvMajor.setVisibility(View.VISIBLE);
                StringBuilder stringBuilder = new StringBuilder();
                for (MajorBean.ListBean bean : majorList) {
                    stringBuilder.append(bean.getName());
                    stringBuilder.append("   ");
                }
                tvMajor.setText(stringBuilder.toString());
            } catch (Exception e) {
                tvMajor.setText("");
            }
        }
    }
}
