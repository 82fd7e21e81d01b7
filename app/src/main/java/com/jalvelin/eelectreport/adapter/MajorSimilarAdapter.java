/*
 * RecyclerView adapter that shows one major name per row and opens MajorDetailActivity on tap. It
 * holds the caller's list by reference, so a caller that changes the list must notify the adapter
 * itself.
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

/**
 * Similar majors by name. Tapping one opens its detail screen, passing the item as JSON under the
 * "detail" key.
 */
public class MajorSimilarAdapter extends RecyclerView.Adapter<MajorSimilarAdapter.ViewHolder> {

    private Context context;
    /**
     * Read directly by binding, item count and click handling.
     */
    private List<MajorBean.ListBean> beanList;

    public MajorSimilarAdapter(Context context, List<MajorBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_subject_major, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvName.setText(beanList.get(position).getName());
        // Each bind sets a new listener, replacing the one left from the row this holder showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MajorDetailActivity.class);
                // The item is looked up by getAdapterPosition at click time, not the bound
                // position, so a list change since binding still opens the tapped row.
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

        /**
         * Finds the name view once per holder, so each bind only sets text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_select_subject_tv_name);
        }
    }
}
