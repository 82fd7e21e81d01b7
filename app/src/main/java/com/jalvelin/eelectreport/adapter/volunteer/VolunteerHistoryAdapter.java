/*
 * Shows saved volunteer choices, one row per entry. Each row has a letter label based on its
 * position, the school name, and every specialty of that entry as a tag. Each tag is the specialty
 * name preceded by a small blue dot drawn as an image span. The row's switch text is always
 * hidden, so history rows offer no switch action.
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
import com.jalvelin.eelectreport.bean.VolunteerHistoryBean;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.TagCloudView;
import com.jalvelin.eelectreport.widget.span.VerticalImageSpan;

import java.util.ArrayList;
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
        // 65 is the character code of 'A', so position 0 gives 'A', 1 gives 'B' and 2 gives 'C',
        // appended after the fixed label prefix.
        char name = (char) (65 + position);
        holder.tvName.setText("志愿" + name);
        holder.tvSchool.setText(beanList.get(position).getSchool().getSchool_name());
        // INVISIBLE rather than GONE keeps the switch's space, so the rest of the row layout does
        // not shift.
        holder.tvSwitch.setVisibility(View.INVISIBLE);
        List<CharSequence> stringList = new ArrayList<>();
        // Every specialty in the entry becomes a tag here, with no cap on the count.
        for (VolunteerHistoryBean.ListBean.SpeListBean majorBean : beanList.get(position).getSpeList()) {
            // The text starts with two spaces: the span replaces the first one with the dot, and
            // the second stays as the gap before the name.
            SpannableString imgString = new SpannableString("  " + majorBean.getSpecialty_name());
            Drawable dot = context.getResources().getDrawable(R.drawable.ic_circle_dot_theme_blue);
            // The dot is sized to 5dp square through GraphicUtil.dp2px. A Drawable without bounds
            // has zero size, so the span would draw nothing.
            dot.setBounds(0, 0, GraphicUtil.dp2px(context, 5), GraphicUtil.dp2px(context, 5));
            VerticalImageSpan imageSpan = new VerticalImageSpan(dot);
            // INCLUSIVE_EXCLUSIVE over index 0 covers just the first space. The flag only matters
            // if the text is later edited at the span's edges.
            imgString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringList.add(imgString);
        }
        holder.tagView.setTags(stringList);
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
