/*
 * Shows a non-cancelable dialog with a title, a message and up to two buttons. The setters only
 * store values in fields. onCreate, which runs when the dialog is first shown, inflates the layout
 * and copies those fields into the views, so they must be set before the first show. A button
 * appears only if its listener was set, and clicking it hands the dialog to that listener without
 * dismissing it.
 */
package com.jalvelin.eelectreport.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvelin.eelectreport.R;

public class TextDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvContent;

    private Button btnPositive;
    private Button btnNegative;

    private CharSequence title;
    private CharSequence content;

    private OnPositiveClickListener positiveListener;
    private OnNegativeClickListener negativeListener;

    private CharSequence positiveText;
    private CharSequence negativeText;

    /**
     * Defaults to the app's dialog style.
     */
    public TextDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public TextDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TextDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text);
        // setCancelable(false) also stops the back key from cancelling the dialog.
        this.setCancelable(false);//点击外部不响应事件
        this.setCanceledOnTouchOutside(false);
        tvTitle = findViewById(R.id.text_dialog_tv_title);
        tvContent = findViewById(R.id.text_dialog_tv_content);
        btnPositive = findViewById(R.id.text_dialog_btn_positive);
        btnNegative = findViewById(R.id.text_dialog_btn_negative);

        tvTitle.setText(title);
        tvContent.setText(content);

        // A null listener hides the button with GONE; the button text is applied only when a
        // listener exists, so text given with a null listener is never shown.
        if (positiveListener != null) {
            btnPositive.setText(positiveText);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(TextDialog.this);
                }
            });
        } else {
            btnPositive.setVisibility(View.GONE);
        }

        if (negativeListener != null) {
            btnNegative.setText(negativeText);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(TextDialog.this);
                }
            });
        } else {
            btnNegative.setVisibility(View.GONE);
        }

    }

    /**
     * Both listener setters take effect only if called before onCreate runs, since the buttons are
     * wired once there.
     */
    public void setOnPositiveClickListener(CharSequence text, OnPositiveClickListener positiveListener) {
        this.positiveText = text;
        this.positiveListener = positiveListener;
    }

    public void setOnNegativeClickListener(CharSequence text, OnNegativeClickListener negativeListener) {
        this.negativeText = text;
        this.negativeListener = negativeListener;
    }

    /**
     * Overrides Dialog.setTitle only to store the text for the layout's own title view; it does
     * not call super, so the window title is left unset.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public interface OnPositiveClickListener {
        void onClick(TextDialog textDialog);
    }

    public interface OnNegativeClickListener {
        void onClick(TextDialog textDialog);
    }
}
