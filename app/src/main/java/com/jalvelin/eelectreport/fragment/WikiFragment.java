/*
 * Shows the encyclopedia tab: an exam countdown, a four-column grid of subjects, four topic
 * entries and two short news lists for past papers and mock papers. initView binds views and list
 * layouts. initData loads the subject names and icons, computes the countdown and asks
 * WikiPresenterF for the first page of both news types. Those results arrive in onQuestionSuccess
 * and onPaperSuccess, and each gets a new WikiAdapter. Subject, topic and "more" taps open
 * NewsListActivity with a typeName extra, and a news row opens NewsDetailActivity with the item
 * id.
 */
package com.jalvelin.eelectreport.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.wiki.NewsDetailActivity;
import com.jalvelin.eelectreport.activity.wiki.NewsListActivity;
import com.jalvelin.eelectreport.base.BaseFragment;
import com.jalvelin.eelectreport.bean.NewsBean;
import com.jalvelin.eelectreport.mvp.presenter.wiki.WikiPresenterF;
import com.jalvelin.eelectreport.mvp.view.wiki.IWikiViewF;
import com.jalvelin.eelectreport.util.GraphicUtil;
import com.jalvelin.eelectreport.widget.IconTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 百科
 */

public class WikiFragment extends BaseFragment<IWikiViewF, WikiPresenterF> implements IWikiViewF, View.OnClickListener {

    private TextView tvTime;
    private RecyclerView recyclerView, recyclerQuestion, recyclerPaper;
    /**
     * nameArray and iconArray are paired by index in SubjectAdapter, which counts names. The
     * string array must therefore have no more entries than the nine icons.
     */
    private String[] nameArray;
    private Integer[] iconArray;
    private IconTextView vSence, vGuide, vRule, vNews;
    private TextView tvQuestionMore, tvPaperMore;

    public static WikiFragment newInstance() {

        Bundle args = new Bundle();
        WikiFragment fragment = new WikiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        tvTime = (TextView) view.findViewById(R.id.wiki_tv_time);
        recyclerView = (RecyclerView) view.findViewById(R.id.wiki_subject_recycler);
        vSence = (IconTextView) view.findViewById(R.id.wiki_view_exam_common_sense);
        vGuide = (IconTextView) view.findViewById(R.id.wiki_view_report_guide);
        vRule = (IconTextView) view.findViewById(R.id.wiki_view_recruit_rule);
        vNews = (IconTextView) view.findViewById(R.id.wiki_view_school_news);
        recyclerQuestion = (RecyclerView) view.findViewById(R.id.wiki_subject_question_recycler);
        recyclerPaper = (RecyclerView) view.findViewById(R.id.wiki_subject_paper_recycler);
        tvQuestionMore = (TextView) view.findViewById(R.id.wiki_tv_question_more);
        tvPaperMore = (TextView) view.findViewById(R.id.wiki_tv_paper_more);

        vSence.setOnClickListener(this);
        vGuide.setOnClickListener(this);
        vRule.setOnClickListener(this);
        vNews.setOnClickListener(this);
        tvQuestionMore.setOnClickListener(this);
        tvPaperMore.setOnClickListener(this);


        // Four columns: for example, nine subjects fill two full rows and put one item on a third.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerQuestion.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both news lists have nested scrolling off, so their scrolls are not dispatched to a
        // scrolling parent.
        recyclerQuestion.setNestedScrollingEnabled(false);
        recyclerPaper.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerPaper.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // SubjectAdapter is attached only after both arrays are filled, since it indexes them on
        // every bind.
        nameArray = getResources().getStringArray(R.array.wiki_subject_array);
        iconArray = new Integer[]{
                R.drawable.ic_yu,
                R.drawable.ic_shu,
                R.drawable.ic_wai,
                R.drawable.ic_wu,
                R.drawable.ic_hua,
                R.drawable.ic_sheng,
                R.drawable.ic_shi,
                R.drawable.ic_di,
                R.drawable.ic_zheng
        };

        // countTime writes tvTime directly, so it relies on initView having bound it.
        countTime();
        recyclerView.setAdapter(new SubjectAdapter());
        // The two news types are requested by literal name, the same names the "more" links pass
        // on to NewsListActivity.
        presenter.getNewsList("真题回顾",1);
        presenter.getNewsList("模拟试卷",1);
    }

