/*
 * Shows a checkout page for one order. The user picks a coupon and a pay method, and a WeChat or
 * Alipay payment starts through ApplyOrderPresenter. Order name, id, type and price come from the
 * launching Intent. A chosen coupon comes back from CouponActivity as JSON under request code 100
 * and lowers the displayed total. The payment outcome arrives as an ACTION_PAY broadcast to
 * PayResultReceiver, which is registered in onResume and removed in onDestroy. Code 200 asks the
 * presenter to refresh the user info, and every other code only dismisses the dialog and shows a
 * toast.
 */
package com.jalvelin.eelectreport.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jalvelin.eelectreport.App;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.activity.mine.CouponActivity;
import com.jalvelin.eelectreport.base.BaseBarActivity;
import com.jalvelin.eelectreport.bean.mine.CouponBean;
import com.jalvelin.eelectreport.mvp.presenter.ApplyOrderPresenter;
import com.jalvelin.eelectreport.mvp.view.IApplyOrderView;
import com.jalvelin.eelectreport.util.AppUtil;

import java.math.BigDecimal;

/**
 * description：申请订单
 */
public class ApplyOrderActivity extends BaseBarActivity<IApplyOrderView, ApplyOrderPresenter> implements IApplyOrderView, View.OnClickListener {
    public static final int TYPE_VIP = 1;
    public static final int TYPE_PROFESSOR = 2;
    public static final int TYPE_EDIT_SCORE = 3;
    /**
     * The receiver filter matches this exact string, so whatever sends the pay result must
     * broadcast with the same action.
     */
    public static final String ACTION_PAY = "ACTION_PAY";//支付后广播action
    private TextView tvName, tvCoupon, tvTotalPrice, tvPrice;
    private RadioGroup rgPayWay;
    private Button btnCheck;
    /**
     * -1 means no radio button has been checked yet, and in that state pressing the check button
     * starts no payment.
     */
    private int payType = -1;//支付类型：0代表微信支付 1代表支付宝支付
    private int orderType = -1;//订单类型
    private int orderId = -1;//订单ID
    /**
     * Sent with both pay calls; the empty string means no coupon and is put back when the coupon
     * page returns without data.
     */
    private String couponId = "";//优惠券ID（可为空）
    /**
     * Null until the first onResume; the null check there stops later resumes from registering a
     * second receiver.
     */
    private PayResultReceiver receiver;//支付结果回调广播

    @Override
    protected String setTitle() {
        return getString(R.string.apply_order);
    }

    @Override
    protected void pressBack() {
        finish();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_apply_order;
    }

