/*
 * Shows a popup listing four share targets and a cancel entry. The popup itself is the click
 * listener for all five views and dispatches on the clicked view's id. Tapping a target reports
 * its type constant to the registered callback, if there is one, and then dismisses the popup.
 * Cancel dismisses without reporting anything.
 */
package com.jalvelin.eelectreport.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvelin.eelectreport.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * These values are what onShareCallback receives; for example, tapping the QQ view delivers 2.
     */
    public static final int SHARE_TYPE_WX_SESSION = 0;
    public static final int SHARE_TYPE_WX_TIMELINE = 1;
    public static final int SHARE_TYPE_QQ = 2;
    public static final int SHARE_TYPE_QQ_ZONE = 3;

    private View contentView;
    /**
     * Optional; when it is null, target taps only dismiss the popup.
     */
    private SharePopupCallback listener;

    public SharePopupWindow(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // With this false, touches outside the content are not delivered to the popup.
        this.setOutsideTouchable(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_share,null);
        this.setContentView(contentView);
        View vWxSession = contentView.findViewById(R.id.popup_share_v_wx);
        View vWxTimeline = contentView.findViewById(R.id.popup_share_v_timeline);
        View vQQ = contentView.findViewById(R.id.popup_share_v_qq);
        View vQQZone = contentView.findViewById(R.id.popup_share_v_qq_zone);
        TextView tvCancel = contentView.findViewById(R.id.popup_share_tv_cancel);
        vWxSession.setOnClickListener(this);
        vWxTimeline.setOnClickListener(this);
        vQQ.setOnClickListener(this);
        vQQZone.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.popup_share_tv_cancel:
                dismiss();
                break;
            case R.id.popup_share_v_qq:
                if (listener != null) listener.onShareCallback(SHARE_TYPE_QQ);
                dismiss();
                break;
            case R.id.popup_share_v_qq_zone:
                if (listener != null) listener.onShareCallback(SHARE_TYPE_QQ_ZONE);
                dismiss();
                break;
            case R.id.popup_share_v_timeline:
                if (listener != null) listener.onShareCallback(SHARE_TYPE_WX_TIMELINE);
                dismiss();
                break;
            case R.id.popup_share_v_wx:
                if (listener != null) listener.onShareCallback(SHARE_TYPE_WX_SESSION);
                dismiss();
                break;
        }
    }

    /**
     * Can be set or replaced at any time before a tap, because onClick reads the field only at
     * click time.
     */
    public void setOnItemClickListener(SharePopupCallback listener) {
        this.listener = listener;
    }


}
