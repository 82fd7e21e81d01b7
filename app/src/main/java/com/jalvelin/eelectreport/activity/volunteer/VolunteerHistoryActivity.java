/*
 * Shows one saved volunteer record: it reads the "id" extra, asks the presenter for that record's
 * detail, and on success binds the returned list to the recycler. The result layout is reused with
 * its commit button hidden, so the screen only displays data.
 */
package com.jalvelin.eelectreport.activity.volunteer;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.volunteer.VolunteerHistoryAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.VolunteerHistoryBean;
import com.jalvelin.eelectreport.mvp.presenter.volunteer.VolunteerHistoryPresenter;
import com.jalvelin.eelectreport.mvp.view.volunteer.IVolunteerHistoryView;

/**
 * 志愿历史记录
 *
 */
public class VolunteerHistoryActivity extends BaseBarActivity<IVolunteerHistoryView, VolunteerHistoryPresenter> implements IVolunteerHistoryView {
    private RecyclerView recycler;
    private Button btnCommit;
    /**
     * Read with getInt, so it is 0 if the extras exist but hold no "id".
     */
    private int id;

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
        recycler = findViewById(R.id.volunteer_result_recycler);
        btnCommit = findViewById(R.id.volunteer_result_btn_commit);
        // Hidden because this screen only views a saved record.
        btnCommit.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initActivityData() {
        // Without extras no request is sent and the list stays empty.
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getInt("id");
            presenter.getVolunteerDetail(id);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_volunteer_result;
    }

    @Override
    protected VolunteerHistoryPresenter createPresenter() {
        return new VolunteerHistoryPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onHistorySuccess(VolunteerHistoryBean bean) {
    // A new adapter is set on each success, so the recycler has no adapter until the first
    // response arrives.
    recycler.setAdapter(new VolunteerHistoryAdapter(this,bean.getList()));
    }
}
