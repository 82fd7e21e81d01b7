/*
 * Displays volunteer results in the same item_volunteer_result layout, taking each row's school
 * and specialties from the nested data of a DataBeanX. The sim flag, fixed at construction,
 * decides what the switch control does. When false, tapping it passes the row's position and entry
 * to an optional listener. When true, the control is hidden.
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
import com.jalvelin.eelectreport.bean.VolunteerResultBean;

import java.util.List;

public class VolunteerResultAdapter extends RecyclerView.Adapter<VolunteerResultAdapter.ViewHolder> {

    /**
     * Defaults to false, so the two-argument constructor gives an adapter whose switch controls
     * are clickable.
     */
    private boolean sim = false;
    private Context context;
    private List<VolunteerResultBean.DataBeanX> beanList;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public VolunteerResultAdapter(Context context, List<VolunteerResultBean.DataBeanX> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public VolunteerResultAdapter(Context context, List<VolunteerResultBean.DataBeanX> beanList, boolean sim) {
        this.context = context;
        this.beanList = beanList;
        this.sim = sim;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_volunteer_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Same lettering as the history list: position 0 is A, and position 3 is D.
        char name = (char) (65 + position);
        holder.tvName.setText("志愿" + name);

        holder.tvSchool.setText(beanList.get(position).getData().getSchool().getSchool_name());

        // Cleared before refilling because recycled holders still contain the previous row's
        // specialty views.
        holder.llMajor.removeAllViews();
        for (VolunteerResultBean.DataBeanX.DataBean.SchoolBean.SpecialtyDataBean majorBean : beanList.get(position).getData().getSchool().getSpecialtyData()) {
            TextView tempText = new TextView(context);
            tempText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tempText.setText(majorBean.getSpecialty_name());
            holder.llMajor.addView(tempText);
        }

        // Since sim never changes after construction, every row of one adapter takes the same
        // branch. The switch's visibility therefore never needs to be restored on rebind.
        if (sim) {
            holder.tvSwitch.setVisibility(View.INVISIBLE);
        } else {
            holder.tvSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Both values are read at click time, so the listener gets the row's
                        // current position together with the entry at that position.
                        listener.onItemClick(holder.getAdapterPosition(), beanList.get(holder.getAdapterPosition()));
                    }
                }
            });
        }


    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it reach the screen only
     * after a notify call on this adapter.
     */
    public List<VolunteerResultBean.DataBeanX> getBeanList() {
        return beanList;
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

    public interface OnItemClickListener {

        /**
         * position is the clicked row's adapter position at the moment of the click, matching the
         * index of bean in the list.
         */
        void onItemClick(int position, VolunteerResultBean.DataBeanX bean);

    }

}
