/*
 * Lists schools from a search, one inflated card per SchoolBean.ListBean, showing logo, name,
 * location and level tags. Tapping the card or any tag takes one of two paths. With no listener
 * set, it opens the school detail screen with the item as JSON under "detail". With a listener
 * set, it hands the whole list and the tapped position to that listener instead. The adapter keeps
 * the list it is given, so later changes to that list need the usual notify calls.
 */
package com.jalvelin.eelectreport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.home.SchoolDetailActivity;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.widget.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class SchoolSearchListAdapter extends RecyclerView.Adapter<SchoolSearchListAdapter.ViewHolder> {

    private Context context;
    private List<SchoolBean.ListBean> beanList;
    private OnItemClickListener listener;

    /**
     * Package-private, so only code in this package can implement it. It receives the adapter's
     * whole list and the tapped position rather than the single item.
     */
    interface OnItemClickListener {
        void onItemClick(List<SchoolBean.ListBean> saveList, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SchoolSearchListAdapter(Context context, List<SchoolBean.ListBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView tvName;
        TextView tvLocation;
        TagCloudView viewTag;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_school_list_tv_name);
            tvLocation = itemView.findViewById(R.id.item_school_list_tv_location);
            viewTag = itemView.findViewById(R.id.item_school_list_tag_view);
            imgLogo = itemView.findViewById(R.id.item_school_list_img_logo);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_list_school, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        //noinspection ConstantConditions
        RequestBuilder<Drawable> errorDrawable = Glide.with(context)
                .load(R.drawable.ic_school_empty);
        Glide.with(context).load(beanList.get(position).getLogo())
                .error(errorDrawable)
                .into(holder.imgLogo);

        holder.tvName.setText(beanList.get(position).getName());

        // The location is the province name, one space, then the school source name.
        String location = beanList.get(position).getProvince_name() + " "
                + beanList.get(position).getSchoolsource_name();
        holder.tvLocation.setText(location);

        // Tags come from splitting the level name on single spaces and keeping only non-blank
        // pieces, so "A  B" gives A and B. A null level name throws here.
        String temp = beanList.get(position).getLevel_name();
        String[] raw = temp.split(" ");
        List<CharSequence> list = new ArrayList<>();
        for (String anAssocLevel : raw) {
            if (!anAssocLevel.trim().equals("")) {
                list.add(anAssocLevel);
            }
        }
        holder.viewTag.setTags(list);

        holder.viewTag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            // The tag index argument shadows the bind position and is ignored, so every tag acts
            // like a tap on the card.
            @Override
            public void onTagClick(int position) {
                // With no listener, the adapter opens the detail screen itself. With one, it only
                // delegates and starts nothing.
                if (listener == null) {
                    Intent intent = new Intent(context, SchoolDetailActivity.class);
                    Gson gson = new Gson();
                    // Uses the holder's position at tap time rather than at bind time, so the
                    // school sent matches the row's current place.
                    String json = gson.toJson(beanList.get(holder.getAdapterPosition()));
                    intent.putExtra("detail", json);
                    context.startActivity(intent);
                } else {
                    listener.onItemClick(beanList, holder.getAdapterPosition());
                }
            }
        });

        // Card taps follow the same two paths as tag taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    Intent intent = new Intent(context, SchoolDetailActivity.class);
                    Gson gson = new Gson();
                    String json = gson.toJson(beanList.get(holder.getAdapterPosition()));
                    intent.putExtra("detail", json);
                    context.startActivity(intent);
                } else {
                    listener.onItemClick(beanList, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }
}