    @Override
    protected void initActivityView() {
        tvCoupon = findViewById(R.id.apply_order_tv_coupon);
        rgPayWay = findViewById(R.id.apply_order_rg_pay_way);
        btnCheck = findViewById(R.id.apply_order_btn_check);
        tvName = findViewById(R.id.apply_order_tv_name);
        tvTotalPrice = findViewById(R.id.apply_order_tv_total_price);
        tvPrice = findViewById(R.id.apply_order_tv_price);
        tvCoupon.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        // Maps the checked radio id onto payType; any other id leaves the previous value
        // unchanged.
        rgPayWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.apply_order_rbtn_wx) {
                    payType = 0;
                } else if (checkedId == R.id.apply_order_rbtn_alipay) {
                    payType = 1;
                }
            }
        });
    }

    @Override
    protected void initActivityData() {
        // Without extras, orderId and orderType stay -1 and the name, price and coupon views keep
        // their layout text.
        if (getIntent().getExtras() != null) {
            tvName.setText(getIntent().getExtras().getString("name"));
            orderId = getIntent().getExtras().getInt("id");
            orderType = getIntent().getExtras().getInt("type");
            // Both views start with the same text. tvPrice keeps the base price, while
            // tvTotalPrice is later overwritten with the price after the coupon. onActivityResult
            // parses tvPrice back into a number, so its text must stay parseable once the '￥' is
            // removed.
            BigDecimal price = new BigDecimal(getIntent().getExtras().getDouble("price"));
            String priceStr = "￥ " + AppUtil.formatToNumber(price);
            tvTotalPrice.setText(priceStr);
            tvPrice.setText(priceStr);

            // The coupon label comes from the cached user info; a count of 3 shows '3张可用优惠券', and
            // 0 shows the no-coupon text.
            if (App.getInstance().getUserInfo().getCouponCount() != 0) {
                String couponCountStr = App.getInstance().getUserInfo().getCouponCount() + "张可用优惠券";
                tvCoupon.setText(couponCountStr);
            } else {
                tvCoupon.setText("暂无可用优惠券");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (receiver == null) {
            receiver = new PayResultReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_PAY);
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver,
            // so the pay result must be sent from within this app.
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the activity can be destroyed without onResume ever having registered
        // the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected ApplyOrderPresenter createPresenter() {
        return new ApplyOrderPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_order_tv_coupon:
                // Request code 100 is what onActivityResult matches to read the chosen coupon.
                startActivityForResult(new Intent(this, CouponActivity.class), 100);
                break;
            case R.id.apply_order_btn_check:
                //根据payType判断支付方式
                if (payType == 0) {
                    // Sends the current user's id together with the order type and id from the
                    // Intent and the coupon id, which may be empty.
                    presenter.payWxpay(App.getInstance().getUserInfo().getId(), orderType, orderId, couponId);
                } else if (payType == 1) {
                    presenter.payAlipay(App.getInstance().getUserInfo().getId(), orderType, orderId, couponId);
                }
                break;
        }
    }

    @Override
    public void onWxPayLoading() {
        // The dialog stays up until onUserInfoSuccess, onErrorMessage or a failure callback dismisses it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onAlipayLoading() {
        // The isShowing check keeps a repeated loading callback from showing the same dialog
        // twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onWxPayFailed(String msg) {
        // Both pay failures go through onErrorMessage, so the dialog is dismissed and the message
        // appears as a toast.
        onErrorMessage(msg);
    }

    @Override
    public void onAlipayFailed(String msg) {
        onErrorMessage(msg);
    }

    @Override
    public void onUserInfoLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onUserInfoSuccess() {
        // The dialog is dismissed before finish so it does not outlive the page.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onErrorMessage(String msg) {
        // Also used for non-error messages such as the pay success and cancel toasts, so it does
        // nothing beyond dismissing and toasting.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, and a broadcast without extras is ignored entirely.
            if (intent != null && TextUtils.equals(intent.getAction(), ACTION_PAY)) {
                if (intent.getExtras() != null) {
                    // 200 means success and 100 means cancelled. Any other value, including a
                    // missing code (getInt then returns 0), is treated as an unknown error.
                    if (intent.getExtras().getInt("code") == 200) {
                        onErrorMessage("支付成功");
                        // The page does not close here; it refreshes the user info with the stored
                        // token and closes only when onUserInfoSuccess runs.
                        presenter.updateUserInfo(App.getInstance().getUserInfo().getToken());
                    } else if (intent.getExtras().getInt("code") == 100) {
                        onErrorMessage("你取消了支付");
                    } else {
                        onErrorMessage("支付出现未知错误");
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            //选择优惠券回调
            if (data != null && data.getExtras() != null) {
                // The coupon page returns the chosen CouponBean.ListBean as a JSON string under
                // the key 'coupon'.
                CouponBean.ListBean coupon = new Gson().fromJson(data.getExtras().getString("coupon"), CouponBean.ListBean.class);
                couponId = String.valueOf(coupon.getId());
                tvCoupon.setText(coupon.getName());
                double couponAmount = coupon.getPrice();
                // The base amount is the product price the page shows. The "￥" is stripped, and
                // parseDouble trims the leftover space.
                double amount = Double.parseDouble(tvPrice.getText().toString().replace("￥", ""));
                // Example: a base of 100 and a coupon of 20 give 80. setScale(2, HALF_UP) rounds
                // away any floating-point remainder, and doubleValue drops trailing zeros, so the
                // label reads '￥ 80.0'.
                double total = amount - couponAmount;
                BigDecimal totalDecimal = new BigDecimal(total);
                String totalStr = "￥ " + String.valueOf(totalDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                tvTotalPrice.setText(totalStr);
            } else {
                // Coming back without data clears the coupon, so none is sent with the payment,
                // and puts the coupon label and the total back as they were at start.
                couponId = "";//未选择优惠券
                initActivityData();
            }
        }
    }
}
