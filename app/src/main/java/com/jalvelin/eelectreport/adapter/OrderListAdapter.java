/*
 * Fills each order row with a CommodityOrderView built in code, setting its price, a single
 * commodity entry, status, order number and time from one order bean.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.bean.OrderListBean;
import com.jalvelin.eelectreport.util.AppUtil;
import com.jalvelin.eelectreport.widget.CommodityOrderView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import com.jalvelin.eelectreport.network.RetrofitClient;

/**
 * Description : 订单列表适配器
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private Context context;
    private List<OrderListBean.ListBean> beanList;

    public OrderListAdapter(Context context, List<OrderListBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout is inflated; the custom view itself is the item view, which the ViewHolder
        // cast relies on.
        return new ViewHolder(new CommodityOrderView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The total is rounded half-up to two decimals for the price line, so 12.345 shows as
        // 12.35; the commodity entry below uses the unrounded decimal formatted by AppUtil.
        BigDecimal decimal = new BigDecimal(beanList.get(position).getTotal_amount());
        holder.orderView.setPrice(1, decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        List<CommodityOrderView.CommodityItemBean> commodityItemBeanList = new ArrayList<>();
        // Each order gets exactly one commodity: its image address is RetrofitClient.HOST plus the
        // remark field, its name is the body, and its price is prefixed with the yuan sign.
        commodityItemBeanList.add(new CommodityOrderView.CommodityItemBean(
                RetrofitClient.HOST + beanList.get(position).getRemark(),
                beanList.get(position).getBody(),
                "￥" + AppUtil.formatToNumber(decimal)));
        holder.orderView.setCommodityList(commodityItemBeanList);

        holder.orderView.setStatus(beanList.get(position).getStatusval());
        holder.orderView.setOrderNumber(beanList.get(position).getOrder_num());
        holder.orderView.setTime(beanList.get(position).getUpdatetime());
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CommodityOrderView orderView;


        ViewHolder(View itemView) {
            super(itemView);
            orderView = (CommodityOrderView) itemView;
        }
    }
}
