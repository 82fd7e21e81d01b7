/*
 * Binds each selection-history entry to an item_test_major row, showing a numbered label and the
 * entry's add time formatted by TimeUtil. Row clicks go to an optional OnItemClickListener along
 * with the matching list entry. The list is held by reference, so the owner must notify the
 * adapter after changing it.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.SelectSubjectHistoryBean;
import com.jalvelin.eelectreport.util.TimeUtil;

import java.util.List;

public class SelectSubjectHistoryAdapter extends RecyclerView.Adapter<SelectSubjectHistoryAdapter.ViewHolder> {

    private Context context;
    private List<SelectSubjectHistoryBean.ListBean> beanList;
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SelectSubjectHistoryAdapter(Context context, List<SelectSubjectHistoryBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_test_major, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The label is a fixed prefix plus the 1-based position, so position 0 reads as 选科表1; it
        // is not taken from the entry's data.
        String name = "选科表" + (position + 1);
        holder.tvName.setText(name);
        holder.tvTime.setText(TimeUtil.longToString(beanList.get(position).getAddtime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read again at click time instead of being captured at bind,
                    // so a row that has moved since binding still reports the entry now at its
                    // place.
                    listener.onItemClick(beanList.get(holder.getAdapterPosition()));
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
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.test_major_tv_name);
            tvTime = itemView.findViewById(R.id.test_major_tv_code);

        }

    }

    public interface OnItemClickListener {

        /**
         * Receives the list entry behind the clicked row.
         */
        void onItemClick(SelectSubjectHistoryBean.ListBean bean);

    }

}
