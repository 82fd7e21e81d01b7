/*
 * Shows the signed-in user's volunteer forms in a RecyclerView, fetching pages through
 * MyVolunteerPresenter with the user id from App and getting results back through the
 * IMyVolunteerView callbacks. initActivityView must run before initActivityData, because the
 * latter attaches the adapter to recyclerView and sends the first request. Success callbacks
 * append to beanList, which the inner adapter reads directly. The page counter is shared:
 * load-more advances it and onErrorMessage rolls it back. Tapping a row opens
 * VolunteerHistoryActivity for that form.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.volunteer.VolunteerHistoryActivity;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.MyVolunteerListBean;
import com.jalvelin.eelectreport.mvp.presenter.mine.MyVolunteerPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.IMyVolunteerView;
import com.jalvelin.eelectreport.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's saved volunteer forms page by page. Pull-to-refresh is turned off; more rows
 * come only from load-more at the bottom.
 */
public class MyVolunteerActivity extends BaseBarActivity<IMyVolunteerView, MyVolunteerPresenter> implements IMyVolunteerView {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;

    private VolunteerListAdapter adapter;
    /**
     * Owned by the activity and read by the adapter for count and binding, so every change must be
     * followed by a notify call on the adapter.
     */
    private List<MyVolunteerListBean.ListBean> beanList = new ArrayList<>();

    /**
     * Pages start at 1. The first load asks for page 1, and each load-more increments before
     * requesting, so the first scroll asks for page 2.
     */
    private int page = 1;

    @Override
    protected String setTitle() {
        return "我的志愿表";
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        recyclerView = findViewById(R.id.item_pager_recycler);
        refreshLayout = findViewById(R.id.item_pager_refresh);

        // Only the load-more half of the layout stays active, so onLoadMore below is the only
        // place that asks for pages after the first.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The counter moves before the request goes out, so a failure must undo it.
                // Example: page 2 is loaded, so this asks for 3; if that fails, onErrorMessage
                // sets it back to 2.
                page ++;
                presenter.getVolunteerList(App.getInstance().getUserInfo().getId(),
                        page);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initActivityData() {
        adapter = new VolunteerListAdapter();
        recyclerView.setAdapter(adapter);
        // This first call uses the field's starting value of 1 and is the only request made
        // without a scroll.
        presenter.getVolunteerList(App.getInstance().getUserInfo().getId(), page);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.item_pager_refresh_recycler;
    }

    @Override
    protected MyVolunteerPresenter createPresenter() {
        return new MyVolunteerPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        // Called on failure too, so the load-more indicator stops even when no rows arrive.
        refreshLayout.finishLoadmore();
        // The guard keeps page at 1 or above. A failed first load leaves it at 1, and a failed
        // page 3 returns it to 2, so the next scroll asks for page 3 again.
        if (page > 1) {
            page --;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onListSuccess(MyVolunteerListBean bean) {
        // Stops the load-more indicator before the rows are added. This happens for the first page
        // as well, where no load-more was running.
        refreshLayout.finishLoadmore();
        // Each response is appended and nothing clears the list, so it only grows while the screen
        // is open. bean.getList() must not be null.
        beanList.addAll(bean.getList());
        adapter.notifyDataSetChanged();
    }

    class VolunteerListAdapter extends RecyclerView.Adapter<VolunteerListAdapter.ViewHolder> {

        @NonNull
        @Override
        public VolunteerListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MyVolunteerActivity.this)
                    .inflate(R.layout.item_my_volunteer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VolunteerListAdapter.ViewHolder holder, int position) {
            // Each field comes from beanList at the bound position, so the list and the adapter
            // count must agree when binding happens.
            holder.tvName.setText(beanList.get(position).getTitle());
            holder.tvBatch.setText(beanList.get(position).getBatch_name());
            holder.tvSubject.setText(beanList.get(position).getP_s_name());
            holder.tvScore.setText(String.valueOf(beanList.get(position).getScore()));
            // addtime is a millisecond timestamp turned into text by TimeUtil, like the feedback
            // time.
            holder.tvTime.setText(TimeUtil.longToString(beanList.get(position).getAddtime()));

            // A new listener is set on every bind, replacing the one left from the view's previous
            // row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyVolunteerActivity.this, VolunteerHistoryActivity.class);
                    Bundle bundle = new Bundle();
                    // The position is read at click time instead of the bound one, which can be
                    // stale after the data changes. The form's v_id is passed under the key "id".
                    bundle.putInt("id", beanList.get(holder.getAdapterPosition()).getV_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the shared list, so appended rows appear only
            // after notifyDataSetChanged.
            return beanList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvName;
            TextView tvSubject;
            TextView tvBatch;
            TextView tvScore;
            TextView tvTime;

            public ViewHolder(View itemView) {
                super(itemView);

                // The views are looked up once per holder and reused whenever a recycled row is
                // bound again.
                tvName = itemView.findViewById(R.id.item_my_volunteer_tv_name);
                tvSubject = itemView.findViewById(R.id.item_my_volunteer_tv_subject);
                tvBatch = itemView.findViewById(R.id.item_my_volunteer_tv_batch);
                tvScore = itemView.findViewById(R.id.item_my_volunteer_tv_score);
                tvTime = itemView.findViewById(R.id.item_my_volunteer_tv_time);
            }
        }
    }
}
