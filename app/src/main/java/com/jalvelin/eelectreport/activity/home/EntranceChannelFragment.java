/*
 * Shows the entrance channel entries as a three-column staggered grid inside a fragment. In
 * initData it asks the presenter for the channel list, and the answer comes back through the
 * ISearchListView callbacks. Only onEntranceChannelSuccess is handled: it builds an adapter and
 * sends each tapped item either to another channel screen or to a detail screen, depending on the
 * item's status.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.EntranceChannelAdapter;
import com.jalvelin.eelectreport.base.BaseFragment;
import com.jalvelin.eelectreport.bean.EntranceChannelBean;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.bean.SchoolAndMajorBean;
import com.jalvelin.eelectreport.mvp.presenter.home.SearchListPresenterF;
import com.jalvelin.eelectreport.mvp.view.home.ISearchListView;

public class EntranceChannelFragment extends BaseFragment<ISearchListView, SearchListPresenterF> implements ISearchListView{
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private String id;
    /**
     * Factory that attaches an empty argument Bundle, so the fragment it returns carries no
     * extras.
     */
    public static EntranceChannelFragment newInstance(){
        Bundle args = new Bundle();
        EntranceChannelFragment fragment = new EntranceChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView(View view) {
        TextView tvTopTitle = view.findViewById(R.id.base_activity_tv_title);
        tvTopTitle.setText("升学通道");
        refreshLayout = view.findViewById(R.id.item_pager_refresh);
        recyclerView = view.findViewById(R.id.item_pager_recycler);
        // Both pull gestures are switched off, so the grid is filled only by the single request
        // made in initData.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        // Three columns stacked vertically; items of different heights keep their own column
        // offsets instead of lining up in rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    protected void initData() {
        // Starts the channel request; the result is delivered through onEntranceChannelSuccess
        // rather than returned here.
        presenter.getEntranceChannel(id);
    }

    @Override
    protected void updateData() {

    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.item_entran_recycler1;
    }

    @Override
    protected SearchListPresenterF createPresenter() {
        return new SearchListPresenterF();
    }

    @Override
    public void onErrorMessage(String string) {

    }

    @Override
    public void onResultSuccess(SchoolAndMajorBean bean) {

    }

    @Override
    public void onEntranceChannelSuccess(EntranceChannelBean bean) {
        // A new adapter is built on every successful response and replaces whatever adapter the
        // grid held before.
        EntranceChannelAdapter adapter = new EntranceChannelAdapter(bean.getList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast back to ListBean because the library listener hands over the
                // untyped adapter.
                EntranceChannelBean.ListBean listBean = (EntranceChannelBean.ListBean) adapter.getItem(position);
                // Status 1 marks an item with children, so it reopens the channel list for that
                // item; any other status goes straight to the detail screen. Example: status 1
                // with id 42 opens EntranceChannelActivity with title and id "42".
                if (listBean.getStatus()==1){
                    //大于二级父级
                    Intent intent = new Intent(getContext(), EntranceChannelActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title",listBean.getName());
                    // The numeric id is turned into a String by concatenation, so the receiving
                    // screen must read it with getStringExtra.
                    bundle.putString("id",listBean.getId()+"");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    //第二层
                    Intent intent = new Intent(getContext(), EntranceDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title",listBean.getName());
                    bundle.putString("id",listBean.getId()+"");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onListSuccess(NewsBean bean) {

    }

    @Override
    public void onSchoolId(NewsBean bean) {

    }
}
