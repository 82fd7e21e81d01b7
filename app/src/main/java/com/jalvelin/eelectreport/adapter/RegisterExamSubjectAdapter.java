/*
 * Lists exam subjects, each with a fixed book icon, a name, a description and an add button, and
 * lets the user add subjects up to a limit. The button's selected state and its label mirror
 * whether the subject is in selectedList. Each accepted add or removal sends the whole list to the
 * listener.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.SubjectBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 参加考试报名选科列表适配器
 */
public class RegisterExamSubjectAdapter extends RecyclerView.Adapter<RegisterExamSubjectAdapter.ViewHolder> {

    private OnSelectedListener listener;
    /**
     * Subjects added so far; membership checks through contains and remove rely on the bean's
     * equals.
     */
    private List<SubjectBean.ListBean> selectedList = new ArrayList<>();
    private Context context;
    private List<SubjectBean.ListBean> beanList;
    private int limit;

    public RegisterExamSubjectAdapter(Context context, List<SubjectBean.ListBean> beanList, int limit) {
        this.context = context;
        this.beanList = beanList;
        this.limit = limit;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_register_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvName.setText(beanList.get(position).getName());
        holder.tvDesc.setText(beanList.get(position).getDescribe());
        holder.imgView.setImageResource(R.drawable.ic_subject_book);
        // Selection is recomputed from selectedList on each bind, so recycled buttons show the
        // right state and label: 添加 to add, 取消添加 to cancel.
        boolean selected = selectedList.contains(beanList.get(position));
        holder.btnAdd.setSelected(selected);
        holder.btnAdd.setText(selected ? "取消添加" : "添加");
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected flag, set here and at bind, decides whether a tap removes or
                // adds.
                if (v.isSelected()) {
                    v.setSelected(false);
                    ((Button) v).setText("添加");
                    // The bean is found by the holder's current adapter position, since the
                    // position captured at bind may no longer match.
                    selectedList.remove(beanList.get(holder.getAdapterPosition()));
                    if (listener != null) {
                        listener.onSelected(selectedList);
                    }
                } else {
                    // Adds are allowed only while fewer than limit are chosen. With limit 2 and
                    // two subjects added, a third tap only calls onOverSelected, leaves the button
                    // unselected and does not call onSelected.
                    if (selectedList.size() < limit) {
                        v.setSelected(true);
                        ((Button) v).setText("取消添加");
                        selectedList.add(beanList.get(holder.getAdapterPosition()));
                        if (listener != null) {
                            listener.onSelected(selectedList);
                        }
                    } else {
                        if (listener != null) {
                            listener.onOverSelected();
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

        CircleImageView imgView;
        TextView tvName;
        TextView tvDesc;
        Button btnAdd;

        ViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.item_register_exam_img_subject);
            tvName = itemView.findViewById(R.id.item_register_exam_tv_name);
            tvDesc = itemView.findViewById(R.id.item_register_exam_tv_desc);
            btnAdd = itemView.findViewById(R.id.item_register_exam_btn_add);
        }
    }

    /**
     * onSelected receives the live selectedList after each accepted change; onOverSelected signals
     * a refused add.
     */
    public interface OnSelectedListener {

        void onOverSelected();

        void onSelected(List<SubjectBean.ListBean> selectedList);
    }

}
