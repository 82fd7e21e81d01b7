/*
 * Shows the signed-in user's membership page: name, avatar, growth, points, balance and coupon
 * count, a horizontal row of membership products, a points-exchange list and a task list. Views
 * are bound in initActivityView and adapters are set up in initActivityData. Requests go out
 * through the presenter, and the results come back in the IVipCenterView callbacks, which fill
 * views or install fresh adapters. onResume refetches user info, the points list and the tasks on
 * every return to the screen, so changes made in pages opened from here show up. The isNewGaoKao
 * flag, set from the server's answer, is shared by the points and task click handlers to block
 * items that do not apply to new-exam regions.
 */
package com.jalvelin.eelectreport.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.ApplyOrderActivity;
import com.jalvelin.eelectreport.adapter.mine.MissionAdapter;
import com.jalvelin.eelectreport.adapter.mine.ScoreAdapter;
import com.jalvelin.eelectreport.adapter.mine.VipProductAdapter;
import com.jalvelin.eelectreport.base.BaseActivity;
import com.jalvelin.eelectreport.bean.BaseBean;
import com.jalvelin.eelectreport.bean.UserInfoBean;
import com.jalvelin.eelectreport.bean.VipBean;
import com.jalvelin.eelectreport.bean.mine.IsNewBean;
import com.jalvelin.eelectreport.bean.mine.MissionBean;
import com.jalvelin.eelectreport.bean.mine.ScoreChangeBean;
import com.jalvelin.eelectreport.mvp.presenter.mine.VipCenterPresenter;
import com.jalvelin.eelectreport.mvp.view.mine.IVipCenterView;
import com.jalvelin.eelectreport.widget.dialog.TextDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import com.jalvelin.eelectreport.network.RetrofitClient;

/**
 * The activity is its own click listener; onClick dispatches by view id for the nine text views
 * registered in initActivityView.
 */
public class VipCenterActivity extends BaseActivity<IVipCenterView, VipCenterPresenter> implements IVipCenterView, View.OnClickListener {
    private TextView tvBack;
    private TextView tvName;
    private CircleImageView imgUser;
    private TextView tvDeadline;
    private TextView tvExp;
    private TextView tvScore;
    private TextView tvBalance;
    private TextView tvCoupon;
    private TextView tvActive;
    private TextView tvAllMission;
    private TextView tvAllScore;
    private RecyclerView productRecycler;
    private RecyclerView scoreRecycler;
    private RecyclerView missionRecycler;

