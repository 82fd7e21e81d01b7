/*
 * Shows a list of majors with single selection. Tapping a row records its position, rebinds the
 * whole list so only that row looks selected, and reports the row's bean to the listener. Two
 * flags from the four-argument constructor decide how selection looks: displaySelect toggles the
 * row background's selected state, and displayArrow switches the name between white text with a
 * white arrow and black text with a black arrow. refreshData clears the selection.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.MajorBean;

import java.util.List;

public class MajorAdapter extends RecyclerView.Adapter<MajorAdapter.ViewHolder> {

    private Context context;
    private List<MajorBean.ListBean> beanList;

    private Resources resources;
    /**
     * Position of the selected row, or null when nothing is selected; it is boxed so that null can
     * mean none.
     */
    private Integer selectedPos;
    private OnItemSelectedListener listener;
    /**
     * Both flags stay true when the two-argument constructor is used.
     */
    private boolean displayArrow = true;
    private boolean displaySelect = true;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public MajorAdapter(Context context, List<MajorBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
        this.resources = context.getResources();
    }

    public MajorAdapter(Context context, List<MajorBean.ListBean> beanList, boolean displayArrow, boolean displaySelect) {
        this.context = context;
        this.beanList = beanList;
        this.resources = context.getResources();
        this.displayArrow = displayArrow;
        this.displaySelect = displaySelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_major_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MajorBean.ListBean tempListBean = beanList.get(position);
        // The null check must come first, because the == comparison unboxes selectedPos.
        if (selectedPos != null && selectedPos == position) {
            //设置为已选择
            if (displaySelect)
                holder.parentView.setSelected(true);
            if (displayArrow)
                setTextSelected(holder.cbName);
        } else {
            //设置为未选中
            if (displaySelect)
                holder.parentView.setSelected(false);

            // With displayArrow false, the text color and arrow are left as the layout set them.
            if (displayArrow)
                setTextUnselected(holder.cbName);
        }
        holder.cbName.setText(tempListBean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at tap time keeps it correct after the list has changed.
                selectedPos = holder.getAdapterPosition();
                if (displaySelect)
                    holder.parentView.setSelected(true);
                // A full rebind is needed so the previously selected row is reset too; the
                // setSelected just above shows the new state before that rebind runs.
                notifyDataSetChanged();

                if (listener != null) {
                    // tempListBean is the bean this row held when its listener was set.
                    listener.onSelected(tempListBean);
                }
            }
        });
    }

    /**
     * Styles the selected row's name: white text and the arrow drawable tinted white, placed at
     * the end (right) of the text.
     */
    private void setTextSelected(TextView textView) {
        //设置文字变白色
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));

        //创建白色箭头
        Drawable whiteArrow = resources.getDrawable(R.drawable.ic_arrow_right_black, null);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        whiteArrow.setBounds(0, 0, whiteArrow.getMinimumWidth(), whiteArrow.getMinimumHeight());
        DrawableCompat.setTint(DrawableCompat.wrap(whiteArrow), ContextCompat.getColor(context, R.color.white));
        // 添加进去
        textView.setCompoundDrawables(null, null, whiteArrow, null);
    }

    /**
     * Mirror of setTextSelected, using text_black for both the text and the arrow tint.
     */
    private void setTextUnselected(TextView textView) {
        //文字变黑色
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_black));

        //创建黑色箭头
        Drawable blackArrow = resources.getDrawable(R.drawable.ic_arrow_right_black, null);
        blackArrow.setBounds(0, 0, blackArrow.getMinimumWidth(), blackArrow.getMinimumHeight());
        DrawableCompat.setTint(DrawableCompat.wrap(blackArrow), ContextCompat.getColor(context, R.color.text_black));
        // 添加进去
        textView.setCompoundDrawables(null, null, blackArrow, null);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }


    public interface OnItemSelectedListener {
        void onSelected(MajorBean.ListBean bean);
    }

    /**
     * Clears the selection and rebinds every row, for example after the caller replaces the
     * contents of beanList.
     */
    public void refreshData() {
        selectedPos = null;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayoutCompat parentView;
        TextView cbName;

        ViewHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.item_major_parent);
            cbName = itemView.findViewById(R.id.item_major_tv_name);
        }
    }
}
