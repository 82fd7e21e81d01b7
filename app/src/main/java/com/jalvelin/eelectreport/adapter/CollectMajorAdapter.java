/*
 * Lists collected majors and opens the detail screen for a tapped one. Each row shows the bean's
 * name, second and first fields. A tap serializes the whole bean to JSON with Gson and passes it
 * as the "detail" extra to MajorDetailActivity.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.home.MajorDetailActivity;
import com.jalvelin.eelectreport.bean.MajorBean;

import java.util.List;

public class CollectMajorAdapter extends RecyclerView.Adapter<CollectMajorAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list reference; changes to it show on screen only after the caller
     * notifies the adapter.
     */
    private List<MajorBean.ListBean> beanList;

    public CollectMajorAdapter(Context context, List<MajorBean.ListBean> beanList) {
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
        holder.tvName.setText(beanList.get(position).getName());
        // getSecond fills the year cell and getFirst the code cell.
        holder.tvYear.setText(beanList.get(position).getSecond());
        holder.tvCode.setText(beanList.get(position).getFirst());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MajorDetailActivity.class);
                // The position is read when the row is tapped, not when it was bound, so a row
                // shifted by later inserts or removals opens its current bean.
                intent.putExtra("detail", new Gson().toJson(beanList.get(holder.getAdapterPosition())));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvCode;
        TextView tvYear;
        TextView tvSubject;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.test_major_tv_name);
            tvCode = itemView.findViewById(R.id.test_major_tv_code);
            tvYear = itemView.findViewById(R.id.test_major_tv_year);
            tvSubject = itemView.findViewById(R.id.test_major_tv_subject);
        }
    }
}
