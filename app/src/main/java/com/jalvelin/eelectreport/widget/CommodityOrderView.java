/*
 * An order card that inflates view_commodity_order and fills its order number, status, product
 * rows, total line and purchase time from values the caller supplies. setCommodityList turns each
 * CommodityItemBean into a CommodityItem row in the inner list. setPrice builds a styled line of
 * count plus price, and setTime renders millisecond timestamps through TimeUtil. Only the call
 * button gets a click listener, registered in init with this view as handler; onClick opens the
 * phone dialer.
 */
package com.jalvelin.eelectreport.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.util.TimeUtil;

import java.util.List;

/** 商品订单
 * CommodityItemBean 具体商品内容
 * setCommodityList 商品列表
 * setOrderNumber 订单号
 * setStatus 订单状态，如“支付商品中”，“商品已收货”
 * setTime 购买时间
 */
public class CommodityOrderView extends LinearLayout implements View.OnClickListener {
    /**
     * Saved in init; onClick uses it to start the dialer activity.
     */
    private Context context;
    private TextView tvOrderNumber;
    private TextView tvState;
    private TextView tvCountPrice;
    private TextView tvTime;
    private LinearLayoutCompat llList;
    private Button btnPay;
    private Button btnCancel;
    private Button btnCall;

    /** 元素 */
    public static class CommodityItemBean{
        /**
         * url goes to Glide, name is parsed as HTML, and price is shown exactly as given.
         */
        private String url;
        private String name;
        private String price;

        public CommodityItemBean(String url, String name, String price){
            this.url = url;
            this.name = name;
            this.price = price;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public CommodityOrderView(Context context) {
        super(context);
        init(context);
    }

    public CommodityOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommodityOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CommodityOrderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_commodity_order, this);
        tvOrderNumber = findViewById(R.id.view_commodity_tv_order_number);
        tvState = findViewById(R.id.view_commodity_tv_state);
        tvCountPrice = findViewById(R.id.view_commodity_tv_count_price);
        tvTime = findViewById(R.id.view_commodity_tv_time);
        llList = findViewById(R.id.view_commodity_linear_list);
        btnPay = findViewById(R.id.view_commodity_btn_pay);
        btnCancel = findViewById(R.id.view_commodity_btn_cancel);
        btnCall = findViewById(R.id.view_commodity_btn_call);

        // Only btnCall is registered, so onClick only ever sees clicks from that button.
        btnCall.setOnClickListener(this);
    }

    /**
     * The rows replace those shown before, so calling this again shows one row per commodity. A null
     * list throws.
     */
    public void setCommodityList(List<CommodityItemBean> commodityList) {
        llList.removeAllViews();
        for (CommodityItemBean item : commodityList) {
            CommodityItem temp = new CommodityItem(getContext());
            // The price string is shown as is, with no formatting or currency added.
            temp.setPrice(item.getPrice());
            // The name is parsed as HTML, so tags such as <b> show as styling and entities are
            // decoded. A null name throws from inside the loop.
            temp.setName(Html.fromHtml(item.getName()));
            temp.setPicture(item.getUrl());

            llList.addView(temp);
        }
    }

    /**
     * Builds the commodity_count_price string with the count substituted, then appends the price
     * in text_red at 1.2 times the size. For example, count 3 and price "99.00" give the formatted
     * prefix followed by a larger red "99.00". The count is passed as a String, so the resource's
     * placeholder must accept one, such as %s.
     */
    public void setPrice(int count, String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(
                String.format(getResources().getString(R.string.commodity_count_price), String.valueOf(count)));
        SpannableString spannableString = new SpannableString(price);
        // The spans cover the whole price. The inclusive flags mean text inserted later at either
        // edge of the price is styled too.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_red)),
                0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2F), 0, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(spannableString);
        tvCountPrice.setText(builder);
    }

    public void setOrderNumber(String orderNumber) {
        // The order_number resource must take one string argument for the number.
        this.tvOrderNumber.setText(String.format(getResources().getString(R.string.order_number), orderNumber));
    }

    public void setStatus(CharSequence state) {
        this.tvState.setText(state);
    }

    public void setTime(String time) {
        // The string must be decimal epoch milliseconds; anything else, or null, throws
        // NumberFormatException. Both overloads give the same yyyy-MM-dd output.
        this.tvTime.setText(TimeUtil.longToString(Long.parseLong(time), TimeUtil.TIME_FORMAT_DATE));
    }

    public void setTime(long time) {
        this.tvTime.setText(TimeUtil.longToString(time));
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        if (v.getId() == R.id.view_commodity_btn_call) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + "4000000000");
            dialIntent.setData(data);
            context.startActivity(dialIntent);
        }
    }
}