    private VipProductAdapter vipAdapter;
    /**
     * Backing list owned by vipAdapter, which is built on this same instance, so
     * onVipCommoditySuccess appends here and then notifies instead of handing over a new list.
     */
    private List<VipBean.ListBean> productList=new ArrayList<>();
    //是否是新高考用户
    private boolean isNewGaoKao=true;
    /**
     * Container of the product row; updateData hides it when vip is 3, and nothing in this
     * activity shows it again.
     */
    private LinearLayoutCompat llProduct;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initActivityView() {
        // These window calls run only on API 23 and above; below that the default status bar is
        // kept.
        if (Build.VERSION.SDK_INT >= 23) {
            //这段代码是活动全屏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Drawing system bar backgrounds must be enabled and the translucent flag cleared for
            // the transparent status bar colour to apply, letting the layout draw under the status
            // bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        tvBack = (TextView) findViewById(R.id.vip_center_tv_back);
        tvName = (TextView) findViewById(R.id.vip_center_tv_name);
        imgUser = (CircleImageView) findViewById(R.id.vip_center_img_user);
        tvDeadline = (TextView) findViewById(R.id.vip_center_tv_deadline);
        tvExp = (TextView) findViewById(R.id.vip_center_exp);
        tvScore = (TextView) findViewById(R.id.vip_center_score);
        tvBalance = (TextView) findViewById(R.id.vip_center_balance);
        tvCoupon = (TextView) findViewById(R.id.vip_center_coupon);
        tvActive = (TextView) findViewById(R.id.vip_center_tv_active);
        tvAllMission = (TextView) findViewById(R.id.vip_center_tv_all_mission);
        tvAllScore = (TextView) findViewById(R.id.vip_center_tv_all_score);
        productRecycler = (RecyclerView) findViewById(R.id.vip_center_product_recycler);
        scoreRecycler = (RecyclerView) findViewById(R.id.vip_center_recycler_score);
        missionRecycler = (RecyclerView) findViewById(R.id.vip_center_recycler_mission);
        llProduct = (LinearLayoutCompat) findViewById(R.id.vip_center_ll_product);
        // Each of these views routes to onClick; tvName and imgUser are not registered, so tapping
        // them does nothing.
        tvBack.setOnClickListener(this);
        tvDeadline.setOnClickListener(this);
        tvExp.setOnClickListener(this);
        tvAllScore.setOnClickListener(this);
        tvBalance.setOnClickListener(this);
        tvCoupon.setOnClickListener(this);
        tvAllMission.setOnClickListener(this);
        tvActive.setOnClickListener(this);
        tvScore.setOnClickListener(this);
    }

    @Override
    protected void initActivityData() {
        // Products scroll horizontally, while the points and task lists below use the default
        // vertical layout.
        productRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        vipAdapter = new VipProductAdapter(productList);
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipBean.ListBean itemBean= (VipBean.ListBean) adapter.getItem(position);
                // A vip 1 user tapping a type 1 product, or a vip 2 user tapping a type 2 product,
                // is refused with a toast; any other pair, such as vip 1 with a type 2 product,
                // goes on to the order page.
                if (App.getInstance().getUserInfo().getVip()==1){
                    if (itemBean.getType()==1){
                        Toast.makeText(VipCenterActivity.this,"你已经购买了智能填报",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else if (App.getInstance().getUserInfo().getVip()==2){
                    if (itemBean.getType()==2){
                        Toast.makeText(VipCenterActivity.this,"你已经购买了智能选科",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The order page receives the product's name, id and price, with type set to
                // TYPE_VIP.
                Intent intent = new Intent(VipCenterActivity.this, ApplyOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", itemBean.getName());
                bundle.putInt("type", ApplyOrderActivity.TYPE_VIP);
                bundle.putInt("id", itemBean.getId());
                bundle.putDouble("price",itemBean.getPrice());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        productRecycler.setAdapter(vipAdapter);

        scoreRecycler.setLayoutManager(new LinearLayoutManager(this));
        missionRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The product list and the new-exam check are fetched once per creation, unlike the data
        // loaded in onResume; isNewGaoKao stays true until onIsNewGaoKaoSuccess runs, so the
        // restricted exchanges and tasks are blocked until then.
        presenter.getVipCommodity();
        presenter.isNewGaoKao(App.getInstance().getUserInfo().getId(),
                App.getInstance().getUserInfo().getProvinceName(),
                App.getInstance().getUserInfo().getEnrollment_year());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return, so points, balance and task state changed in
        // other screens are refreshed here.
        presenter.updateUserInfo(App.getInstance().getUserInfo().getToken());
        presenter.getScoreChange(1);
        presenter.getMissionList(1);
    }

    /**
     * Skips the whole update when the bean, its userinfo or the name is missing, which leaves the
     * previous values on screen. The avatar URL is RetrofitClient.HOST joined with the picture
     * path and falls back to ic_login on error; an empty path leaves the current image in place.
     */
    private void updateData(UserInfoBean bean){
        if (bean==null || bean.getUserinfo()==null || TextUtils.isEmpty(bean.getUserinfo().getName())
               ){
            return;
        }
        tvName.setText(bean.getUserinfo().getName());
        if (!TextUtils.isEmpty(bean.getUserinfo().getUPicture())){
            RequestBuilder<Drawable> thumbnail=Glide.with(this).load(R.drawable.ic_login);
            Glide.with(this).load(RetrofitClient.HOST+bean.getUserinfo().getUPicture()).error(thumbnail).into(imgUser);
        }
        // The four counters are written as plain numbers, and onClick later parses tvBalance back
        // to an int for the withdrawal check.
        tvExp.setText(String.valueOf(bean.getUserinfo().getGrowth()));
        tvScore.setText(String.valueOf(bean.getUserinfo().getIntegral()));
        tvBalance.setText(String.valueOf(bean.getUserinfo().getBalance()));
        tvCoupon.setText(String.valueOf(bean.getUserinfo().getCouponCount()));

        //vip为3时不显示商品
        if (bean.getUserinfo().getVip()==3){
            llProduct.setVisibility(View.GONE);
        }
    }

    @Override
    protected VipCenterPresenter createPresenter() {
        return new VipCenterPresenter();
    }

    @Override
    public void onErrorMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateUserInfoSuccess(UserInfoBean bean) {
        updateData(bean);
    }

    @Override
    public void onVipCommoditySuccess(VipBean bean) {
        // Appends to productList instead of replacing it; the only request for it in this activity
        // is the one in initActivityData.
        productList.addAll(bean.getList());
        vipAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScoreListSuccess(ScoreChangeBean bean) {
        // A new ScoreAdapter is built for each reply, so every onResume swaps in a fresh adapter
        // instead of updating the old one.
        ScoreAdapter adapter = new ScoreAdapter(bean.getList());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ScoreChangeBean.ListBean itemBean= (ScoreChangeBean.ListBean) adapter.getItem(position);
                // Exchange ids 1, 2 and 3 are refused for new-exam users; for example, id 2 with
                // isNewGaoKao true shows the toast, while id 4 opens the dialog.
                if (isNewGaoKao && (itemBean.getId()==1 || itemBean.getId()==2 || itemBean.getId()==3)){
                    Toast.makeText(VipCenterActivity.this,"暂不支持新高考地区用户",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Confirmation dialog titled with the exchange name and showing its description;
                // only the positive button sends the exchange, using the user id and the item id.
                TextDialog dialog = new TextDialog(VipCenterActivity.this);
                dialog.setTitle(itemBean.getExchangeName());
                dialog.setContent(itemBean.getExchangeDescribe());
                dialog.setOnNegativeClickListener("取消", new TextDialog.OnNegativeClickListener() {
                    @Override
                    public void onClick(TextDialog d) {
                        d.dismiss();
                    }
                });
                dialog.setOnPositiveClickListener("兑换", new TextDialog.OnPositiveClickListener() {
                    @Override
                    public void onClick(TextDialog d) {
                        presenter.changeScore(App.getInstance().getUserInfo().getId(),itemBean.getId());
                        d.dismiss();
                    }
                });
                dialog.show();
            }
        });
        scoreRecycler.setAdapter(adapter);
    }

    @Override
    public void onScoreChange(BaseBean bean) {
        // Code 200 counts as success, and any other code shows the server's message. User info is
        // refetched either way so the points and balance shown stay current.
        if (bean.getCode()==200){
            Toast.makeText(this,"兑换成功",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
        }
        presenter.updateUserInfo(App.getInstance().getUserInfo().getToken());
    }

    @Override
    public void onMissionListSuccess(MissionBean bean) {
        // As with the points list, each reply builds a new MissionAdapter and replaces the
        // previous one.
        MissionAdapter adapter = new MissionAdapter(bean.getList());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MissionBean.ListBean itemBean= (MissionBean.ListBean) adapter.getItem(position);
                try {
                    // Each task names an activity class. These four volunteer and analysis screens
                    // are blocked for new-exam users, and any other name is loaded by reflection
                    // and started.
                    if (isNewGaoKao &&
                            (itemBean.getClassName().equals("com.jalvelin.eelectreport.activity.volunteer.RealReportActivity")
                            || itemBean.getClassName().equals("com.jalvelin.eelectreport.activity.volunteer.SimReportActivity")
                            || itemBean.getClassName().equals("com.jalvelin.eelectreport.activity.home.AnalysisResultActivity")
                            || itemBean.getClassName().equals("com.jalvelin.eelectreport.activity.home.AcceptanceRateActivity"))){
                        Toast.makeText(VipCenterActivity.this,"该任务不适用新高考地区用户",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Class.forName throws ClassNotFoundException for a name that does not resolve
                    // in the app; the catch below shows its message as a toast.
                    Intent intent = new Intent(VipCenterActivity.this, Class.forName(itemBean.getClassName()));
                    Bundle bundle = new Bundle();
                    // MajorSelectorActivity is the only target given an extra, a limit of 15;
                    // every other target gets an empty Bundle.
                    if (itemBean.getClassName().equals("com.jalvelin.eelectreport.activity.MajorSelectorActivity")){
                        bundle.putInt("limit",15);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    onErrorMessage(e.getMessage());
                }
            }
        });
        missionRecycler.setAdapter(adapter);
    }

    @Override
    public void onAddCrashSuccess() {
        // After a withdrawal request succeeds, user info is reloaded so the balance reflects it,
        // and the user is told the money arrives within one to three working days.
        presenter.updateUserInfo(App.getInstance().getUserInfo().getToken());
        Toast.makeText(this, "提现金额将在1~3个工作日内到账", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onIsNewGaoKaoSuccess(IsNewBean bean) {
        // An isNecc of 1 marks a new-exam user; any other value clears the flag and unlocks the
        // restricted items.
        isNewGaoKao=(bean.getIsNecc()==1);
    }

    @Override
    public void onClick(View v) {
        // tvExp and tvAllMission both open TaskActivity, and tvScore and tvAllScore both open
        // ScoreActivity; tvDeadline is registered but reaches the default branch.
        switch (v.getId()){
            case R.id.vip_center_tv_back:
                finish();
                break;
            case R.id.vip_center_tv_active:
                startActivity(new Intent(this, CDKeyActivity.class));
                break;
            case R.id.vip_center_exp:
                startActivity(new Intent(this, TaskActivity.class));
                break;
            case R.id.vip_center_tv_all_score:
                startActivity(new Intent(this, ScoreActivity.class));
                break;
            case R.id.vip_center_tv_all_mission:
                startActivity(new Intent(this, TaskActivity.class));
                break;
            case R.id.vip_center_score:
                startActivity(new Intent(this, ScoreActivity.class));
                break;
            case R.id.vip_center_coupon:
                startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.vip_center_balance:
                // A withdrawal needs the displayed balance to be at least 50. A text of "50" opens
                // the input dialog, while "49" shows the shortfall toast.
                if (Integer.parseInt(tvBalance.getText().toString())>=50){
                    /**********弹出支付宝账号输入框*********/
                    new MaterialDialog.Builder(this)
                            .title("申请提现")
                            .content("请输入您的支付宝账号，确认后不可更改！")
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .input("支付宝账号", "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    // The typed Alipay account is sent together with the user id,
                                    // the mobile number and, as the amount, the balance from the
                                    // cached App user info rather than from the text view.
                                    presenter.addCash(App.getInstance().getUserInfo().getId(),App.getInstance().getUserInfo().getMobile(),input.toString(),String.valueOf(App.getInstance().getUserInfo().getBalance()));
                                }
                            })
                            .negativeText("取消")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();

                }else {
                    Toast.makeText(this,"余额不足50，无法提现",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
