/*
 * Lists VIP products in item_vip_commodity rows, each showing its name, a price string and an icon
 * chosen by product type. The row's button checks the current user's VIP level from App. It shows
 * a toast and stops when that level is 3 or already equals this product's type. Otherwise it opens
 * ApplyOrderActivity with the product's name, id and price, plus the TYPE_VIP order type.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.ApplyOrderActivity;
import com.jalvelin.eelectreport.bean.VipBean;

import java.util.List;

public class VipCommodityAdapter extends RecyclerView.Adapter<VipCommodityAdapter.ViewHolder> {

    private Context context;
    private List<VipBean.ListBean> beanList;

    public VipCommodityAdapter(Context context, List<VipBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vip_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The company field is appended as-is after the slash; for example, price 99.0 with
        // company value Y gives "￥99.0/Y".
        String priceAndYear = "￥" + beanList.get(position).getPrice() + "/" + beanList.get(position).getCompany();
        holder.tvPrice.setText(priceAndYear);
        holder.tvName.setText(beanList.get(position).getName());

        // Types 1, 2 and 3 each map to their own drawable; any other type sets no icon in this
        // method.
        if (beanList.get(position).getType() == 1) {
            holder.imgType.setImageResource(R.drawable.ic_report_vip);
        } else if (beanList.get(position).getType() == 2) {
            holder.imgType.setImageResource(R.drawable.ic_subject_vip);
        } else if (beanList.get(position).getType() == 3) {
            holder.imgType.setImageResource(R.drawable.ic_svip);
        }
        holder.btnActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 3 is checked first, so a level-3 user gets the SVIP toast whatever the
                // product's type. For other levels, a user level equal to the product type counts
                // as already owned.
                if (App.getInstance().getUserInfo().getVip() != 3) {
                    if (App.getInstance().getUserInfo().getVip() == beanList.get(holder.getAdapterPosition()).getType()) {
                        Toast.makeText(context, "你已经拥有该VIP", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, ApplyOrderActivity.class);
                        // The type key carries the constant ApplyOrderActivity.TYPE_VIP, not the
                        // product's own type field. The item values are read using the holder's
                        // position at click time.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", beanList.get(holder.getAdapterPosition()).getName());
                        bundle.putInt("type", ApplyOrderActivity.TYPE_VIP);
                        bundle.putInt("id", beanList.get(holder.getAdapterPosition()).getId());
                        bundle.putDouble("price", beanList.get(holder.getAdapterPosition()).getPrice());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "你已经是SVIP", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvPrice;
        ImageView imgType;
        Button btnActive;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_vip_tv_name);
            tvPrice = itemView.findViewById(R.id.item_vip_tv_price);
            imgType = itemView.findViewById(R.id.item_vip_img);
            btnActive = itemView.findViewById(R.id.item_vip_btn_active);
        }

    }

}
