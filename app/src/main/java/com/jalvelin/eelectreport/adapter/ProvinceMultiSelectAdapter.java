/*
 * Lists provinces for multi-selection up to a limit and tracks the choices twice: as Sheng objects
 * in selectedList for the listener, and as position flags in checkStates for drawing the check
 * icon. Each tap updates both, reports the result, and redraws the tapped row's icon from
 * checkStates.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.area.Sheng;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:省市选择多选框列表适配器
 */
public class ProvinceMultiSelectAdapter extends RecyclerView.Adapter<ProvinceMultiSelectAdapter.ViewHolder> {

    private OnMultiSelectedListener listener;
    private List<Sheng> selectedList = new ArrayList<>();
    private Context context;
    private List<Sheng> beanList;
    private int limit;
    /**
     * Keys are list positions; an absent key reads as unchecked, and unchecking deletes the key
     * rather than storing false.
     */
    private SparseBooleanArray checkStates = new SparseBooleanArray();

    public ProvinceMultiSelectAdapter(Context context, List<Sheng> beanList, int limit) {
        this.context = context;
        this.beanList = beanList;
        this.limit = limit;
    }

    public void setOnMultiSelectedListener(OnMultiSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_multi_select_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvName.setText(beanList.get(position).getName_chs());
        // The tag is rewritten on each bind, so a click on a reused holder reads the position that
        // holder currently shows.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (checkStates.get(pos, false)) {
                    // remove(Object) drops the first element equal to the bean, using Sheng's
                    // equals.
                    selectedList.remove(beanList.get(pos));
                    checkStates.delete(pos);
                } else {
                    // At the limit nothing is added and onLimit fires, yet onSelected below still
                    // reports the unchanged list; with limit 2 and two provinces chosen, a third
                    // tap leaves both collections as they were.
                    if (selectedList.size() == limit) {
                        if (listener != null) {
                            listener.onLimit();
                        }
                    } else {
                        selectedList.add(beanList.get(pos));
                        checkStates.put(pos, true);

                    }
                }
                if (listener != null) {
                    listener.onSelected(selectedList);
                }
                // The icon is set from checkStates after the update, so a refused tap leaves it
                // hidden.
                if (checkStates.get(pos, false)) {
                    holder.imgCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.imgCheck.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Binding draws the icon from checkStates so recycled rows match the stored choice.
        if (checkStates.get(position, false)) {
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imgCheck.setVisibility(View.INVISIBLE);
        }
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

    public interface OnMultiSelectedListener {

        void onLimit();

        void onSelected(List<Sheng> selectedList);
    }
}
