/*
 * Shows one school's header (logo, name, location, level tags) and three tabbed pages:
 * introduction, exam info and news. The school arrives as JSON in the "detail" intent extra; it is
 * parsed once, and the same JSON is passed on to every page fragment through one shared Bundle.
 * After setup, the presenter is asked whether the current user has collected this school; the
 * heart icon follows isCollect, which onIsCollect sets from the server flag and onCollectSuccess
 * flips after each successful toggle.
 */
package com.jalvelin.eelectreport.activity.home;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.ViewPagerFragmentAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.SchoolBean;
import com.jalvelin.eelectreport.fragment.school.SchoolDetailExamFragment;
import com.jalvelin.eelectreport.fragment.school.SchoolDetailIntroduceFragment;
import com.jalvelin.eelectreport.fragment.school.SchoolDetailNewsFragment;
import com.jalvelin.eelectreport.mvp.presenter.home.SchoolDetailPresenter;
import com.jalvelin.eelectreport.mvp.view.home.ISchoolDetailView;
import com.jalvelin.eelectreport.widget.TagCloudView;
import com.jalvelin.eelectreport.widget.ViewPagerForScroll;

import java.util.ArrayList;
import java.util.List;

public class SchoolDetailActivity extends BaseBarActivity<ISchoolDetailView, SchoolDetailPresenter> implements ISchoolDetailView, View.OnClickListener {

    private ImageView imgLogo, imgCollect;
    private TextView tvName, tvLocation;
    private TagCloudView tagView;
    private SlidingTabLayout tabLayout;
    private ViewPagerForScroll pager;
    /**
     * Local view of the collected state; it drives both the heart icon and which target state a
     * click sends.
     */
    private boolean isCollect = false;
    /**
     * Parsed from the intent extra in initActivityData; its id is used for every collect request.
     */
    private SchoolBean.ListBean bean;
    private String[] titleArray;

    @Override
    protected String setTitle() {
        return getString(R.string.school_detail);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_school_detail;
    }

    @Override
    protected void initActivityView() {
        tabLayout = findViewById(R.id.school_detail_tab);
        imgLogo = findViewById(R.id.school_detail_img_logo);
        tvName = findViewById(R.id.school_detail_tv_name);
        tvLocation = findViewById(R.id.school_detail_tv_location);
        pager = findViewById(R.id.school_detail_pager);
        imgCollect = findViewById(R.id.school_detail_img_collect);
        tagView = findViewById(R.id.school_detail_v_tag);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The custom pager is told which page is now shown, so it can adjust its height to
                // that page's content.
                pager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // rebuild any page.
        pager.setOffscreenPageLimit(3);

        imgCollect.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
        // Titles are paired with pages by index, so this order must match the order fragments are
        // added to fragmentList below.
        titleArray = new String[]{
                getString(R.string.school_detail),
                getString(R.string.exam_info),
                getString(R.string.new_info)
        };

        // The extra must hold a SchoolBean.ListBean in JSON; the following lines dereference the
        // parsed bean without a null check.
        bean = new Gson().fromJson(getIntent().getStringExtra("detail"), SchoolBean.ListBean.class);
        Logger.t("schoolDetail").d(new Gson().toJson(bean));
        Glide.with(this).load(bean.getLogo()).into(imgLogo);
        tvName.setText(bean.getName());
        String location = bean.getProvince_name() + " " + bean.getSchoolsource_name();
        tvLocation.setText(location);

        List<Fragment> fragmentList = new ArrayList<>();

        Bundle bundle = new Bundle();
        // One Bundle instance goes to all three fragments, so each receives the same school JSON
        // under "detail".
        bundle.putString("detail", new Gson().toJson(bean));

        // Splits on single spaces and drops blank pieces, so a level name like "A  B" gives the
        // pieces "A", "" and "B", and only two tags are shown.
        String[] rawArray = bean.getLevel_name().split(" ");
        List<CharSequence> tagList = new ArrayList<>();
        for (String temp : rawArray) {
            if (!temp.trim().equals("")) {
                SpannableString spannableString = new SpannableString(temp);
                tagList.add(spannableString);
            }
        }
        tagView.setTags(tagList);

        SchoolDetailIntroduceFragment introduceFragment = SchoolDetailIntroduceFragment.newInstance(bundle);
        fragmentList.add(introduceFragment);

        SchoolDetailExamFragment examFragment = SchoolDetailExamFragment.newInstance(bundle);
        fragmentList.add(examFragment);

        SchoolDetailNewsFragment newsFragment = SchoolDetailNewsFragment.newInstance(bundle);
        fragmentList.add(newsFragment);

        pager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setViewPager(pager, titleArray);

        // The collected state is loaded last, after the views are set up; the icon stays unchecked
        // until onIsCollect responds.
        presenter.isCollect(App.getInstance().getUserInfo().getId(), bean.getId());
    }

    @Override
    protected SchoolDetailPresenter createPresenter() {
        return new SchoolDetailPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        // Errors re-enable the heart so the user can try again after a failed collect request.
        imgCollect.setClickable(true);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCollectSuccess() {
        imgCollect.setClickable(true);
        // Flips the local state instead of reading it back from the server, relying on the request
        // having asked for the opposite of the current value.
        isCollect = !isCollect;
        if (isCollect) {
            imgCollect.setImageResource(R.drawable.ic_heart_check);
        } else {
            imgCollect.setImageResource(R.drawable.ic_heart_uncheck);
        }
    }

    @Override
    public void onIsCollect(int flag) {
        // Any flag other than 1 counts as not collected.
        isCollect = flag == 1;
        if (isCollect) {
            imgCollect.setImageResource(R.drawable.ic_heart_check);
        } else {
            imgCollect.setImageResource(R.drawable.ic_heart_uncheck);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.school_detail_img_collect:
                // Clicks stay disabled until onCollectSuccess or onErrorMessage so repeated taps cannot send
                // overlapping requests. The last argument is the target state: 0 when already
                // collected, 1 otherwise.
                imgCollect.setClickable(false);
                if (isCollect) {
                    presenter.collectSchool(App.getInstance().getUserInfo().getId(), bean.getId(), 0);
                } else {
                    presenter.collectSchool(App.getInstance().getUserInfo().getId(), bean.getId(), 1);
                }
                break;
        }
    }
}
