/*
 * Shows the schools returned for a volunteer-result query, and lets the user swap a school or
 * submit the list. initActivityData reads the query from the intent extras, builds the adapter
 * over beanXList and asks the presenter for results. The presenter answers through
 * onLoadingResult, onResultSuccess or onErrorMessage, which fill beanXList or show the no-data
 * text. Tapping a row opens SwitchSchoolActivity with request code 233, and onActivityResult
 * replaces that row with the school sent back. The commit button turns the adapter's list into a
 * JSON array for presenter.commitVolunteer, and onCommitSuccess then stops the button from taking
 * clicks.
 */
package com.jalvelin.eelectreport.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.volunteer.VolunteerResultAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.SwitchSchoolBean;
import com.jalvelin.eelectreport.bean.VolunteerResultBean;
import com.jalvelin.eelectreport.mvp.presenter.volunteer.VolunteerResultPresenter;
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerResultView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿结果页面
 */
public class VolunteerResultActivity extends BaseBarActivity<IVolunteerResultView, VolunteerResultPresenter>
        implements IVolunteerResultView, View.OnClickListener {
    private RecyclerView recycler;
    private TextView tvNoData;
    private VolunteerResultAdapter adapter;
    /**
     * Backing list handed to the adapter when it is constructed. onResultSuccess appends to it and
     * onActivityResult replaces entries in place, each followed by notifyDataSetChanged so the
     * RecyclerView redraws.
     */
    private List<VolunteerResultBean.DataBeanX> beanXList = new ArrayList<>();
    private int strategyType;
    private String batch;
    private String score;
    private String area;
    private String detail;
    private int batchId;
    private Button btnCommit;
    /**
     * Read from the "isSim" extra; it picks the adapter variant, the presenter call, the row
     * filter in onResultSuccess and the title sent on commit.
     */
    private boolean isSim = false;

    @Override
    protected String setTitle() {
        return "志愿结果";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        tvNoData = findViewById(R.id.volunteer_tv_no_data);
        recycler = findViewById(R.id.volunteer_result_recycler);
        btnCommit = findViewById(R.id.volunteer_result_btn_commit);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
        // Without extras nothing is built or requested, so the adapter stays null and the list
        // stays empty.
        if (getIntent().getExtras() != null) {
            isSim = getIntent().getExtras().getBoolean("isSim", false);
            if (isSim) {
                adapter = new VolunteerResultAdapter(this, beanXList, true);
            } else {
                adapter = new VolunteerResultAdapter(this, beanXList);
            }
            adapter.setOnItemClickListener(new VolunteerResultAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, VolunteerResultBean.DataBeanX beanX) {
                    List<Integer> schoolList = beanX.getData().getSchoolList();
                    // Prepends the row's current school id to its own schoolList, changing that
                    // list in place before the row is serialized.
                    schoolList.add(0, beanX.getData().getSchool().getSchool_id());
                    // Going through the LinkedHashSet drops a duplicate if the current school was
                    // already listed, and keeps the current school first.
                    HashSet<Integer> hashSet = new LinkedHashSet<>(schoolList);
                    schoolList.clear();
                    schoolList.addAll(hashSet);
                    beanX.getData().setSchoolList(schoolList);
                    Intent intent = new Intent(VolunteerResultActivity.this, SwitchSchoolActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    // The whole row is sent as a Gson JSON string under "school", and position
                    // lets the reply be put back at the same index.
                    bundle.putString("school", new Gson().toJson(beanX));
                    bundle.putString("score", score);
                    bundle.putString("batch", batch);
                    intent.putExtras(bundle);
                    // The same request code 233 is checked in onActivityResult to recognise the
                    // reply.
                    startActivityForResult(intent, 233);
                }
            });
            // The adapter is attached before the presenter call below, so results arriving in
            // onResultSuccess have a list view to land in.
            recycler.setAdapter(adapter);
            strategyType = getIntent().getExtras().getInt("strategy");
            batch = getIntent().getExtras().getString("batch");
            score = getIntent().getExtras().getString("score");
            area = getIntent().getExtras().getString("area");
            detail = getIntent().getExtras().getString("detail");
            batchId = getIntent().getExtras().getInt("batchId");
            if (isSim) {
                // The extra last argument is the value the App task map holds under
                // SimReportActivity's class name, cast to Integer.
                presenter.getResultSim(
                        App.getInstance().getUserInfo().getId(),
                        strategyType,
                        batch,
                        score,
                        area,
                        detail
                        , (Integer) App.getInstance().getTaskMap().get("com.jalvelin.eelectreport.activity.volunteer.SimReportActivity"));

            } else {
                presenter.getResult(
                        App.getInstance().getUserInfo().getId(),
                        strategyType,
                        batch,
                        score,
                        area,
                        detail);
            }
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_volunteer_result;
    }

    @Override
    protected VolunteerResultPresenter createPresenter() {
        return new VolunteerResultPresenter();
    }

    /**
     * Dismisses the loading dialog shown by onLoadingResult before showing the message as a toast.
     */
    @Override
    public void onErrorMessage(String msg) {
        loadingDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingResult() {
        loadingDialog.show();
    }

    @Override
    public void onResultSuccess(VolunteerResultBean bean) {
        loadingDialog.dismiss();
        // Three outcomes share the no-data display, and each hides the commit button. A non-200
        // code shows the server message. An empty or null data list, or in the isSim case no
        // school with specialties, shows the fixed no-match text.
        if (bean.getCode() == 200) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                if (isSim) {
                    // keep only schools that have at least one matching specialty
                    List<VolunteerResultBean.DataBeanX> haveDataList = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getData().getSchool().getSpecialtyData() != null && bean.getData().get(i).getData().getSchool().getSpecialtyData().size() > 0) {
                            haveDataList.add(bean.getData().get(i));
                        }
                    }
                    if (haveDataList.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText("对不起，您的分数无法匹配到对应的院校和专业，请重新更换查询条件");
                        btnCommit.setVisibility(View.GONE);
                    } else {
                        // Results are appended, not replaced, so a second successful response
                        // would add to the rows already shown.
                        beanXList.addAll(haveDataList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    beanXList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("对不起，您的分数无法匹配到对应的院校和专业，请重新更换查询条件");
                btnCommit.setVisibility(View.GONE);
            }
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(bean.getMessage());
            btnCommit.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCommitSuccess() {
        // After a successful submit the button stops responding to clicks and shows a new label.
        btnCommit.setClickable(false);
        btnCommit.setText("已生成志愿表");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.volunteer_result_btn_commit) {
            String title = "知分填报";
            // Rows are read back from the adapter rather than from beanXList, so the submitted
            // data is whatever the adapter currently returns.
            List<VolunteerResultBean.DataBeanX> list = adapter.getBeanList();
            JSONArray array = new JSONArray();
            try {
                for (VolunteerResultBean.DataBeanX tempBean : list) {
                    JSONObject object = new JSONObject();
                    object.put("school_id", tempBean.getData().getSchool().getSchool_id());
                    // isSim does not change during the loop, so every object gets the same title
                    // and title ends up equal to it. With an empty list, title keeps its initial
                    // value.
                    if (isSim) {
                        object.put("title", "模拟填报");
                        title = "模拟填报";
                    } else {
                        object.put("title", "知分填报");
                        title = "知分填报";
                    }
                    // specialty ids joined with "@", taken from the first six entries only
                    StringBuilder majorBuilder = new StringBuilder();
                    // The loop ends at once when specialtyData is null. Entries whose id is the
                    // string "null" are skipped but still use up an index. Every kept id is
                    // followed by "@", so the result ends with a trailing "@". Example: ids 3,
                    // "null", 7 give "3@7@". A real id at index 6 ends the loop.
                    for (int i = 0; tempBean.getData().getSchool().getSpecialtyData() != null && i < tempBean.getData().getSchool().getSpecialtyData().size(); i++) {
                        if (!TextUtils.equals("null", tempBean.getData().getSchool().getSpecialtyData().get(i).getSpecialty_id())) {
                            if (i >= 6) {
                                break;
                            }
                            majorBuilder.append(tempBean.getData().getSchool().getSpecialtyData().get(i).getSpecialty_id());
                            majorBuilder.append("@");
                        }
                    }
                    object.put("specialty_ids", majorBuilder.toString());
                    array.put(object);
                }
            } catch (JSONException e) {
                Toast.makeText(this, "数据解析错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty adapter list gives an empty array, and a toast is shown instead of sending
            // a request.
            if (array.length() > 0) {
                presenter.commitVolunteer(
                        App.getInstance().getUserInfo().getId(), score, title, batchId, App.getInstance().getUserInfo().getSubject(),
                        array.toString()
                );
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 233 with extras is handled. resultCode is not checked, so any reply
        // carrying extras replaces the row.
        if (data != null) {
            if (requestCode == 233 && data.getExtras() != null) {
                int lastPosition = data.getExtras().getInt("position");
                // A new row is built from the extras instead of editing the old one. Only
                // schoolList, school name, school id and specialties are set, and other fields
                // keep their defaults.
                VolunteerResultBean.DataBeanX tempBeanX = new VolunteerResultBean.DataBeanX();
                VolunteerResultBean.DataBeanX.DataBean tempDataBean = new VolunteerResultBean.DataBeanX.DataBean();
                VolunteerResultBean.DataBeanX.DataBean.SchoolBean tempSchoolBean = new VolunteerResultBean.DataBeanX.DataBean.SchoolBean();
                Type schoolListType = new TypeToken<List<Integer>>() {
                }.getType();
                List<Integer> schoolList = new Gson().fromJson(data.getExtras().getString("schoolList"), schoolListType);
                tempDataBean.setSchoolList(schoolList);
                tempSchoolBean.setSchool_name(data.getExtras().getString("schoolName"));
                tempSchoolBean.setSchool_id(data.getExtras().getInt("schoolId"));
                Type majorListType = new TypeToken<List<SwitchSchoolBean.DataBean.SpecialtyDataBean>>() {
                }.getType();
                List<SwitchSchoolBean.DataBean.SpecialtyDataBean> selectedMajorList = new Gson().fromJson(data.getExtras().getString("majorList"), majorListType);
                List<VolunteerResultBean.DataBeanX.DataBean.SchoolBean.SpecialtyDataBean> specialtyDataBeanList = new ArrayList<>();
                // Each specialty of SwitchSchoolBean's type is copied field by field into the
                // VolunteerResultBean type the adapter uses.
                for (SwitchSchoolBean.DataBean.SpecialtyDataBean switchMajor : selectedMajorList) {
                    VolunteerResultBean.DataBeanX.DataBean.SchoolBean.SpecialtyDataBean specialtyDataBean = new VolunteerResultBean.DataBeanX.DataBean.SchoolBean.SpecialtyDataBean();
                    specialtyDataBean.setSpecialty_name(switchMajor.getSpecialty_name());
                    specialtyDataBean.setSpecialty_id(switchMajor.getSpecialty_id());
                    specialtyDataBean.setHigh(switchMajor.getHigh());
                    specialtyDataBean.setMinimum(switchMajor.getMinimum());
                    specialtyDataBean.setAvg(switchMajor.getAvg());
                    specialtyDataBean.setPepole(switchMajor.getPepole());
                    specialtyDataBeanList.add(specialtyDataBean);
                }
                tempSchoolBean.setSpecialtyData(specialtyDataBeanList);
                tempDataBean.setSchool(tempSchoolBean);
                tempBeanX.setData(tempDataBean);
                // Removing and then adding at the same index keeps every other row at its
                // position.
                beanXList.remove(lastPosition);
                beanXList.add(lastPosition, tempBeanX);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
