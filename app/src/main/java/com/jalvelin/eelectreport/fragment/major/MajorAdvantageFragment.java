/*
 * Shows a paged list of schools for one major, where the major comes from a JSON string stored
 * under the "detail" argument. initData parses that major, asks the presenter for page 1 and
 * attaches the adapter. Each pull-up load-more asks for the next page, and the presenter answers
 * through onAdvantageSchoolSuccess or onErrorMessage. Each result is appended to beanList, the
 * same list the adapter was built with, so a notify is enough to show the new rows. The page
 * counter is stepped back on error so that the next load-more requests the same page again.
 */
package com.jalvelin.eelectreport.fragment.major;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.SchoolSearchListAdapter;
import com.jalvelin.eelectreport.base.BaseFragment;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.mvp.presenter.home.MajorAdvantagePresenterF;
import com.jalvelin.eelectreport.mvp.view.home.IMajorAdvantageViewF;
import com.jalvelin.eelectreport.widget.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MajorAdvantageFragment extends BaseFragment<IMajorAdvantageViewF, MajorAdvantagePresenterF> implements
        IMajorAdvantageViewF {

    private RecyclerView recycler;
    private TwinklingRefreshLayout refreshLayout;
    private TextView tvNoData;
    /**
     * Major parsed from the arguments in initData. Its id keys every list request, so it is null
     * until initData has run with arguments.
     */
    private MajorBean.ListBean listBean;
    /**
     * Shared with the adapter and only ever appended to, so rows from earlier pages stay in place
     * as later pages arrive.
     */
    private List<SchoolBean.ListBean> beanList = new ArrayList<>();
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;
    private SchoolSearchListAdapter adapter;

    public MajorAdvantageFragment() {
    }

    public static MajorAdvantageFragment newInstance() {
        Bundle args = new Bundle();
        MajorAdvantageFragment fragment = new MajorAdvantageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MajorAdvantageFragment newInstance(Bundle args) {
        MajorAdvantageFragment fragment = new MajorAdvantageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        recycler = view.findViewById(R.id.item_pager_recycler);
        refreshLayout = view.findViewById(R.id.item_pager_refresh);
        tvNoData = view.findViewById(R.id.item_pager_tv_no_data);
        // Pull-down refresh is off, so the only gesture this layout handles is load-more at the
        // bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request is sent. onErrorMessage undoes the increment if
                // the request fails.
                page++;
                presenter.getAdvantageList(listBean.getId(), page);
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            listBean = new Gson().fromJson(getArguments().getString("detail"), MajorBean.ListBean.class);
            presenter.getAdvantageList(listBean.getId(), page);
            recycler.setLayoutManager(new WrapLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            adapter = new SchoolSearchListAdapter(getContext(), beanList);
            recycler.setAdapter(adapter);
        }
    }

    @Override
    protected void updateData() {

    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.item_pager_refresh_recycler;
    }

    @Override
    protected MajorAdvantagePresenterF createPresenter() {
        return new MajorAdvantagePresenterF();
    }

    @Override
    public void onErrorMessage(String msg) {
        refreshLayout.finishLoadmore();
        // The guard keeps the counter at 1 or more. For example, if a load-more for page 3 fails,
        // page drops back to 2 and the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onAdvantageSchoolSuccess(SchoolBean bean) {
        refreshLayout.finishLoadmore();
        // An empty first page means the major has no schools at all. The no-data text is shown in
        // place of the refresh layout, which holds the list.
        if (page == 1 && (bean.getList() == null || bean.getList().size() == 0)) {
            tvNoData.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        // Any empty page, including an empty first page, turns load-more off, because further
        // pages are taken to be empty too.
        if (bean.getList() != null && bean.getList().size() > 0) {
            beanList.addAll(bean.getList());
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.setEnableLoadmore(false);
        }
    }
}
