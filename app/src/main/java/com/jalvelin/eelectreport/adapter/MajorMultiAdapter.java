/*
 * Presents majors as a multi-select list capped at a given count. A row shows the check icon when
 * a bean with the same id is in selectedList. Tapping a row adds it to that list or removes it,
 * and the listener hears about refused additions and about the selection after each tap.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.MajorBean;

import java.util.ArrayList;
import java.util.List;

public class MajorMultiAdapter extends RecyclerView.Adapter<MajorMultiAdapter.ViewHolder> {

    private OnItemSelectedListener listener;
    /**
     * Beans chosen so far, in tap order; the same list object is passed to onSelected on each tap.
     */
    private List<MajorBean.ListBean> selectedList = new ArrayList<>();
    private Context context;
    private List<MajorBean.ListBean> beanList;
    private SparseBooleanArray checkStatus = new SparseBooleanArray();
    /**
     * Most beans selectedList may hold; once it reaches this size, further additions are refused.
     */
    private int limit;

    public MajorMultiAdapter(Context context, List<MajorBean.ListBean> beanList, int limit) {
        this.context = context;
        this.beanList = beanList;
        this.limit = limit;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_multi_select_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Rows match by id, not by object, and the loop stops at the first selected bean with the
        // bound item's id, leaving the icon visible.
        for (MajorBean.ListBean tempBean : selectedList) {
            if (tempBean.getId() == beanList.get(position).getId()) {
                holder.imgCheck.setVisibility(View.VISIBLE);
                break;
            } else {
                holder.imgCheck.setVisibility(View.INVISIBLE);
            }
        }

        holder.tvName.setText(beanList.get(position).getName());
        // Text size is forced to 12sp on each bind.
        holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's visibility decides whether a tap removes or adds, so it must stay in
                // step with selectedList; removal drops only the first entry with a matching id.
                if (holder.imgCheck.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (selectedList.get(i).getId() == beanList.get(holder.getAdapterPosition()).getId()) {
                            selectedList.remove(i);
                            break;
                        }
                    }
                    holder.imgCheck.setVisibility(View.INVISIBLE);
                } else {
                    // With limit 3 and three beans chosen, a tap on an unchecked row adds nothing
                    // and calls onOverSelected, and onSelected below still runs with the same
                    // three.
                    if (selectedList.size() == limit) {
                        if (listener != null) {
                            listener.onOverSelected();
                        }
                    } else {
                        selectedList.add(beanList.get(holder.getAdapterPosition()));
                        holder.imgCheck.setVisibility(View.VISIBLE);
                    }
                }
                if (listener != null) {
                    listener.onSelected(selectedList);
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
        ImageView imgCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_multi_tv_name);
            imgCheck = itemView.findViewById(R.id.item_multi_img_check);
        }
    }

    public interface OnItemSelectedListener {

        void onOverSelected();

        void onSelected(List<MajorBean.ListBean> selectedList);
    }
}
