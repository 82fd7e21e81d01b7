/*
 * Shows descriptive text for one major together with a two-column grid of similar majors. The
 * major is parsed from JSON under the "detail" argument. Its HTML fields fill the text views
 * directly, while the similar majors are requested from the presenter by id and arrive through
 * onSimilarSuccess. That callback appends to similarList, which the adapter shares. The
 * introduction goes into an expandable text view that a separate label toggles. Before HTML
 * parsing, decodeUnicode turns backslash escapes in the advantage text into real characters.
 */
package com.jalvelin.eelectreport.fragment.major;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.MajorSimilarAdapter;
import com.jalvelin.eelectreport.base.BaseFragment;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.mvp.presenter.home.MajorIntroducePresenterF;
import com.jalvelin.eelectreport.mvp.view.home.IMajorIntroduceViewF;

import java.util.ArrayList;
import java.util.List;

public class MajorIntroduceFragment extends BaseFragment<IMajorIntroduceViewF,
        MajorIntroducePresenterF> implements IMajorIntroduceViewF {

    /**
     * tvToggle is the clickable label that expands or collapses tvExpand, which holds the
     * introduction.
     */
    private TextView tvAdvantage, tvHobby, tvAbility, tvToggle, tvCourse;
    private ExpandableTextView tvExpand;

    private RecyclerView similarRecycler;
    private MajorBean.ListBean listBean;

    /**
     * Shared with similarAdapter, so appending here and then notifying is enough to update the
     * grid.
     */
    private List<MajorBean.ListBean> similarList = new ArrayList<>();
    private MajorSimilarAdapter similarAdapter;

    public static MajorIntroduceFragment newInstance() {
        Bundle args = new Bundle();
        MajorIntroduceFragment fragment = new MajorIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MajorIntroduceFragment newInstance(Bundle args) {
        MajorIntroduceFragment fragment = new MajorIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        tvAdvantage = view.findViewById(R.id.item_page_major_tv_advantage);
        tvHobby = view.findViewById(R.id.item_page_major_tv_hobby);
        tvAbility = view.findViewById(R.id.item_page_major_tv_ability);
        tvToggle = view.findViewById(R.id.item_page_major_tv_toggle);
        tvExpand = view.findViewById(R.id.item_page_major_tv_expand);
        tvCourse = view.findViewById(R.id.item_page_major_tv_course);
        similarRecycler = view.findViewById(R.id.item_page_major_similar_recycler);
        // Two columns, so similar majors are laid out in pairs per row.
        similarRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            listBean = new Gson().fromJson(getArguments().getString("detail"), MajorBean.ListBean.class);
            // Logs the parsed major, serialised back to JSON, under the tag "detail".
            Logger.t("detail").d(new Gson().toJson(listBean));
            presenter.getSimilarMajor(listBean.getId());
            similarAdapter = new MajorSimilarAdapter(getContext(), similarList);
            similarRecycler.setAdapter(similarAdapter);

            // Each field is set only when it is non-empty. Otherwise the view keeps whatever text
            // the layout gives it.
            if (!TextUtils.isEmpty(listBean.getAdvantage_sub())) {
                // Only the advantage text passes through decodeUnicode, so any backslash escapes
                // in it become characters before Html.fromHtml reads it.
                tvAdvantage.setText(Html.fromHtml(decodeUnicode(listBean.getAdvantage_sub())));
            }
            if (!TextUtils.isEmpty(listBean.getInterest())) {
                tvHobby.setText(Html.fromHtml(listBean.getInterest()));
            }
            if (!TextUtils.isEmpty(listBean.getAbility_req())) {
                tvAbility.setText(Html.fromHtml(listBean.getAbility_req()));
            }
            if (!TextUtils.isEmpty(listBean.getCourse())) {
                tvCourse.setText(Html.fromHtml(listBean.getCourse()));
            }
            if (!TextUtils.isEmpty(listBean.getIntroduce())) {
                tvExpand.setText(Html.fromHtml(listBean.getIntroduce()));
                // The toggle listener is attached only when there is an introduction. Without one,
                // tapping the label does nothing.
                tvToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvExpand.toggle();
                        // The label string is chosen from isExpanded(), read right after toggle().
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

    @Override
    protected void updateData() {

    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_major_introduction;
    }

    @Override
    protected MajorIntroducePresenterF createPresenter() {
        return new MajorIntroducePresenterF();
    }

    @Override
    public void onSimilarSuccess(MajorBean bean) {
        // Appends to the list the adapter holds, then refreshes the whole grid.
        similarList.addAll(bean.getList());
        similarAdapter.notifyDataSetChanged();
    }

    /**
     * Errors are ignored, so the grid keeps whatever it already shows.
     */
    @Override
    public void onErrorMessage(String msg) {

    }


    /**
     * unicode 转 中文
     */

    public static String decodeUnicode(String theString) {
        // Scans the input left to right. A backslash starts an escape and every other character is
        // copied unchanged. The caller must pass a non-null string, because length() is called on
        // it straight away.
        char aChar;
        int len = theString.length();
        // Each escape yields one character from two or six input characters, so the output is
        // never longer than the input.
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                // Reads the character after the backslash. A backslash at the very end of the
                // string makes charAt throw StringIndexOutOfBoundsException.
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
// Read the xxxx
                    int value = 0;
                    // Reads exactly four hex digits. If fewer than four characters remain, charAt
                    // throws, and a non-hex character throws IllegalArgumentException.
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                // Letters count from 10, so 'c' adds 12. Upper and lower case are
                                // handled alike.
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException( "Malformed   \\uxxxx   encoding." );
                        }
                    }
                    // Four hex digits give at most 0xFFFF, which fits a char. A character above
                    // that range needs two escapes, one for each half of its surrogate pair.
                    outBuffer.append((char) value);
                } else {
                    // Only t, r, n and f become control characters. Any other character after the
                    // backslash is kept as it is and the backslash is dropped, so "\\\\" yields a
                    // single backslash.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }


}
