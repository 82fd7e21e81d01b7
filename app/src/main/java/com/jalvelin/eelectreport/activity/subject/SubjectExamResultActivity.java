/*
 * Shows the result of a three-subject choice. It reads three subject ids and a display string from
 * the launching intent, asks the presenter for a two-level list for the current user and those
 * ids, and renders that list as an expandable list. The presenter's callbacks show and hide the
 * loading dialog. On success they fill the shared dataList that the adapter was built on and then
 * refresh the adapter. Tapping a child view in a row opens TestResultMajorActivity with that row's
 * name and id plus the same three subject ids.
 */
package com.jalvelin.eelectreport.activity.subject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.test.TestResultMajorActivity;
import com.jalvelin.eelectreport.adapter.subject.ReportSubjectMultiAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.subject.ReportSubjectBean;
import com.jalvelin.eelectreport.mvp.presenter.subject.SubjectExamResultPresenter;
import com.jalvelin.eelectreport.mvp.view.subject.ISubjectExamResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * [ 选科结果页 ]
 */
public class SubjectExamResultActivity extends BaseBarActivity<ISubjectExamResultView,SubjectExamResultPresenter> implements ISubjectExamResultView {
    private RecyclerView recyclerView;
    private ReportSubjectMultiAdapter adapter;
    /**
     * The adapter receives this list by reference, and onAllSuccess appends group items to it
     * before notifying the adapter, so the list object must stay the same one.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    /**
     * These are filled from intent extras, where Bundle.getInt yields 0 for a missing key, and are
     * forwarded unchanged to the next screen when an item is clicked.
     */
    private int subjectId1,subjectId2,subjectId3;
    private TextView tvSubject;

    @Override
    protected String setTitle() {
        return "选科结果";
    }

    @Override
    protected void pressBack() {

        finish();
    }

    @Override
    protected void initActivityView() {
        recyclerView = findViewById(R.id.subject_exam_recycler);
        tvSubject = findViewById(R.id.subject_exam_tv_subject);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    protected void initActivityData() {
        // Without extras nothing is requested and no adapter is set, so the list stays empty.
        if (getIntent().getExtras() != null){
            subjectId1 = getIntent().getExtras().getInt("subject1");
            subjectId2 = getIntent().getExtras().getInt("subject2");
            subjectId3 = getIntent().getExtras().getInt("subject3");
            tvSubject.setText(getIntent().getExtras().getString("subject"));
            // The ids are joined as a comma-separated string, so ids 3, 5 and 7 become "3,5,7".
            String subjectIds = subjectId1 + "," + subjectId2 + "," + subjectId3;
            presenter.getSubjectLv1_Lv2(App.getInstance().getUserInfo().getId(),subjectIds);

            // The adapter is assigned right after the request is sent, and onAllSuccess calls
            // notifyDataSetChanged on this field.
            adapter = new ReportSubjectMultiAdapter(dataList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item at the clicked position is cast to ItemBeanLv2, so this listener
                    // expects child-view clicks only from level-two rows.
                    ItemBeanLv2 beanLv2 = (ItemBeanLv2) adapter.getItem(position);
                    Intent intent = new Intent(SubjectExamResultActivity.this, TestResultMajorActivity.class);
                    Bundle bundle = new Bundle();
                    // The type is fixed at 947 for this entry point, and pid carries the clicked
                    // row's id.
                    bundle.putInt("type",947);
                    bundle.putString("name",beanLv2.getName());
                    bundle.putInt("pid",beanLv2.getId());
                    bundle.putInt("subject1",subjectId1);
                    bundle.putInt("subject2",subjectId2);
                    bundle.putInt("subject3",subjectId3);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_subject_exam_result;
    }

    @Override
    protected SubjectExamResultPresenter createPresenter() {
        return new SubjectExamResultPresenter();
    }


    @Override
    public void onErrorMessage(String msg) {

        // The message is not shown here; only the loading dialog is closed.
        loadingDialog.dismiss();
    }

    @Override
    public void onAllDataLoading() {

        loadingDialog.show();
    }

    @Override
    public void onAllSuccess(ReportSubjectBean bean) {

        loadingDialog.dismiss();
        // An empty list skips the loop but still refreshes the adapter below.
        if (bean.getList().size() != 0){
            ItemBeanLv1 beanLv1;
            ItemBeanLv2 beanLv2;
            // Each top-level ListBean becomes one group item whose sub-items are its Spe entries
            // in order, and the group is added only after all its children are attached.
            for (ReportSubjectBean.ListBean tempMainBean: bean.getList()){
                beanLv1 = new ItemBeanLv1(tempMainBean.getP_name(),tempMainBean.getP_id());
                for (ReportSubjectBean.ListBean.SpeBean tempSubBean: tempMainBean.getSpe()){
                    beanLv2 = new ItemBeanLv2(tempSubBean.getName(),tempSubBean.getId());
                    beanLv1.addSubItem(beanLv2);
                }
                dataList.add(beanLv1);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Group row at level 0 with item type 1, which holds its children in AbstractExpandableItem's
     * sub-item list.
     */
    public class ItemBeanLv1 extends AbstractExpandableItem<ItemBeanLv2> implements MultiItemEntity {

        private String name;
        private int id;

        public ItemBeanLv1(String name, int id){
            this.name = name;
            this.id = id;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Child row with item type 2, whose name and id are what a click forwards as name and pid.
     */
    public class ItemBeanLv2 implements MultiItemEntity {
        private String name;
        private int id;
        public ItemBeanLv2(String name, int id){
            this.name = name;
            this.id = id;
        }

        @Override
        public int getItemType() {
            return 2;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
