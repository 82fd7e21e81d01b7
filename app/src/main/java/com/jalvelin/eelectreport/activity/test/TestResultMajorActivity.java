/*
 * Shows the majors matched to a finished test, or the report majors for a chosen subject
 * combination, depending on the int "type" extra. initActivityData reads pid, type and a JSON
 * "param" map from the intent, attaches a TestMajorAdapter over beanList and calls getMajor, which
 * sends one presenter request chosen by type. The presenter answers through the
 * ITestResultMajorView callbacks. The MajorBean callback merges rows into beanList.
 * onSubjectMajorSuccess swaps in a ReportSubjectLv3Adapter whose rows open
 * ReportableMajorActivity. The MajorDetailBean callback opens MajorDetailActivity.
 */
package com.jalvelin.eelectreport.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.home.MajorDetailActivity;
import com.jalvelin.eelectreport.activity.subject.ReportableMajorActivity;
import com.jalvelin.eelectreport.adapter.TestMajorAdapter;
import com.jalvelin.eelectreport.adapter.subject.ReportSubjectLv3Adapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.bean.home.MajorDetailBean;
import com.jalvelin.eelectreport.bean.subject.ReportSubjectListBean;
import com.jalvelin.eelectreport.mvp.presenter.test.TestResultMajorPresenter;
import com.jalvelin.eelectreport.mvp.view.test.ITestResultMajorView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestResultMajorActivity extends BaseBarActivity<ITestResultMajorView, TestResultMajorPresenter> implements ITestResultMajorView {
    private RecyclerView recycler;
    private TwinklingRefreshLayout refreshLayout;
    private String majorName;
    /**
     * Decoded from the "param" extra; for the character test it must hold the keys "1" to "4",
     * each an int character code.
     */
    private Map<String, Integer> paramMap;
    private int pid;
    /**
     * Stays -1 until initActivityData reads the "type" extra, and getMajor picks its request by
     * comparing against it.
     */
    private int type = -1;
    private TestMajorAdapter adapter;
    /**
     * The same list object is handed to TestMajorAdapter and is only cleared and refilled in
     * place, never reassigned, so the reference the adapter got stays current.
     */
    private List<MajorBean.ListBean> beanList = new ArrayList<>();
    private ReportSubjectLv3Adapter lv3Adapter;
    /**
     * Comma-joined subject ids, built in getMajor for type 947 and forwarded to
     * ReportableMajorActivity when a row is tapped.
     */
    private String subjectIds;

    @Override
    protected String setTitle() {
        // The "name" extra becomes the bar title and is kept in majorName; with no extras the
        // title is empty.
        if (getIntent().getExtras() != null) {
            majorName = getIntent().getExtras().getString("name");
            return majorName;
        }
        return "";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recycler = findViewById(R.id.item_pager_recycler);
        refreshLayout = findViewById(R.id.item_pager_refresh);
        // Both pull gestures are disabled here, so the list is filled only by the request made in
        // getMajor.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initActivityData() {
        if (getIntent().getExtras() != null) {
            pid = getIntent().getExtras().getInt("pid");
            type = getIntent().getExtras().getInt("type");

            // 947: subject combination result
            if (type == 947)
                refreshLayout.setEnableLoadmore(false);

            // This local Type named type hides the int field only inside this block; getMajor
            // still reads the int field set just above.
            Type type = new TypeToken<Map<String, Integer>>() {
            }.getType();
            // Gson turns the "param" JSON string into the map; a missing extra gives a null string
            // and so a null map.
            paramMap = new Gson().fromJson(getIntent().getExtras().getString("param"), type);
            adapter = new TestMajorAdapter(this, beanList);
            recycler.setAdapter(adapter);
            getMajor();
        }
    }

    private void getMajor() {
        // Each matching branch makes exactly one presenter call, the three test branches passing 1
        // as the last argument; a type matching no branch requests nothing.
        if (type == AnswerSheetActivity.TEST_HOBBY) {
            presenter.getHollandMajor(pid, paramMap, 1);
        } else if (type == AnswerSheetActivity.TEST_ABILITY) {
            presenter.getAbilityMajor(pid, paramMap, 1);
        } else if (type == AnswerSheetActivity.TEST_CHARACTER) {
            // Unboxing a missing key throws a NullPointerException, so all four keys must be
            // present for this branch.
            int first = paramMap.get("1");
            int second = paramMap.get("2");
            int third = paramMap.get("3");
            int fourth = paramMap.get("4");
            // Each value is cast to a char and the four are joined in key order; for example 65,
            // 66, 67, 68 give "ABCD".
            String param = String.valueOf((char) first) + String.valueOf((char) second) + String.valueOf((char) third) + String.valueOf((char) fourth);
            presenter.getMBTIMajor(pid, param, 1);
        } else if (type == 947) {
            if (getIntent().getExtras() != null) {
                // getInt returns 0 for a missing key, so extras 1, 3 and 5 give "1,3,5" and a
                // missing subject3 gives "1,3,0".
                subjectIds = getIntent().getExtras().getInt("subject1") + "," + getIntent().getExtras().getInt("subject2") + "," + getIntent().getExtras().getInt("subject3");
                presenter.getSubject3(App.getInstance().getUserInfo().getId(), pid, subjectIds);
            }
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.item_pager_refresh_recycler;
    }

    @Override
    protected TestResultMajorPresenter createPresenter() {
        return new TestResultMajorPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        // The dialog is dismissed before the toast so a failed request does not leave the loading
        // overlay up.
        loadingDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingMajor() {
        loadingDialog.show();
    }

    @Override
    public void onSubjectMajorSuccess(ReportSubjectListBean bean) {
        loadingDialog.dismiss();
        // Replacing the recycler's adapter hides the TestMajorAdapter list; from here on the
        // subject rows are what is shown.
        lv3Adapter = new ReportSubjectLv3Adapter(bean.getList());
        recycler.setAdapter(lv3Adapter);
        lv3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's specialty name and id go out with the same subjectIds string
                // that was sent in the request.
                ReportSubjectListBean.ListBean listBean = (ReportSubjectListBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(TestResultMajorActivity.this, ReportableMajorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", listBean.getSpecialty_name());
                bundle.putString("majorId", listBean.getSpecialty_id());
                bundle.putString("subjectIds", subjectIds);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        lv3Adapter.notifyDataSetChanged();
    }

    @Override
    public void onMajorSuccess(MajorDetailBean bean) {
        // The detail response is copied field by field into the list-row type that
        // MajorDetailActivity reads. hot, salaryId and type are turned into strings on the way.
        MajorBean.ListBean listBean = new MajorBean.ListBean();
        listBean.setAbility(bean.getList().getAbility());
        listBean.setAbility_req(bean.getList().getAbilityReq());
        listBean.setAdvantage_school(bean.getList().getAdvantageSchool());
        listBean.setAdvantage_sub(bean.getList().getAdvantageSub());
        listBean.setCodeX(bean.getList().getCodeX());
        listBean.setCourse(bean.getList().getCourse());
        listBean.setDegree(bean.getList().getDegree());
        listBean.setDirection(bean.getList().getDirection());
        listBean.setHot(String.valueOf(bean.getList().getHot()));
        listBean.setId(bean.getList().getId());
        listBean.setIndustry(bean.getList().getIndustry());
        listBean.setInterest(bean.getList().getInterest());
        listBean.setIntroduce(bean.getList().getIntroduce());
        listBean.setLive(bean.getList().getLive());
        listBean.setName(bean.getList().getName());
        listBean.setSalary_id(String.valueOf(bean.getList().getSalaryId()));
        listBean.setSchool(bean.getList().getSchool());
        listBean.setSpecialty_pid(bean.getList().getSpecialtyPid());
        listBean.setTraining_target(bean.getList().getTrainingTarget());
        listBean.setType(String.valueOf(bean.getList().getType()));
        listBean.setYear(bean.getList().getYear());

        Intent intent = new Intent(this, MajorDetailActivity.class);
        // The row is passed as a JSON string under "detail" rather than as a Parcelable.
        intent.putExtra("detail", new Gson().toJson(listBean));
        startActivity(intent);
    }

    @Override
    public void onMajorSuccess(MajorBean bean) {
        loadingDialog.dismiss();
        refreshLayout.finishLoadmore();

        // An empty page turns load-more off for good, so the layout stops offering further pages.
        if (bean.getList().size() > 0) {
            beanList.addAll(bean.getList());
            // New rows are appended first and the whole list is then filtered, so a repeat at the
            // join between old and new rows is also dropped.
            List<MajorBean.ListBean> deduped = removeDuplicate(beanList);
            beanList.clear();
            beanList.addAll(deduped);
            adapter.notifyDataSetChanged();

        } else {
            refreshLayout.setEnableLoadmore(false);
        }
    }

    /**
     * Drops an item only when its id equals the id of the item directly before it in the input.
     * With ids [3, 3, 5, 3] it returns [3, 5, 3]. Only adjacent repeats go, and an empty input
     * gives an empty list.
     */
    private List<MajorBean.ListBean> removeDuplicate(List<MajorBean.ListBean> list) {
        List<MajorBean.ListBean> tempList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                tempList.add(list.get(i));
            } else {
                if (list.get(i).getId() != list.get(i - 1).getId()) {
                    tempList.add(list.get(i));
                }
            }
        }
        return tempList;
    }
}
