/*
 * Lists majors with name, study years, code and degree, and opens MajorDetailActivity for a tapped
 * major. The detail screen receives the tapped entry as a Gson JSON string under the extra
 * "detail".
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

public class TestMajorAdapter extends RecyclerView.Adapter<TestMajorAdapter.ViewHolder> {

    private Context context;
    private List<MajorBean.ListBean> beanList;

    public TestMajorAdapter(Context context, List<MajorBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_test_major, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvName.setText(beanList.get(position).getName());
        // The year and code text come from string resources used as format templates. The code
        // number is turned into a String first, so the template receives it as text.
        holder.tvYear.setText(String.format(context.getString(R.string.study_year), beanList.get(position).getYear()));
        holder.tvCode.setText(String.format(context.getString(R.string.major_code), String.valueOf(beanList.get(position).getCodeX())));
        // The degree value fills the field whose id is named subject.
        holder.tvSubject.setText(beanList.get(position).getDegree());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MajorDetailActivity.class);
                // getAdapterPosition picks the entry at its position when tapped, not the position
                // it was bound at.
                intent.putExtra("detail", new Gson().toJson(beanList.get(holder.getAdapterPosition())));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Uses the same item_test_major layout as TestHistoryAdapter, but fills all four text fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvCode, tvYear, tvSubject;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.test_major_tv_name);
            tvCode = itemView.findViewById(R.id.test_major_tv_code);
            tvYear = itemView.findViewById(R.id.test_major_tv_year);
            tvSubject = itemView.findViewById(R.id.test_major_tv_subject);
        }
    }
}
