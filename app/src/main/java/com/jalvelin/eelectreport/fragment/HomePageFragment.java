/*
 * Shows the home screen: a banner carousel, shortcut entries to the search, evaluation and report
 * screens, a list of popular experts and the current city. initView binds views and listeners;
 * initData and updateData then ask HomePagePresenter for data. The results come back through
 * onBannerSuccess and onProfessorHotSuccess, which build the banner pages and the expert adapter.
 * The expert list lives in beanList, which the fragment and its inner ProfessorAdapter share. The
 * shortcut clicks and the expert consult button check login first; banner taps do not.
 */
package com.jalvelin.eelectreport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.WebActivity;
import com.jalvelin.eelectreport.activity.home.MajorSearchActivity;
import com.jalvelin.eelectreport.activity.home.ProfessorDetailActivity;
import com.jalvelin.eelectreport.activity.home.ProfessorListActivity;
import com.jalvelin.eelectreport.activity.home.SchoolSearchActivity;
import com.jalvelin.eelectreport.activity.home.SearchActivity;
import com.jalvelin.eelectreport.activity.volunteer.IntelligentEvaluationActivity;
import com.jalvelin.eelectreport.activity.volunteer.ReportActivity;
import com.jalvelin.eelectreport.base.BaseFragment;
import com.jalvelin.eelectreport.bean.BannerBean;
import com.jalvelin.eelectreport.bean.ProfessorBean;
import com.jalvelin.eelectreport.mvp.presenter.home.HomePagePresenter;
import com.jalvelin.eelectreport.mvp.view.home.IHomePageView;
import com.jalvelin.eelectreport.widget.IconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import com.jalvelin.eelectreport.network.RetrofitClient;

/**
 * 首页
 */

public class HomePageFragment extends BaseFragment<IHomePageView, HomePagePresenter> implements IHomePageView, View.OnClickListener {

    private BGABanner bgaBanner;
    private IconTextView viewSchoolSearch, viewSubjectSearch, viewIntelligentTest, viewSimulateReport;
    private RecyclerView recyclerProfessor;
    private LinearLayoutCompat llSearch;
    private TextView tvMoreProfessor;
    private TextView tvLocation;
    /**
     * ProfessorAdapter reads this list by index at bind and click time, so onProfessorHotSuccess
     * clears and refills it in place rather than replacing the reference.
     */
    private List<ProfessorBean.ListBean> beanList = new ArrayList<>();

    /**
     * Creates the fragment with an empty arguments bundle; no parameters are passed in.
     */
    public static HomePageFragment newInstance() {

        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        bgaBanner = (BGABanner) view.findViewById(R.id.home_page_view_banner);
        viewSchoolSearch = (IconTextView) view.findViewById(R.id.home_page_view_school_search);
        viewSubjectSearch = (IconTextView) view.findViewById(R.id.home_page_view_subject_search);
        viewIntelligentTest = (IconTextView) view.findViewById(R.id.home_page_view_intelligent_test);
        viewSimulateReport = (IconTextView) view.findViewById(R.id.home_page_view_simulate_report);
        recyclerProfessor = (RecyclerView) view.findViewById(R.id.home_page_recycler_professor);
        llSearch = (LinearLayoutCompat) view.findViewById(R.id.home_page_linear_search);
        tvMoreProfessor = (TextView) view.findViewById(R.id.home_page_tv_more_professor);
        tvLocation = (TextView) view.findViewById(R.id.home_page_tv_location);
        viewSchoolSearch.setOnClickListener(this);
        viewSubjectSearch.setOnClickListener(this);
        viewIntelligentTest.setOnClickListener(this);
        viewSimulateReport.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        tvMoreProfessor.setOnClickListener(this);
        recyclerProfessor.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerProfessor.setHasFixedSize(false);
        // Nested scrolling is turned off, so this list does not dispatch its scrolls to a
        // scrolling parent.
        recyclerProfessor.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // The hot-expert request is always sent at start, with an empty source id when the user
        // info has none; banners are requested only here.
        if (TextUtils.isEmpty(App.getInstance().getUserInfo().getSourceId())) {
            presenter.getExpertHot("");
        } else {
            presenter.getExpertHot(App.getInstance().getUserInfo().getSourceId());
        }
        presenter.getBannerList();
    }

