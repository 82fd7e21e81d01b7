/*
 * Shows one major's details, received as JSON in the "detail" extra, with three swipeable tabs and
 * a collect toggle. initActivityData parses the major, asks the presenter whether the user has
 * collected it, fills the header and builds introduction, job prospect and school advantage
 * fragments that all receive the same JSON. The presenter reports back through onIsCollectSuccess,
 * onCollectSuccess and onSimilarSuccess. isCollect and the heart icon mirror the collect state
 * across these callbacks.
 */
package com.jalvelin.eelectreport.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.MajorSimilarAdapter;
import com.jalvelin.eelectreport.adapter.ViewPagerFragmentAdapter;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.MajorBean;
import com.jalvelin.eelectreport.fragment.major.MajorAdvantageFragment;
import com.jalvelin.eelectreport.fragment.major.MajorIntroduceFragment;
import com.jalvelin.eelectreport.fragment.major.MajorJobFragment;
import com.jalvelin.eelectreport.mvp.presenter.home.MajorDetailPresenter;
import com.jalvelin.eelectreport.mvp.view.home.IMajorDetailView;
import com.jalvelin.eelectreport.widget.ViewPagerForScroll;

import java.util.ArrayList;
import java.util.List;

public class MajorDetailActivity extends BaseBarActivity<IMajorDetailView, MajorDetailPresenter> implements IMajorDetailView, View.OnClickListener {
    private ViewPagerForScroll pager;
    private SlidingTabLayout tabLayout;
    private ImageView imgCollect;
    private TextView tvName, tvCode, tvYear, tvDegree;
    private String[] titleArray;
    private ViewPagerFragmentAdapter adapter;
    private MajorBean.ListBean listBean;
    private List<MajorBean.ListBean> similarList = new ArrayList<>();
    private RecyclerView similarRecycler;
    private MajorSimilarAdapter similarAdapter;
    /**
     * Stays false until onIsCollectSuccess reports the stored state, so a tap before that reply
     * sends a collect request.
     */
    private boolean isCollect = false;

    @Override
    protected String setTitle() {
        return getString(R.string.major_detail);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected void initActivityView() {
        tabLayout = findViewById(R.id.major_detail_view_tab);
        tvName = findViewById(R.id.major_detail_tv_name);
        tvCode = findViewById(R.id.major_detail_tv_code);
        tvYear = findViewById(R.id.major_detail_tv_year);
        tvDegree = findViewById(R.id.major_detail_tv_degree);
        pager = findViewById(R.id.major_detail_pager);
        imgCollect = findViewById(R.id.major_detail_img_collect);
        imgCollect.setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Passes the newly selected page index to the pager's resetHeight on every page
            // change.
            @Override
            public void onPageSelected(int position) {
                pager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 3 keeps all three detail pages alive while swiping between them.
        pager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initActivityData() {
        // Without extras nothing below runs, so the header and tabs stay unfilled.
        if (getIntent().getExtras() != null) {
            listBean = new Gson().fromJson(getIntent().getExtras().getString("detail"), MajorBean.ListBean.class);
            // The collect query uses the logged-in user's id from App, so App must already hold
            // user info when this screen opens.
            presenter.isMajorCollect(App.getInstance().getUserInfo().getId(), listBean.getId());
            tvName.setText(listBean.getName());
            tvCode.setText(String.format(getString(R.string.major_code), String.valueOf(listBean.getCodeX())));
            tvYear.setText(String.format(getString(R.string.study_year), listBean.getYear()));
            tvDegree.setText(String.format(getString(R.string.get_degree), listBean.getDegree()));
            List<Fragment> fragmentList = new ArrayList<>();
            Bundle bundle = new Bundle();
            // The major is serialized back to JSON once, and all three fragments share this one
            // bundle.
            bundle.putString("detail", new Gson().toJson(listBean));
            fragmentList.add(MajorIntroduceFragment.newInstance(bundle));
            fragmentList.add(MajorJobFragment.newInstance(bundle));
            fragmentList.add(MajorAdvantageFragment.newInstance(bundle));
            adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragmentList);
            pager.setAdapter(adapter);
            // Titles follow the order in which fragments were added to fragmentList, because
            // setViewPager pairs tabs with pages by index.
            titleArray = new String[]{
                    getString(R.string.major_introduction),
                    getString(R.string.job_prospect),
                    getString(R.string.advantage_school)
            };
            tabLayout.setViewPager(pager, titleArray);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_major_detail;
    }

    @Override
    protected MajorDetailPresenter createPresenter() {
        return new MajorDetailPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {

    }

    @Override
    public void onSimilarSuccess(MajorBean bean) {
        // Similar majors are appended to any already held rather than replacing them, and then the
        // adapter is told the whole set changed.
        similarList.addAll(bean.getList());
        similarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectSuccess() {
        // A successful collect request flips the local state and icon, since the request sent was
        // always the opposite of the current state.
        if (isCollect) {
            isCollect = false;
            imgCollect.setImageResource(R.drawable.ic_heart_uncheck);
        } else {
            isCollect = true;
            imgCollect.setImageResource(R.drawable.ic_heart_check);
        }
    }

    @Override
    public void onIsCollectSuccess(int flag) {
        // Flag 1 means collected; any other value is treated as not collected.
        if (flag == 1) {
            isCollect = true;
            imgCollect.setImageResource(R.drawable.ic_heart_check);
        } else {
            isCollect = false;
            imgCollect.setImageResource(R.drawable.ic_heart_uncheck);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.major_detail_img_collect) {
            // Sends 0 to remove a collected major and 1 to collect it; the icon only changes once
            // onCollectSuccess confirms the request.
            if (isCollect) {
                presenter.collectMajor(App.getInstance().getUserInfo().getId(), listBean.getId(), 0);
            } else {
                presenter.collectMajor(App.getInstance().getUserInfo().getId(), listBean.getId(), 1);
            }
        }
    }
}
