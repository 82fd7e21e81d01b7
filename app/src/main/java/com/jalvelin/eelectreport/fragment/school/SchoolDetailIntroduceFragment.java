/*
 * Fills a school's overview page from the school JSON passed under "detail": the address, a
 * website link that opens WebActivity, one dial link per phone number, an expandable HTML summary
 * and a two-column attribute table. It has no presenter, and all data comes from the arguments.
 * onViewCreated binds the views in initView, and onActivityCreated, which runs after it, fills
 * them in initData, so initData can rely on every view field being set. The website and phone
 * blocks are skipped when their field is empty, leaving those views as laid out.
 */
package com.jalvelin.eelectreport.fragment.school;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.google.gson.Gson;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.WebActivity;
import com.jalvelin.eelectreport.adapter.table.TableAdapter;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：院校详情-概况
 */
public class SchoolDetailIntroduceFragment extends Fragment {

    private ExpandableTextView tvExpand;
    private TextView tvToggle;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvWebsite;
    private ImageView imgArrow;
    private RecyclerView recyclerInfo;
    /**
     * School parsed from the "detail" JSON in initData; the website click handler reads its URL
     * again at click time.
     */
    private SchoolBean.ListBean bean;
    private LinearLayoutCompat llExpand;

    public static SchoolDetailIntroduceFragment newInstance() {
        Bundle args = new Bundle();
        SchoolDetailIntroduceFragment fragment = new SchoolDetailIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SchoolDetailIntroduceFragment newInstance(Bundle bundle) {
        SchoolDetailIntroduceFragment fragment = new SchoolDetailIntroduceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_detail_introduction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * onActivityCreated comes after onViewCreated, so initView has already bound the views that
     * initData writes into.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initView(View view) {
        tvExpand = view.findViewById(R.id.item_page_school_detail_tv_expand);
        tvToggle = view.findViewById(R.id.item_page_school_detail_tv_toggle);
        tvPhone = view.findViewById(R.id.item_page_school_detail_tv_phone);
        tvAddress = view.findViewById(R.id.item_page_school_detail_tv_address);
        tvWebsite = view.findViewById(R.id.item_page_school_detail_tv_website);
        imgArrow = view.findViewById(R.id.item_page_school_detail_img_arrow);
        llExpand = view.findViewById(R.id.item_page_school_detail_ll_expand);
        recyclerInfo = view.findViewById(R.id.item_page_school_detail_recycler_info);
    }

    private void initData() {
        if (getArguments() != null) {
            bean = new Gson().fromJson(getArguments().getString("detail"), SchoolBean.ListBean.class);

            tvAddress.setText(bean.getAddress());

            recyclerInfo.setLayoutManager(new LinearLayoutManager(getContext()));

            // A null or empty URL skips this block, so tvWebsite keeps its layout text and gets no
            // link.
            if (!TextUtils.isEmpty(bean.getUrl())) {
                SpannableString websiteSpannable = new SpannableString(bean.getUrl());
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The full URL goes to WebActivity under the "url" extra instead of being
                        // opened by an outside browser.
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("url", bean.getUrl());
                        startActivity(intent);
                        ((TextView) widget).setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Overrides the default link look with the app's link colour and an
                        // underline.
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.link_text_color));
                        ds.setUnderlineText(true);
                    }
                };
                // A single span covers the whole URL, so a tap anywhere on the text opens it.
                websiteSpannable.setSpan(clickableSpan, 0, websiteSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvWebsite.setText(websiteSpannable);
                // ClickableSpan receives taps only when the TextView uses LinkMovementMethod;
                // without this line the link would draw but never fire.
                tvWebsite.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (!TextUtils.isEmpty(bean.getPhone())) {

                // The phone field is turned into a list of number strings, and each one becomes
                // its own link below.
                List<String> numberList = AppUtil.getNumbers(bean.getPhone());

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                for (int i = 0; i < numberList.size(); i++) {
                    // Each anonymous span captures its own final copy, so every link dials the
                    // number it shows rather than the last one in the loop.
                    final String currentNumber = numberList.get(i);

                    SpannableString phoneSpanable = new SpannableString(currentNumber);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still has to place the call, so no call permission is needed.
                            Uri data = Uri.parse("tel:" + currentNumber);
                            phoneIntent.setData(data);
                            startActivity(phoneIntent);
                            ((TextView) widget).setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ContextCompat.getColor(getContext(), R.color.link_text_color));
                            ds.setUnderlineText(true);
                        }
                    };
                    // EXCLUSIVE_EXCLUSIVE keeps the "\n\n" appended next from joining this link's
                    // span.
                    phoneSpanable.setSpan(clickableSpan, 0, phoneSpanable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(phoneSpanable);

                    // The separator is added only between numbers. With three numbers it follows
                    // indexes 0 and 1 but not 2, so there is no trailing blank line.
                    if (numberList.size() > 1 && i != numberList.size() - 1) {
                        spannableStringBuilder.append("\n\n");
                    }
                }
                tvPhone.setText(spannableStringBuilder);
                tvPhone.setMovementMethod(LinkMovementMethod.getInstance());
            }

            llExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click flips the text and turns the arrow another 180 degrees, so the
                    // arrow alternates with every click.
                    tvExpand.toggle();
                    imgArrow.animate().rotationBy(180).start();
                    // The label is chosen from the state isExpanded reports straight after
                    // toggle().
                    if (tvExpand.isExpanded()) {
                        tvToggle.setText(R.string.expand_introduction);
                    } else {
                        tvToggle.setText(R.string.collapse_introduction);
                    }
                }
            });

            // A null summary becomes an empty string; HTML markup in the summary is rendered as
            // styled text.
            tvExpand.setText(Html.fromHtml(bean.getSummary() == null ? "" : bean.getSummary()));

            // The table is built as columns: the first holds the titles and the second the values,
            // so row i pairs title i with value i.
            List<TableAdapter.TableColumn> column = new ArrayList<>();

            List<String> tableTitle = new ArrayList<>();
            tableTitle.add("办学性质");
            tableTitle.add("院校隶属");
            tableTitle.add("学科层次");
            tableTitle.add("博士点");
            tableTitle.add("硕士点");

            column.add(new TableAdapter.TableColumn(tableTitle));


            // If reading any value throws, the exception is swallowed and recyclerInfo gets no
            // adapter, so the table stays empty while the rest of the page still shows.
            try {
                List<String> tableContentLise = new ArrayList<>();

                tableContentLise.add(bean.getNature_name());
                tableContentLise.add(bean.getSubjection_name());
                tableContentLise.add(bean.getDlevel_name());
                tableContentLise.add(String.valueOf(bean.getDoctor()));
                tableContentLise.add(String.valueOf(bean.getMaster()));


                column.add(new TableAdapter.TableColumn(tableContentLise));
                TableAdapter adapter = new TableAdapter(column);
                recyclerInfo.setAdapter(adapter);
            } catch (Exception e) {
            }
        }
    }


}
