/*
 * Shows the user's orders in a paged list, filtered by three tabs: all orders and two single order
 * types. Selecting a tab resets to page 1 in refresh mode and reloads. Pulling up at the bottom
 * loads the next page of the current type, and pull-down refresh is turned off. Both paths call
 * the presenter with the user's id, type and page, and the answer arrives in onOrderListSuccess,
 * which either replaces or extends beanList, the list the adapter displays. The fields isRefresh,
 * page and type are shared by these listeners and callbacks.
 */
package com.jalvelin.eelectreport.activity.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.OrderListAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.OrderListBean;
import com.jalvelin.eelectreport.mvp.presenter.mine.OrderCenterPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.IOrderCenterView;
import com.jalvelin.eelectreport.widget.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterActivity extends BaseBarActivity<IOrderCenterView, OrderCenterPresenter> implements IOrderCenterView {

    private RecyclerView recycler;
    private TwinklingRefreshLayout refreshLayout;
    private CommonTabLayout tabLayout;

    private OrderListAdapter adapter;
    /**
     * The adapter is given this list once and it is changed in place, so it must never be
     * reassigned or the adapter would keep showing the old list.
     */
    private List<OrderListBean.ListBean> beanList = new ArrayList<>();

    /**
     * True only between a tab selection and its response; it tells the success callback to clear
     * the list instead of appending to it.
     */
    private boolean isRefresh = false;
    private int page = 1;
    private int type = 0;

    @Override
    protected String setTitle() {
        return getString(R.string.order_center);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recycler = findViewById(R.id.item_pager_recycler);
        refreshLayout = findViewById(R.id.item_pager_refresh);
        tabLayout = findViewById(R.id.order_view_tab);

        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request, and onErrorMessage steps it back if the
                // load fails.
                page ++;
                presenter.getOrderList(App.getInstance().getUserInfo().getId(),
                        type, page);
            }
        });
    }

    @Override
    protected void initActivityData() {
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        tabEntityList.add(new TabEntity("全部", 0, 0));
        tabEntityList.add(new TabEntity("专家咨询", 0, 0));
        tabEntityList.add(new TabEntity("会员订单", 0, 0));

        tabLayout.setTabData(tabEntityList);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                isRefresh = true;
                page = 1;
                // The tab position doubles as the order type: 0 keeps every order, while 1 or 2
                // keep only orders whose scene equals that number.
                type = position;
                // This re-enables load-more, which an empty page may have switched off while the
                // previous tab was shown.
                refreshLayout.setEnableLoadmore(true);
                presenter.getOrderList(App.getInstance().getUserInfo().getId(),
                        type, page);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        adapter = new OrderListAdapter(this, beanList);
        recycler.setAdapter(adapter);
        // The first load runs with type 0 and page 1 in append mode, onto the still empty list.
        presenter.getOrderList(App.getInstance().getUserInfo().getId(), type, page);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activtiy_order_center;
    }

    @Override
    protected OrderCenterPresenter createPresenter() {
        return new OrderCenterPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        refreshLayout.finishLoadmore();
        // Only a failed load-more rolls the page back: if page 3 fails, the page returns to 2 so
        // the next pull asks for 3 again. A failed tab load leaves isRefresh true and page at 1,
        // so the next success still clears the list.
        if(!isRefresh && page > 1) {
            page--;
        }
    }

    @Override
    public void onOrderListSuccess(OrderListBean bean) {
        // Refresh path: the list is cleared and refilled from the response; an empty one leaves
        // the list empty.
        if(isRefresh) {
            isRefresh = false;
            beanList.clear();
            if(bean.getList().size() > 0) {
                if(type == 0) {
                    beanList.addAll(bean.getList());
                } else {
                    // Filtering happens on the client after the fetch, so a page of 10 orders with
                    // 3 of the selected scene adds only 3 rows.
                    for(OrderListBean.ListBean tempBean : bean.getList()) {
                        if(type == tempBean.getScene()) {
                            beanList.add(tempBean);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.finishLoadmore();
            if(bean.getList().size() > 0) {
                if(type == 0) {
                    beanList.addAll(bean.getList());
                } else {
                    for(OrderListBean.ListBean tempBean : bean.getList()) {
                        if(type == tempBean.getScene()) {
                            beanList.add(tempBean);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // An empty page is treated as the end, and load-more stays off until a tab is
                // selected. A page whose orders all fail the filter is not empty, so it keeps
                // load-more on.
                refreshLayout.setEnableLoadmore(false);
            }
        }
    }
}
