/*
 * Shows the generated volunteer choices, one row per entry. Each row has a letter label based on
 * its position, the school name, and up to six of its specialties as dot-prefixed tags. The sim
 * flag, fixed at construction, decides how the row's switch text behaves. When sim is false, a tap
 * on the switch reports the row's position and bean to an OnItemClickListener; when true, the
 * switch is hidden. getBeanList returns the same list object the adapter holds, so callers can
 * edit it and then notify the adapter.
 */
package com.jalvelin.eelectreport.adapter.volunteer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.VolunteerResultBean;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.TagCloudView;
import com.jalvelin.eelectreport.widget.span.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class VolunteerResultAdapter extends RecyclerView.Adapter<VolunteerResultAdapter.ViewHolder> {
    private Context context;
    private List<VolunteerResultBean.DataBeanX> beanList;
    /**
     * False by default, so the two-argument constructor gives rows with an active switch.
     */
    private boolean sim = false;

    public VolunteerResultAdapter(Context context, List<VolunteerResultBean.DataBeanX> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public VolunteerResultAdapter(Context context, List<VolunteerResultBean.DataBeanX> beanList, boolean sim) {
        this.context = context;
        this.beanList = beanList;
        this.sim = sim;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VolunteerResultBean.DataBeanX bean);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_volunteer_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 65 is the character code of 'A', so position 0 is labeled 'A' and position 3 is labeled
        // 'D'.
        char name = (char) (65 + position);
        holder.tvName.setText("志愿" + name);
        holder.tvSchool.setText(beanList.get(position).getData().getSchool().getSchool_name());
        List<CharSequence> stringList = new ArrayList<>();
        // A school with no specialty data still gets setTags with an empty list, which clears any
        // tags left on a recycled holder from an earlier row.
        if (beanList.get(position).getData().getSchool().getSpecialtyData() != null) {
            for (VolunteerResultBean.DataBeanX.DataBean.SchoolBean.SpecialtyDataBean major : beanList.get(position).getData().getSchool().getSpecialtyData()) {
                // Stops adding once six tags exist. With ten specialties, only the first six in
                // list order are shown.
                if (stringList.size() < 6) {
                    // The text starts with two spaces, so the span at index 0 turns the first
                    // space into the dot and the second stays as the gap.
                    SpannableString imgString = new SpannableString("  " + major.getSpecialty_name());
                    Drawable dot = context.getResources().getDrawable(R.drawable.ic_circle_dot_theme_blue);
                    // The dot gets 5dp square bounds, because a drawable with no bounds has zero
                    // size and would not show.
                    dot.setBounds(0, 0, GraphicUtil.dp2px(context, 5), GraphicUtil.dp2px(context, 5));
                    VerticalImageSpan imageSpan = new VerticalImageSpan(dot);
                    imgString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    stringList.add(imgString);
                } else {
                    break;
                }
            }
        }
        holder.tagView.setTags(stringList);

        if (sim) {
            // INVISIBLE keeps the switch's space in the row. In this branch no click listener is
            // set on it.
            holder.tvSwitch.setVisibility(View.INVISIBLE);
        } else {
            holder.tvSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. NO_POSITION means the row is being
                    // removed or is not laid out yet, and the tap is then dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        listener.onItemClick(adapterPosition, beanList.get(adapterPosition));
                    }
                }
            });
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it appear on screen only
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
        TagCloudView tagView;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.volunteer_result_tv_name);
            tvSchool = itemView.findViewById(R.id.volunteer_result_tv_school);
            tvSwitch = itemView.findViewById(R.id.volunteer_result_tv_switch);
            tagView = itemView.findViewById(R.id.volunteer_result_tag);
        }
    }
}
