/*
 * Shows a full-screen four-page image tour and then opens HomeActivity, marking the first-boot
 * preference false as soon as the tour starts. onCreate sets the full-screen flag before inflating
 * the layout and then builds the pages in initView. Each drawable is loaded with Glide into its
 * own ImageView, the views are wrapped in ViewPagerAdapter, and PageIndicatorView is tied to the
 * pager. A page listener shows the start button only on the last page.
 */
package com.jalvelin.eelectreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.rd.PageIndicatorView;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.home.HomeActivity;
import com.jalvelin.eelectreport.adapter.ViewPagerAdapter;
import com.jalvelin.eelectreport.util.FileConstant;
import com.jalvelin.eelectreport.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description：新手引导页
 */
public class GuideActivity extends AppCompatActivity implements View.OnClickListener {
    private PageIndicatorView indicator;
    private ViewPager pager;
    private Button btnStart;
    private int[] imgArray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        // The flag is written when the tour opens, not when start is pressed, so leaving early
        // still leaves it false.
        FileUtil.putPreferencesBoolean(this, FileConstant.SP_FIRST_BOOT, false);
        imgArray = new int[]{R.drawable.img_guide_1, R.drawable.img_guide_2, R.drawable.img_guide_3, R.drawable.img_guide_4};
        indicator = findViewById(R.id.guide_view_indicator);
        pager = findViewById(R.id.guide_pager);
        btnStart = findViewById(R.id.guide_btn_start);
        btnStart.setOnClickListener(this);

        List<View> viewList = new ArrayList<>();

        // The fixed count of 4 must match the length of imgArray, or the loop reads past its end.
        for (int i = 0; i < 4; i++) {
            ImageView tempImg = new ImageView(this);
            FrameLayout.LayoutParams tempParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            tempImg.setLayoutParams(tempParams);
            tempImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(imgArray[i]).into(tempImg);
            viewList.add(tempImg);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four views the last index is 3; moving back from it hides the button again.
                if (position == viewList.size() - 1) {
                    btnStart.setVisibility(View.VISIBLE);
                } else {
                    if (btnStart.getVisibility() == View.VISIBLE) {
                        btnStart.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_btn_start) {
            startActivity(new Intent(this, HomeActivity.class));
            // finish() takes the tour off the back stack, so Back from HomeActivity does not
            // return here.
            finish();
        }
    }
}
