/*
 * Lists saved subject-selection records. Each row shows a fixed prefix plus its 1-based position,
 * and the record's add time formatted by TimeUtil.longToString. A tap on a row hands the clicked
 * record to an optional OnItemClickListener. The listener is read at click time, so it can be set
 * before or after binding.
 */
package com.jalvelin.eelectreport.adapter.subject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.subject.SelectSubjectHistoryBean;
import com.jalvelin.eelectreport.util.TimeUtil;

import java.util.List;

public class SelectSubjectHistoryAdapter extends RecyclerView.Adapter<SelectSubjectHistoryAdapter.ViewHolder> {
    private Context context;
    private List<SelectSubjectHistoryBean.ListBean> beanList;

    public SelectSubjectHistoryAdapter(Context context, List<SelectSubjectHistoryBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public interface OnItemClickListener {
        void onItemClick(SelectSubjectHistoryBean.ListBean bean);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_test_major, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The number is the row's position plus one, so the first row reads prefix + "1". It comes
        // from list order rather than from any field of the record, so labels renumber whenever
        // the list changes.
        String name = "选科表" + (position + 1);
        holder.tvName.setText(name);
        holder.tvTime.setText(TimeUtil.longToString(beanList.get(position).getAddtime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The record is fetched by the holder's current adapter position rather than
                    // the position it was bound at.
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
            // The time text goes into the view with id test_major_tv_code in the shared
            // item_test_major layout.
            tvTime = itemView.findViewById(R.id.test_major_tv_code);
        }
    }
}
