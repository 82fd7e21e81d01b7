/*
 * Shows a list of majors, each with its name, highest, lowest and average score and a people
 * count, and lets the user tick up to limit of them. Ticked items are kept in selectedList, which
 * the adapter owns and which sets each row's checkbox state on bind. Each tick change passes the
 * current selectedList to the listener through onSelected. Trying to tick past the cap unticks the
 * box and also calls onOverSelected.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.SwitchSchoolBean;

import java.util.ArrayList;
import java.util.List;

public class SwitchSchoolMajorAdapter extends RecyclerView.Adapter<SwitchSchoolMajorAdapter.ViewHolder> {

    private Context context;
    private List<SwitchSchoolBean.DataBean.SpecialtyDataBean> majorList;
    private OnItemSelectedListener listener;
    /**
     * Holds the chosen items in tick order. The same list object is handed to the listener each
     * time, so it keeps changing as the user ticks.
     */
    private List<SwitchSchoolBean.DataBean.SpecialtyDataBean> selectedList = new ArrayList<>();
    /**
     * The cap is compared with ==, so 0 blocks every tick, and a negative value never matches and
     * leaves the choice uncapped.
     */
    private int limit;

    public SwitchSchoolMajorAdapter(Context context, List<SwitchSchoolBean.DataBean.SpecialtyDataBean> majorList, int limit) {
        this.context = context;
        this.majorList = majorList;
        this.limit = limit;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_switch_school_major, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvName.setText(majorList.get(position).getSpecialty_name());
        holder.tvMax.setText(String.valueOf(majorList.get(position).getHigh()));
        holder.tvMin.setText(String.valueOf(majorList.get(position).getMinimum()));
        holder.tvAvg.setText(String.valueOf(majorList.get(position).getAvg()));
        holder.tvPeople.setText(String.valueOf(majorList.get(position).getPepole()));
        // A recycled holder still carries the listener of its previous row. That listener is
        // cleared first because setChecked below would otherwise fire it and add or remove the
        // wrong item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedList.contains(majorList.get(position)));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    // At the cap, unticking the box re-enters this listener with isChecked false,
                    // which runs the remove branch and calls onSelected. This outer call then
                    // calls onOverSelected and onSelected again. For example, with limit 2 and two
                    // items ticked, ticking a third still leaves two entries.
                    if (selectedList.size() == limit) {
                        buttonView.setChecked(false);
                        if (listener != null) {
                            listener.onOverSelected(limit);
                        }
                    } else {
                        // getAdapterPosition gives the row's position at the moment of the tap,
                        // which can differ from the bind-time position if items moved since.
                        selectedList.add(majorList.get(holder.getAdapterPosition()));
                    }
                } else {
                    selectedList.remove(majorList.get(holder.getAdapterPosition()));
                }
                if (listener != null) {
                    listener.onSelected(selectedList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return majorList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvPresent, tvMax, tvMin, tvAvg, tvPeople;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_switch_tv_name);
            tvPresent = itemView.findViewById(R.id.item_switch_tv_present);
            checkBox = itemView.findViewById(R.id.item_switch_cb);
            tvMax = itemView.findViewById(R.id.item_switch_tv_max);
            tvMin = itemView.findViewById(R.id.item_switch_tv_min);
            tvAvg = itemView.findViewById(R.id.item_switch_tv_avg);
            tvPeople = itemView.findViewById(R.id.item_switch_tv_people);
        }
    }

    public interface OnItemSelectedListener {

        void onOverSelected(int count);

        void onSelected(List<SwitchSchoolBean.DataBean.SpecialtyDataBean> selectedList);
    }
}
