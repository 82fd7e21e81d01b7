/*
 * Shows saved volunteer choices in item_volunteer_result rows, each with a lettered label, the
 * school name, and one plain TextView per specialty added to the row's major container. The switch
 * control in that layout is always hidden here, and no click callback is offered, so rows are
 * display-only.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.VolunteerHistoryBean;

import java.util.List;

public class VolunteerHistoryAdapter extends RecyclerView.Adapter<VolunteerHistoryAdapter.ViewHolder> {

    private Context context;
    private List<VolunteerHistoryBean.ListBean> beanList;

    public VolunteerHistoryAdapter(Context context, List<VolunteerHistoryBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_volunteer_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 65 is the char code of 'A', so positions 0, 1 and 2 are labelled A, B and C after the
        // fixed prefix.
        char name = (char) (65 + position);
        holder.tvName.setText("志愿" + name);

        holder.tvSchool.setText(beanList.get(position).getSchool().getSchool_name());
        holder.tvSwitch.setVisibility(View.INVISIBLE);

        // Holders are recycled, so the major views left by the row previously bound here must be
        // cleared first. Otherwise the old specialties would stay above the new ones.
        holder.llMajor.removeAllViews();
        for (VolunteerHistoryBean.ListBean.SpeListBean majorBean:beanList.get(position).getSpeList()) {
            // A fresh TextView is created for each specialty on every bind; an entry with no
            // specialties leaves the container empty.
            TextView tempText = new TextView(context);
            tempText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tempText.setText(majorBean.getSpecialty_name());
            holder.llMajor.addView(tempText);
        }

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSchool;
        TextView tvSwitch;
        LinearLayoutCompat llMajor;


        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.volunteer_result_tv_name);
            tvSchool = itemView.findViewById(R.id.volunteer_result_tv_school);
            tvSwitch = itemView.findViewById(R.id.volunteer_result_tv_switch);
            llMajor = itemView.findViewById(R.id.volunteer_result_ll_major);
        }
    }

}