    @Override
    protected void updateData() {
        // On refresh the expert list is reloaded only when a source id exists; with an empty id,
        // the list from initData stays and banners are never refreshed.
        if (!TextUtils.isEmpty(App.getInstance().getUserInfo().getSourceId())) {
            presenter.getExpertHot(App.getInstance().getUserInfo().getSourceId());
        }
    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected HomePagePresenter createPresenter() {
        return new HomePagePresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        // Presenter errors are shown as a short toast built with the application context rather
        // than the fragment's.
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        // The login check runs before the id switch, so none of the six entries opens without a
        // login; a user who needs one is sent to the login screen instead.
        if (isNeedLogin()) {
            goToLogin();
            return;
        }

        switch (v.getId()) {
            case R.id.home_page_linear_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.home_page_tv_more_professor:
                startActivity(new Intent(getContext(), ProfessorListActivity.class));
                break;
            case R.id.home_page_view_intelligent_test:
                startActivity(new Intent(getContext(), IntelligentEvaluationActivity.class));
                break;
            case R.id.home_page_view_school_search:
                startActivity(new Intent(getContext(), SchoolSearchActivity.class));
                break;
            case R.id.home_page_view_simulate_report:
                startActivity(new Intent(getContext(), ReportActivity.class));
                break;
            case R.id.home_page_view_subject_search:
                startActivity(new Intent(getContext(), MajorSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBannerSuccess(final BannerBean bean) {
        List<View> imageViewList = new ArrayList<>();
        // One full-size, centre-cropped ImageView is made per banner item, in list order. A page's
        // position therefore equals its index in bean.getList(), which the click delegate relies
        // on.
        for (BannerBean.ListBean listBean : bean.getList()) {
            ImageView imageView = new ImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each picture path is appended to RetrofitClient.HOST to form the load address.
            Glide.with(this)
                    .load(RetrofitClient.HOST + listBean.getPicture())
                    .into(imageView);
            imageViewList.add(imageView);
        }
        bgaBanner.setData(imageViewList);
        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if (!TextUtils.isEmpty(bean.getList().get(position).getUrl())) {
                    String url = "http://" + bean.getList().get(position).getUrl();
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onProfessorHotSuccess(ProfessorBean bean) {
        // The list is refilled in place and a fresh adapter is set, so every row is redrawn from
        // the new result.
        beanList.clear();
        beanList.addAll(bean.getList());
        recyclerProfessor.setAdapter(new ProfessorAdapter());
    }


    /**
     * tvLocation is assigned in initView, so this must be called after that has run.
     */
    public void setLocation(AMapLocation aMapLocation) {
        tvLocation.setText(aMapLocation.getCity());
    }

    class ProfessorAdapter extends RecyclerView.Adapter<ProfessorAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflating against the parent, unattached, keeps the root layout params declared in the item XML.
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_professor_recommend, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {
            // Each row shows name, expert type and introduction, and loads the logo from
            // RetrofitClient.HOST plus the logo path.
            holder.tvName.setText(beanList.get(i).getName());
            holder.tvPostision.setText(beanList.get(i).getExpert_type());
            holder.tvDesc.setText(beanList.get(i).getIntroduce());
            Glide.with(HomePageFragment.this.getContext())
                    .load(RetrofitClient.HOST + beanList.get(i).getLogo())
                    .into(holder.imgUser);
            holder.btnRefer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNeedLogin()) {
                        goToLogin();
                    } else {
                        Intent intent = new Intent(getContext(), ProfessorDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The position is read from the holder when the button is clicked, not
                        // from the bound i, so the id comes from the row's current place in
                        // beanList.
                        bundle.putInt("id", beanList.get(holder.getAdapterPosition()).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared beanList, so the adapter reflects whatever onProfessorHotSuccess
            // last put there.
            return beanList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName, tvPostision, tvDesc;
            private CircleImageView imgUser;
            private Button btnRefer;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.item_professor_recommend_tv_name);
                tvPostision = (TextView) itemView.findViewById(R.id.item_professor_recommend_tv_position);
                tvDesc = (TextView) itemView.findViewById(R.id.item_professor_recommend_desc);
                imgUser = (CircleImageView) itemView.findViewById(R.id.item_professor_recommend_img_user);
                btnRefer = (Button) itemView.findViewById(R.id.item_professor_recommend_btn_refer);
            }
        }
    }
}
