/*
 * Shows provinces as a single-choice list: tapping a row records it as the chosen position and
 * redraws the list so only that row is in the selected state.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.ProvinceBean;

import java.util.List;

/**
 * 地区
 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> {

    private Context context;
    private List<ProvinceBean.ListBean> beanList;
    /**
     * Position of the chosen row, null until the first tap; it is a list index, not an id, so it
     * points at whatever item occupies that index.
     */
    private Integer selectedPos;

    public ProvinceAdapter(Context context, List<ProvinceBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_major_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The null check runs first, so the Integer is only unboxed once it has been set. Every
        // row goes through one of the two branches, which clears the selected state on reused
        // views.
        if (selectedPos != null && selectedPos == position) {
            holder.parentView.setSelected(true);
        } else {
            holder.parentView.setSelected(false);
        }
        holder.tvName.setText(beanList.get(position).getName_chs());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = holder.getAdapterPosition();
                // Rebinding every row is what removes the highlight from the previously chosen
                // one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayoutCompat parentView;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.item_major_parent);
            tvName = itemView.findViewById(R.id.item_major_tv_name);
        }
    }


}
