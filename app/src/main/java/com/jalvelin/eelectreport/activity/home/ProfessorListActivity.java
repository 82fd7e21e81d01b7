/*
 * Shows a filterable, paged list of professors for the user's city and opens a detail screen when
 * an entry is tapped. The three spinners each set one filter (professor type, service type, price
 * order), reset paging to page 1 and request again through the presenter; pull-up load-more
 * requests the next page with the same filters. Results come back through onProfessorListSuccess,
 * which uses the isRefresh flag to decide between replacing and appending the shared beanList.
 * onErrorMessage undoes the page step so a failed page can be requested again.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.home.ProfessorAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.ProfessorBean;
import com.jalvelin.eelectreport.mvp.presenter.home.ProfessorListPresenter;
import com.jalvelin.eelectreport.mvp.view.home.IProfessorListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class ProfessorListActivity extends BaseBarActivity<IProfessorListView, ProfessorListPresenter> implements IProfessorListView {

    private NiceSpinner spProfessor, spService, spPrice;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private ProfessorAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter by reference, so the list is changed in
     * place and then notifyDataSetChanged is called, never swapped for a new list.
     */
    private List<ProfessorBean.ListBean> beanList = new ArrayList<>();
    private String expertType;
    private String serviceType;
    /**
     * Sort direction sent with every request; stays "asc" until the price spinner picks something
     * other than the low-to-high entry.
     */
    private String order = "asc";
    /**
     * One-based page index for the current filter set; set back to 1 by every filter change and
     * raised only by load-more.
     */
    private int page = 1;
    /**
     * City name without the "市" character, or empty when the app has no location; every request
     * sends it as the first argument.
     */
    private String sourceName = "";
    /**
     * True while a filter-change request is pending, so its result replaces the list instead of
     * appending. Cleared by either callback.
     */
    private boolean isRefresh = false;
    private TextView tvNoData;

    @Override
    protected String setTitle() {
        return getString(R.string.professor_list);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        spProfessor = findViewById(R.id.professor_list_sp_professor);
        spService = findViewById(R.id.professor_list_sp_service);
        spPrice = findViewById(R.id.professor_list_sp_price);
        refreshLayout = findViewById(R.id.professor_list_refresh);
        recyclerView = findViewById(R.id.professor_list_recycler);
        tvNoData = findViewById(R.id.professor_list_tv_no_data);
    }

    @Override
    protected void initActivityData() {
        List<String> professorList = Arrays.asList(getResources().getStringArray(R.array.professor_type_array));
        List<String> typeList = Arrays.asList(getResources().getStringArray(R.array.service_type_array));
        List<String> priceList = Arrays.asList(getResources().getStringArray(R.array.price_sort_array));
        if (App.getInstance().getLocation() != null) {
            // replaceAll takes a regex, but this single character has no special meaning, so every
            // occurrence is simply removed from the city name.
            sourceName = App.getInstance().getLocation().getCity().replaceAll("市", "");
        }
        spProfessor.attachDataSource(professorList);
        spService.attachDataSource(typeList);
        spPrice.attachDataSource(priceList);
        spProfessor.setText(R.string.professor_type);
        spService.setText(R.string.service_type);
        spPrice.setText(R.string.price_sort);
        spProfessor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The "不限" entry clears the filter: null is sent for expertType and the spinner
                // shows the placeholder label again instead of the entry text. The service spinner
                // below works the same way for serviceType.
                if (professorList.get(position).equals("不限")){
                    expertType = null;
                    spProfessor.setText(R.string.professor_type);
                } else {
                    expertType = professorList.get(position);
                }
                // Filters change what page 1 holds, so paging starts over and the next result must
                // replace the old items rather than add to them.
                isRefresh = true;
                page = 1;
                presenter.getProfessorList(sourceName, expertType, serviceType, order, page);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (typeList.get(position).equals("不限")) {
                    serviceType = null;
                    spService.setText(R.string.service_type);
                } else {
                    serviceType = typeList.get(position);
                }
                isRefresh = true;
                page = 1;
                presenter.getProfessorList(sourceName, expertType, serviceType, order, page);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the exact "价格从低到高" entry gives ascending order; any other entry in the
                // price array gives "desc".
                if (priceList.get(position).equals("价格从低到高")) {
                    order = "asc";
                } else {
                    order = "desc";
                }
                isRefresh = true;
                page = 1;
                presenter.getProfessorList(sourceName, expertType, serviceType, order, page);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProfessorAdapter(beanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProfessorBean.ListBean bean = (ProfessorBean.ListBean) adapter.getItem(position);
                // The detail screen receives the tapped item's id and price through extras under
                // the keys "id" and "price".
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getId());
                bundle.putString("price", String.valueOf(bean.getPrice()));
                bundle.putDouble("price", bean.getPrice());
                Intent intent = new Intent(new Intent(ProfessorListActivity.this, ProfessorDetailActivity.class));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request; if it fails, onErrorMessage lowers it
                // again.
                page++;
                presenter.getProfessorList(sourceName, expertType, serviceType, order, page);
            }
        });
        // First load runs with isRefresh false, so its result is appended to the empty list. An
        // empty first page therefore turns off load-more and shows the no-data text.
        presenter.getProfessorList(sourceName, expertType, serviceType, order, page);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_professor_list;
    }

    @Override
    protected ProfessorListPresenter createPresenter() {
        return new ProfessorListPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        loadingDialog.dismiss();
        refreshLayout.finishLoadmore();
        // Rolls back a failed load-more: if page 3 fails, page returns to 2 and the next pull asks
        // for 3 again. Page 1 is never lowered to 0.
        if (page > 1) {
            page--;
        }
        isRefresh = false;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingProfessorList() {
        loadingDialog.show();
    }

    @Override
    public void onProfessorListSuccess(List<ProfessorBean.ListBean> list) {
        loadingDialog.dismiss();
        refreshLayout.finishLoadmore();
        // A filter result replaces everything and turns load-more back on, since an earlier empty
        // page may have turned it off for the old filters.
        if (isRefresh){
            isRefresh = false;
            refreshLayout.setEnableLoadmore(true);
            beanList.clear();
            beanList.addAll(list);
            adapter.notifyDataSetChanged();
        } else if (list.size() > 0){

            beanList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.setEnableLoadmore(false);
        }
        // Checked after every success, so the empty-state text follows the list contents whether a
        // page was replaced or appended.
        if (beanList.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }
}
