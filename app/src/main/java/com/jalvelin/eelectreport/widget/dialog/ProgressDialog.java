/*
 * Builds a download progress dialog in code: a white vertical panel holding a title, a 240dp-wide
 * horizontal bar with a maximum of 100, and a percentage label. The progress field carries a value
 * from setProgress to onCreate, because the views exist only once the dialog has been created for
 * its first show. After creation, each setProgress call updates the bar and the label together.
 */
package com.jalvelin.eelectreport.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.util.GraphicUtil;

/**
 * 下载进度弹窗：标题、进度条和百分比。setProgress may be called before the first show(); the
 * value is kept and shown in onCreate.
 */
public class ProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * Last value passed to setProgress; onCreate reads it back to fill the views it has just
     * built.
     */
    private int progress;

    public ProgressDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public ProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = GraphicUtil.dp2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        TextView tvTitle = new TextView(context);
        tvTitle.setText("正在下载新版本");
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, the value maps straight to the label: setProgress(35) fills about
        // a third of the bar and shows "35%".
        progressBar.setMax(100);
        tvProgress = new TextView(context);
        tvProgress.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        layout.addView(tvTitle);
        layout.addView(progressBar, new LinearLayout.LayoutParams(GraphicUtil.dp2px(context, 240), LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(tvProgress);
        setContentView(layout);
        // The download cannot be stopped, so the dialog stays until it ends.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Applies a value stored before the views existed, for example setProgress(20) called
        // ahead of show().
        setProgress(progress);
    }

    //下载进度 0-100
    public void setProgress(int progress) {
        this.progress = progress;
        // progressBar stays null until onCreate runs, so early calls only store the value;
        // tvProgress is created at the same time, so checking one covers both.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            tvProgress.setText(progress + "%");
        }
    }
}
