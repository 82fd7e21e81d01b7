/*
 * Shows one combined search result as a single list: a heading, one card per school, a second
 * heading, then one row per major. The constructor keeps the school and major lists from the bean.
 * getItemCount, getItemViewType and onBindViewHolder all rely on the same position layout, so the
 * three must change together. School cards are inflated from a layout and filled on each bind,
 * while major rows are built in code on every bind. Tapping a school card or any of its tags, or a
 * major row, turns that item into JSON with Gson and opens the matching detail screen with it
 * under the "detail" key.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.home.MajorDetailActivity;
import com.jalvelin.eelectreport.activity.home.SchoolDetailActivity;
import com.jalvelin.eelectreport.bean.SchoolAndMajorBean;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class SchoolAndMajorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Both lists are taken from the bean as they are, and getItemCount calls size() on each, so
     * neither may be null. Positions are computed from their sizes, so the lists must not change
     * without the adapter being notified.
     */
    private List<SchoolAndMajorBean.SpecialtyBean> majorBeanList;
    private List<SchoolAndMajorBean.SchoolBean> schoolBeanList;

    public SchoolAndMajorListAdapter(Context context, SchoolAndMajorBean bean) {
        this.context = context;
        this.majorBeanList = bean.getSpecialty();
        this.schoolBeanList = bean.getSchool();
    }

    @Override
    public int getItemCount() {
        // The 2 extra rows hold the headings. With 3 schools and 2 majors the list has 3 + 2 + 2 =
        // 7 rows: the heading at 0, schools at 1 to 3, the second heading at 4, and majors at 5
        // and 6.
        return schoolBeanList.size() + 2 + majorBeanList.size();
    }

    /**
     * Looks up the views of one inflated school card once, so binding does not search for them
     * again.
     */
    class SchoolHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView tvName;
        TextView tvLocation;
        TagCloudView viewTag;

        SchoolHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_school_list_tv_name);
            tvLocation = itemView.findViewById(R.id.item_school_list_tv_location);
            viewTag = itemView.findViewById(R.id.item_school_list_tag_view);
            imgLogo = itemView.findViewById(R.id.item_school_list_img_logo);
        }
    }

    /**
     * Wraps a bare TextView that serves as both headings. Its text, size and padding are applied
     * in onBindViewHolder, not here.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView textView;

        HeaderHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    /**
     * Wraps an empty LinearLayoutCompat, which is horizontal by default. Its children are rebuilt
     * on every bind.
     */
    class MajorHolder extends RecyclerView.ViewHolder {
        LinearLayoutCompat llParent;

        MajorHolder(View itemView) {
            super(itemView);
            llParent = (LinearLayoutCompat) itemView;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types 1 and 3, the two headings, both fall through to the plain TextView branch.
        // Type 2 is a school card and type 4 a major row, matching getItemViewType.
        if (viewType == 2) {
            return new SchoolHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_list_school, parent, false));
        } else if (viewType == 4) {
            return new MajorHolder(new LinearLayoutCompat(context));
        } else {
            return new HeaderHolder(new TextView(context));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The two heading rows are found by position, not by holder type. The cast to HeaderHolder
        // holds because getItemViewType gives these positions types 1 and 3.
        if (position == 0) {
            // Each heading gets 15dp padding on every side, 16sp text and full width. The TextView
            // was created in code without layout params, so they are set here.
            int paddingValue = GraphicUtil.dp2px(context, 15);
            ((HeaderHolder) holder).textView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            ((HeaderHolder) holder).textView.setText("院校查询结果");
            ((HeaderHolder) holder).textView.setPadding(
                    paddingValue, paddingValue, paddingValue, paddingValue);
            ((HeaderHolder) holder).textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (position == schoolBeanList.size() + 1) {
            // The second heading sits right after the last school; with 3 schools that is position
            // 4.
            int paddingValue = GraphicUtil.dp2px(context, 15);
            ((HeaderHolder) holder).textView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            ((HeaderHolder) holder).textView.setText("专业查询结果");
            ((HeaderHolder) holder).textView.setPadding(
                    paddingValue, paddingValue, paddingValue, paddingValue);
            ((HeaderHolder) holder).textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            // The remaining positions are schools or majors, told apart by holder class. School
            // positions are offset by 1 for the first heading, so position 1 shows school 0.
            if (holder instanceof SchoolHolder) {
                //noinspection ConstantConditions
                RequestBuilder<Drawable> errorDrawable = Glide.with(context)
                        .load(R.drawable.ic_school_empty);
                // If the logo cannot be loaded, Glide shows the bundled empty-school image
                // requested just above.
                Glide.with(context).load(schoolBeanList.get(position - 1).getLogo())
                        .error(errorDrawable)
                        .into(((SchoolHolder) holder).imgLogo);

                ((SchoolHolder) holder).tvName.setText(schoolBeanList.get(position - 1).getName());

                // The location line is the province name and the school source name joined by one
                // space.
                String location = schoolBeanList.get(position - 1).getProvince_name() + " "
                        + schoolBeanList.get(position - 1).getSchoolsource_name();
                ((SchoolHolder) holder).tvLocation.setText(location);

                // The level name is split on single spaces into tags, and pieces that are blank
                // after trimming are dropped. For example, "A  B" with two spaces yields the tags
                // A and B.
                String temp = schoolBeanList.get(position - 1).getLevel_name();
                String[] raw = temp.split(" ");
                List<CharSequence> list = new ArrayList<>();
                for (String anAssocLevel : raw) {
                    if (!anAssocLevel.trim().equals("")) {
                        list.add(anAssocLevel);
                    }
                }
                ((SchoolHolder) holder).viewTag.setTags(list);

                ((SchoolHolder) holder).viewTag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                    // The tag index passed in shadows the bind position and is not used, so
                    // tapping any tag opens the same school as tapping the card.
                    @Override
                    public void onTagClick(int position) {
                        Intent intent = new Intent(context, SchoolDetailActivity.class);
                        Gson gson = new Gson();
                        // The school is looked up from the holder's adapter position at click
                        // time, not the position captured at bind, minus 1 for the first heading.
                        String json = gson.toJson(schoolBeanList.get(holder.getAdapterPosition() - 1));
                        intent.putExtra("detail", json);
                        context.startActivity(intent);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SchoolDetailActivity.class);
                        Gson gson = new Gson();
                        String json = gson.toJson(schoolBeanList.get(holder.getAdapterPosition() - 1));
                        intent.putExtra("detail", json);
                        context.startActivity(intent);
                    }
                });
            } else if (holder instanceof MajorHolder) {
                // Major rows are styled on every bind: full width, a 5dp bottom margin and a white
                // background.
                LinearLayoutCompat.LayoutParams llParam = new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                );
                // Padding follows as 12, 16, 16, 12 dp for left, top, right and bottom, with the
                // content centred.
                llParam.setMargins(0, 0, 0, GraphicUtil.dp2px(context, 5));
                ((MajorHolder) holder).llParent.setLayoutParams(llParam);
                ((MajorHolder) holder).llParent.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.white));
                ((MajorHolder) holder).llParent.setPadding(
                        GraphicUtil.dp2px(context, 12),
                        GraphicUtil.dp2px(context, 16),
                        GraphicUtil.dp2px(context, 16),
                        GraphicUtil.dp2px(context, 12)
                );
                ((MajorHolder) holder).llParent.setGravity(Gravity.CENTER);

                // The name gets zero width and weight 1, so it fills whatever the arrow icon
                // leaves and pushes the arrow to the right edge.
                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                                0, LinearLayoutCompat.LayoutParams.WRAP_CONTENT, 1f
                )
                );
                // The major index is the position minus the school count minus both headings; with
                // 3 schools, position 5 gives major 0.
                textView.setText(
                        majorBeanList.get(position - schoolBeanList.size() - 2).getName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Fake bold draws the regular typeface thicker instead of switching to a bold
                // font.
                textView.getPaint().setFakeBoldText(true);
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_black));

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                imageView.setImageResource(R.drawable.ic_arrow_right_gray);

                // A recycled holder still carries the views of its previous item
                ((MajorHolder) holder).llParent.removeAllViews();
                ((MajorHolder) holder).llParent.addView(textView);
                ((MajorHolder) holder).llParent.addView(imageView);

                ((MajorHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MajorDetailActivity.class);
                        Gson gson = new Gson();
                        // Uses the same offset as binding, but from the holder's position at the
                        // moment of the tap.
                        String json = gson.toJson(
                                majorBeanList.get(holder.getAdapterPosition() - schoolBeanList.size() - 2));
                        intent.putExtra("detail", json);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The types are 1 for the first heading, 2 for a school, 3 for the second heading and 4
        // for a major. With no schools, the second heading is at position 1 and majors start at 2.
        if (position == 0) {
            return 1;
        } else if (position <= schoolBeanList.size()) {
            return 2;
        } else if (position == schoolBeanList.size() + 1) {
            return 3;
        } else {
            return 4;
        }
    }
}
