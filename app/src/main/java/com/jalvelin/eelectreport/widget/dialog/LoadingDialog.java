/*
 * Shows a dialog whose whole content is a spinning progress bar, themed with R.style.dialog unless
 * another theme is passed in.
 */
package com.jalvelin.eelectreport.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.jalvelin.eelectreport.R;

/**
 * 加载动画：只有一个转圈的进度条，没有按钮。Back closes it; a touch outside does not.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner is built in code, so no layout file is needed; setCancelable is left at the
        // Dialog default, which is why Back still dismisses it.
        setContentView(new ProgressBar(getContext()));
        this.setCanceledOnTouchOutside(false);
    }
}
