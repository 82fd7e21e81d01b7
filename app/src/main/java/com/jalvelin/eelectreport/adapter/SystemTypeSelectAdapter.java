/*
 * Shows a list of named types and lets the user pick several by tapping rows, marking each picked
 * row with a check icon. Picks are kept in selectedList, the adapter's own list, and each bind
 * sets the icon from membership in it. A tap toggles the row: unpicking always succeeds, and
 * picking succeeds only below the limit. Each accepted change passes selectedList to onSelected,
 * while a refused one calls onLimit.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.SystemTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SystemTypeSelectAdapter extends RecyclerView.Adapter<SystemTypeSelectAdapter.ViewHolder> {

    private Context context;
    private List<SystemTypeBean.ListBean> beanList;
    private OnMultiSelectedListener listener;
    private List<SystemTypeBean.ListBean> selectedList = new ArrayList<>();
    /**
     * The constructor replaces this -1 default. A negative limit never equals the list size, so it
     * means no cap.
     */
    private int limit = -1;

    public SystemTypeSelectAdapter(Context context, List<SystemTypeBean.ListBean> beanList, int limit) {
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
        holder.tvName.setText(beanList.get(position).getName());
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the icon shows.
        holder.imgCheck.setVisibility(selectedList.contains(beanList.get(position)) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reads the current pick state from the icon, which bind and this handler
                // keep in step with selectedList.
                if(holder.imgCheck.getVisibility() == View.VISIBLE) {
                    selectedList.remove(beanList.get(holder.getAdapterPosition()));
                    holder.imgCheck.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onSelected(selectedList);
                    }
                } else {
                    // With limit 3 and three picks, tapping a fourth row changes nothing and only
                    // calls onLimit.
                    if(selectedList.size() == limit) {
                        if(listener!=null) {
                            listener.onLimit();
                        }
                    } else {
                        selectedList.add(beanList.get(holder.getAdapterPosition()));
                        holder.imgCheck.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onSelected(selectedList);
                        }
                    }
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

    public interface OnMultiSelectedListener {

        void onSelected(List<SystemTypeBean.ListBean> selectedList);

        void onLimit();
    }
}
