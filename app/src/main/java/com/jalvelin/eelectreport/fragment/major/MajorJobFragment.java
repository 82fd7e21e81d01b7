/*
 * Shows a major's training target, industry and career direction, all read from JSON under the
 * "detail" argument, with no presenter or network call. Views are looked up in onViewCreated and
 * filled in onActivityCreated, which runs afterwards, so the fields are set by the time they are
 * written to. The direction text sits in an expandable view that a separate label toggles.
 */
package com.jalvelin.eelectreport.fragment.major;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.blogc.android.views.ExpandableTextView;

import com.google.gson.Gson;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.MajorBean;

public class MajorJobFragment extends Fragment {

    /**
     * tvToggle is the clickable label that expands or collapses tvExpand, which holds the
     * direction text.
     */
    private TextView tvTarget, tvPost, tvToggle;
    private ExpandableTextView tvExpand;
    private MajorBean.ListBean listBean;

    public static MajorJobFragment newInstance() {
        Bundle args = new Bundle();
        MajorJobFragment fragment = new MajorJobFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MajorJobFragment newInstance(Bundle args) {
        MajorJobFragment fragment = new MajorJobFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_major_job, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTarget = view.findViewById(R.id.item_page_major_tv_target);
        tvToggle = view.findViewById(R.id.item_page_major_tv_toggle);
        tvExpand = view.findViewById(R.id.item_page_major_tv_expand);
        tvPost = view.findViewById(R.id.item_page_major_tv_post);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments nothing is parsed, and every view keeps its layout text.
        if (getArguments() != null) {
            listBean = new Gson().fromJson(getArguments().getString("detail"), MajorBean.ListBean.class);
            // Each field is set only when it is non-empty, leaving the layout text otherwise.
            if (!TextUtils.isEmpty(listBean.getTraining_target())) {
                tvTarget.setText(Html.fromHtml(listBean.getTraining_target()));
            }
            if (!TextUtils.isEmpty(listBean.getIndustry())) {
                tvPost.setText(Html.fromHtml(listBean.getIndustry()));
            }
            if (!TextUtils.isEmpty(listBean.getDirection())) {
                tvExpand.setText(Html.fromHtml(listBean.getDirection()));
                // The label gets a listener only when there is direction text to expand.
                tvToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvExpand.toggle();
                        // As in MajorIntroduceFragment, the label string is chosen from
                        // isExpanded(), read right after toggle().
                        if (tvExpand.isExpanded()) {
                            tvToggle.setText(R.string.expand_introduction);
                        } else {
                            tvToggle.setText(R.string.collapse_introduction);
                        }
                    }
                });
            }
        }
    }
}
