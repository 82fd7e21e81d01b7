/*
 * Popup window holding a vertical white menu of four text items built in code. Each item gets a
 * fixed resource id and the same click listener, so the caller tells items apart by view id. The
 * menu is built in full before setContentView is called.
 */
package com.jalvelin.eelectreport.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.util.GraphicUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 导航菜单弹窗：首页、我的志愿、升学通道、我的。
 * Every item hands its click to the given listener, which switches on the item ids tx_3 to tx_6.
 */
public class GravityPopup extends BasePopupWindow {

    public GravityPopup(Context context, View.OnClickListener listener) {
        super(context);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Items appear top to bottom in the order of these calls.
        addItem(menu, R.id.tx_3, "首页", listener);
        addItem(menu, R.id.tx_4, "我的志愿", listener);
        addItem(menu, R.id.tx_5, "升学通道", listener);
        addItem(menu, R.id.tx_6, "我的", listener);
        setContentView(menu);
    }

    /**
     * Builds one item with 14sp black text and padding of 16dp on the sides and 10dp above and
     * below, then appends it to the menu.
     */
    private void addItem(LinearLayout menu, int id, String text, View.OnClickListener listener) {
        Context context = menu.getContext();
        TextView item = new TextView(context);
        item.setId(id);
        item.setText(text);
        // COMPLEX_UNIT_SP makes the text size follow the user's font scale.
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        // Padding is given in dp and converted to pixels for the current screen by
        // GraphicUtil.dp2px.
        int horizontal = GraphicUtil.dp2px(context, 16);
        int vertical = GraphicUtil.dp2px(context, 10);
        item.setPadding(horizontal, vertical, horizontal, vertical);
        item.setOnClickListener(listener);
        menu.addView(item);
    }
}
