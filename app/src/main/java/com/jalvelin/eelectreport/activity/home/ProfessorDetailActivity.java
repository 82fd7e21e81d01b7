/*
 * Shows one expert's profile loaded by id, and turns its single action button into one of three
 * actions depending on the loaded data. onResume asks the presenter for the details of the id
 * passed in the intent extras, along with the logged-in user's id. onProfessorLoading shows the
 * loading dialog, and the success or error callback dismisses it. The success callback stores the
 * result in bean, which onClick reads to choose between the order form, a phone dial or map
 * navigation.
 */
package com.jalvelin.eelectreport.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.ApplyOrderActivity;
import com.jalvelin.eelectreport.base.BaseActivity;
import com.jalvelin.eelectreport.bean.ProfessorDetailBean;
import com.jalvelin.eelectreport.mvp.presenter.home.ProfessorDetailPresenter;
import com.jalvelin.eelectreport.mvp.view.home.IProfessorDetailView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.jalvelin.eelectreport.network.RetrofitClient;

public class ProfessorDetailActivity extends BaseActivity<IProfessorDetailView, ProfessorDetailPresenter> implements IProfessorDetailView , View.OnClickListener {

    private TextView tvIntroduction, tvBack, tvTitle, tvName, tvServiceFlow, tvGuarantee;
    private Button btnRefer;
    private CircleImageView imgProfessor;

    /**
     * Last loaded details. This stays null until the first success, and the button does nothing
     * while it is null.
     */
    private ProfessorDetailBean bean;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_professor_detail;
    }

    @Override
    protected void initActivityView() {
        tvIntroduction = findViewById(R.id.professor_detail_tv_introduction);
        tvBack = findViewById(R.id.professor_detail_tv_back);
        tvTitle = findViewById(R.id.professor_detail_tv_title);
        tvName = findViewById(R.id.professor_detail_tv_name);
        imgProfessor = findViewById(R.id.professor_detail_img);
        tvServiceFlow = findViewById(R.id.professor_detail_tv_service_flow);
        tvGuarantee = findViewById(R.id.professor_detail_tv_guarantee);
        btnRefer = findViewById(R.id.professor_detail_btn_refer);

        // On API 23 and above, the layout is drawn under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT); //更改状态栏背景
        }

        tvTitle.setText(R.string.professor_detail);

        tvBack.setOnClickListener(this);
        btnRefer.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than initActivityData repeats the request each time the
        // screen returns to the foreground, such as after leaving the order screen. The flag and
        // the button label therefore reflect the latest loaded state.
        if(getIntent().getExtras() != null){
            int id = getIntent().getExtras().getInt("id");
            // Requires a logged-in user, since the current user's id is sent with the expert id.
            presenter.getProfessorDetail(App.getInstance().getUserInfo().getId(),id);
        }
    }

    @Override
    protected ProfessorDetailPresenter createPresenter() {
        return new ProfessorDetailPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        loadingDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.professor_detail_tv_back:
                finish();
                break;
            case R.id.professor_detail_btn_refer:
                // details not loaded yet
                if(bean == null){
                    break;
                }
                // A non-zero flag selects a contact action: the offline service type opens map
                // navigation, and any other type dials the expert's mobile number. A zero flag
                // opens the order form instead.
                if(bean.getFlag() != 0){
                    if(bean.getList().getServiceType().equals("线下服务")){
                        openNavigation();
                    }else {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + bean.getList().getMobile());
                        intent.setData(data);
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(ProfessorDetailActivity.this, ApplyOrderActivity.class);
                    Bundle bundle = new Bundle();
                    // The order form gets the expert's name, id and price, plus the professor
                    // order type, through these extras.
                    bundle.putString("name",bean.getList().getName());
                    bundle.putInt("id",bean.getList().getId());
                    bundle.putInt("type", ApplyOrderActivity.TYPE_PROFESSOR);
                    bundle.putDouble("price",bean.getList().getPrice());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onProfessorLoading() {
        loadingDialog.show();
    }

    @Override
    public void onProfessorDetailSuccess(ProfessorDetailBean bean) {
        loadingDialog.dismiss();
        this.bean = bean;
        tvName.setText(bean.getList().getName());
        tvIntroduction.setText(bean.getList().getDetail());
        tvServiceFlow.setText(bean.getList().getServiceFlow());
        tvGuarantee.setText(bean.getList().getGuarantee());
        // The logo path is relative, so it is prefixed with the client's host before loading.
        Glide.with(this).load(RetrofitClient.HOST + bean.getList().getLogo()).into(imgProfessor);
        // The button label only changes for a non-zero flag. Otherwise it keeps the label from the
        // layout.
        if(bean.getFlag() != 0){
            if(bean.getList().getServiceType().equals("线下服务")){
                btnRefer.setText("开启导航");
            }else {
                btnRefer.setText("联系专家");
            }
        }
    }


    public void openNavigation() {
        // The coordinates and the expert's name go straight into the map app's navigation URI.
        String url="androidamap://navi?sourceApplication="+bean.getList().getName()+"&poiname=&lat="+bean.getList().getLatitude()+"&lon="+bean.getList().getLongitude()+"&dev=0&style=2";
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(url));
        // The intent is tied to one map app package, so starting it throws
        // ActivityNotFoundException when that app is not installed, and the catch below turns this
        // into a toast.
        intent.setPackage("com.autonavi.minimap");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有安装高德地图客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