    /**
     * 按当天在一年中的序号计算距高考的天数
     */
    private void countTime() {
        // Pattern "D" gives the day of the year, 1 to 366; for example, 1 February is day 32.
        SimpleDateFormat daynow = new SimpleDateFormat("D", Locale.CHINA);
        Date dayDate = new Date();
        String dayns = daynow.format(dayDate);
        int day = Integer.parseInt(dayns);

        SimpleDateFormat yearnow = new SimpleDateFormat("yyyy", Locale.CHINA);
        Date yeara = new Date();
        String yearns = yearnow.format(yeara);
        int year = Integer.parseInt(yearns);
        SpannableString spannableString;
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; a year divisible by
        // 100 but not 400 is not leap.
        boolean leap = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        int nextYear = year + 1;
        // nextLeap is used only by the last check, whose count runs into the following year.
        boolean nextLeap = (nextYear % 4 == 0 && nextYear % 100 != 0) || (nextYear % 400 == 0);
        if (leap) {
            // In a leap year, days before 159 count down to 159; for example, day 100 gives 59.
            if (day < 159) {
                spannableString = new SpannableString(String.format(getString(R.string.exam_distance), String.valueOf((159 - day))));
                // The span enlarges the text from index 7 up to the character before the last to
                // three times size; the formatted exam_distance string decides what that range
                // covers.
                spannableString.setSpan(new RelativeSizeSpan(3.0f), 7, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvTime.setText(spannableString);
            }

            // The checks below run afterwards and replace tvTime whenever they match. For example,
            // leap day 200 first shows the exam-day text here, then ends up showing 524 - 200 =
            // 324.
            if (day == 159 || day == 200) {
                tvTime.setText("今天高考");
            }

            // After day 200 the count is 524 - day, so day 300 gives 224; the last check also
            // matches and writes the same value.
            if (day > 200) {
                spannableString = new SpannableString(String.format(getString(R.string.exam_distance), String.valueOf((524 - day))));
                spannableString.setSpan(new RelativeSizeSpan(3.0f), 7, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvTime.setText(spannableString);
            }
        } else if (day < 158) {
            spannableString = new SpannableString(String.format(getString(R.string.exam_distance), String.valueOf((158 - day))));
            spannableString.setSpan(new RelativeSizeSpan(3.0f), 7, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvTime.setText(spannableString);
        }

        // Runs for both kinds of year: non-leap days 158 and 159, and leap days 159 and 160, show
        // the exam-day text.
        if ((day == 158 && !leap) || day == 159 || (day == 160 && leap)) {
            tvTime.setText("今天高考");
        }

        if (day > (leap ? 160 : 159)) {
            // Non-leap example: day 200 gives 523 - 200 = 323; a leap year, or a year before a
            // leap year, counts from 524.
            spannableString = new SpannableString(String.format(getString(R.string.exam_distance), String.valueOf(((leap || nextLeap ? 524 : 523) - day))));
            spannableString.setSpan(new RelativeSizeSpan(3.0f), 7, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvTime.setText(spannableString);
        }
    }

    /**
     * Nothing is refreshed when the tab updates; the countdown and lists keep their initData
     * values.
     */
    @Override
    protected void updateData() {

    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_wiki;
    }

    @Override
    protected WikiPresenterF createPresenter() {
        return new WikiPresenterF();
    }

    /**
     * Presenter errors are ignored on this tab.
     */
    @Override
    public void onErrorMessage(String msg) {

    }

    class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Items are IconTextViews created in code, so the item view is the IconTextView itself
            // and the holder casts itemView back.
            IconTextView iconTextView = new IconTextView(getContext());
            return new ViewHolder(iconTextView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
            viewHolder.iconTextView.setText(nameArray[i]);
            // Shape, icon and a 15dp bottom padding are set on every bind, because the views are
            // created without layout attributes.
            viewHolder.iconTextView.setImageShape(IconTextView.SHAPE_SQUARE);
            viewHolder.iconTextView.setImageResource(iconArray[i]);
            viewHolder.iconTextView.setPadding(0, 0, 0, GraphicUtil.dp2px(getContext(), 15));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewsListActivity.class);
                    Bundle bundle = new Bundle();
                    // The typeName passed on is the displayed label, that is, the string-array
                    // entry at this position.
                    bundle.putString("typeName", viewHolder.iconTextView.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return nameArray.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private IconTextView iconTextView;

            ViewHolder(View itemView) {
                super(itemView);
                this.iconTextView = (IconTextView) itemView;
            }
        }
    }

    @Override
    public void onQuestionSuccess(NewsBean bean) {
        // Each result sets a new adapter, so a repeated callback redraws the list from the new
        // bean.
        WikiAdapter adapter = new WikiAdapter(bean);
        recyclerQuestion.setAdapter(adapter);
    }

    @Override
    public void onPaperSuccess(NewsBean bean) {
        WikiAdapter adapter = new WikiAdapter(bean);
        recyclerPaper.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        // The intent and bundle are built before the switch, so an id not listed still starts
        // NewsListActivity, with no typeName.
        Intent intent = new Intent(getContext(), NewsListActivity.class);
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.wiki_view_exam_common_sense:
                // The four topic entries pass their displayed label as typeName; the two "more"
                // links pass the literal types requested in initData.
                bundle.putString("typeName",vSence.getText().toString());
                break;
            case R.id.wiki_view_report_guide:
                bundle.putString("typeName",vGuide.getText().toString());
                break;
            case R.id.wiki_view_recruit_rule:
                bundle.putString("typeName",vRule.getText().toString());
                break;
            case R.id.wiki_view_school_news:
                bundle.putString("typeName",vNews.getText().toString());
                break;
            case R.id.wiki_tv_question_more:
                bundle.putString("typeName","真题回顾");
                break;
            case R.id.wiki_tv_paper_more:
                bundle.putString("typeName","模拟试卷");
                break;
            default:
                break;
        }

        intent.putExtras(bundle);
        startActivity(intent);

    }

    class WikiAdapter extends RecyclerView.Adapter<WikiAdapter.ViewHolder> {

        /**
         * Holds one presenter result; rows index bean.getList() directly by position.
         */
        NewsBean bean;

        WikiAdapter(NewsBean bean) {
            this.bean = bean;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            TextView textView = new TextView(getContext());
            return new ViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
            // TextViews created in code have no layout params, so each bind sets full width, wrap
            // height, 16dp padding on all sides and 14sp text.
            viewHolder.textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = GraphicUtil.dp2px(WikiFragment.this.getContext(), 16);
            viewHolder.textView.setPadding(padding, padding, padding, padding);
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            viewHolder.textView.setText(bean.getList().get(i).getTitle());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The item is looked up by the holder's position at click time, not by the
                    // bound i.
                    bundle.putInt("id",bean.getList().get(viewHolder.getAdapterPosition()).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return bean.getList().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.textView = (TextView) itemView;
            }
        }
    }
}
