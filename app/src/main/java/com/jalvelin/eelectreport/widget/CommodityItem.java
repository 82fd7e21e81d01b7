/*
 * A row view that inflates view_item_commodity into itself and shows a product image, name, price
 * and count in its child views. Every constructor goes through init, so the child references exist
 * before any setter runs. Setters write straight to the child TextViews, getters read their
 * current text back, and the picture is loaded from a URL by Glide.
 */
package com.jalvelin.eelectreport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.jalvelin.eelectreport.R;

/** 具体商品
 * name 名称
 * price 价格
 * count 购买数量
 */
public class CommodityItem extends LinearLayout {
    private ImageView imgCommodity;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvCount;

    public CommodityItem(Context context) {
        super(context);
        init(context);
    }

    public CommodityItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommodityItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CommodityItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_commodity, this);
        // Replaces any incoming layout params with match-parent width and wrap-content height. A
        // parent that calls addView without params then gives the row the full width, as
        // CommodityOrderView does.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imgCommodity = findViewById(R.id.view_item_commodity_img);
        tvName = findViewById(R.id.view_item_commodity_tv_name);
        tvPrice = findViewById(R.id.view_item_commodity_tv_price);
        tvCount = findViewById(R.id.view_item_commodity_tv_count);
    }

    public void setName(CharSequence name) {
        this.tvName.setText(name);
    }

    /**
     * Glide loads the image asynchronously and ties the request to this view, so the image may
     * appear after the method returns.
     */
    public void setPicture(String pictureUrl) {
        Glide.with(this)
                .load(pictureUrl)
                .into(imgCommodity);
    }

    /**
     * The int overloads take a string resource ID, not a value to display. Passing a raw number
     * such as 3 makes TextView look it up as a resource and throw Resources.NotFoundException if
     * there is no such ID.
     */
    public void setName(int text) {
        this.tvName.setText(text);
    }

    public void setPrice(CharSequence price) {
        this.tvPrice.setText(price);
    }

    public void setPrice(int price) {
        this.tvPrice.setText(price);
    }

    /**
     * To show a numeric count, pass it as text, for example String.valueOf(count).
     */
    public void setCount(CharSequence count) {
        this.tvCount.setText(count);
    }

    public void setCount(int count) {
        this.tvCount.setText(count);
    }

    /**
     * Returns the displayed CharSequence, which keeps any spans set through the setter, such as
     * HTML styling.
     */
    public CharSequence getName() {
        return tvName.getText();
    }

    public CharSequence getPrice() {
        return tvPrice.getText();
    }

    public CharSequence getCount() {
        return tvCount.getText();
    }

}
