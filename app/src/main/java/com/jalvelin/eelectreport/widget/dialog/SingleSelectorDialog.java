/*
 * Builds a modal dialog showing a title, a hint, a two-column grid of string options and a commit
 * button. Builder collects the texts, the option list and a callback. create() then inflates the
 * layout and wires the grid so each item-child click records that item's string. It also wires the
 * button to pass the dialog and the last recorded string to the callback. The recorded value lives
 * on the Builder rather than the dialog, and it is null until an item is clicked.
 */
package com.jalvelin.eelectreport.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.adapter.home.SingleSelectorDialogAdapter;

import java.util.List;

/**
 * Single Selector Dialog
 */
public class SingleSelectorDialog extends Dialog {

    /**
     * Unlike the other two constructors, this one does not call initDialog, so no back-key
     * listener is installed.
     */
    public SingleSelectorDialog(@NonNull Context context) {
        super(context);
    }

    public SingleSelectorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    protected SingleSelectorDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    /**
     * set dialog onKeyListener
     */
    private void initDialog(Context ctx) {

        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,

                                 KeyEvent event) {

                // Returns true, consuming the event, for back-key events whose repeat count is 0
                // (both the initial down and the up), so a single back press does not cancel the
                // dialog; auto-repeated back events return false and pass on.
                return keyCode == KeyEvent.KEYCODE_BACK

                        && event.getRepeatCount() == 0;

            }

        });

    }

    /**
     * the Builder of Selector Dialog
     */
    public static class Builder {

        private Context context;//context
        private String title;//title
        private String hint;//hint
        private String btnText;//button text
        private DialogCallback callback;//callback
        /**
         * Stays null until setDataList is called; create() skips the whole list setup when it is
         * null.
         */
        private SingleSelectorDialogAdapter adapter;//dialog adapter
        /**
         * Last option string clicked in the grid, handed to the callback on commit; it is null if
         * nothing was clicked, and it is shared by every dialog this Builder creates.
         */
        private String value;//data(click)

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            // The int overloads resolve the resource immediately through the Builder's context, so
            // an invalid id fails here rather than in create().
            title = context.getString(titleRes);
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setHint(int hintRes) {
            hint = context.getString(hintRes);
            return this;
        }

        /**
         * Without a callback the button still shows its text, but create() attaches no click
         * handler to it.
         */
        public Builder setCommitButton(String btnText, DialogCallback callback) {
            this.btnText = btnText;
            this.callback = callback;
            return this;
        }

        public Builder setCommitButton(int btnTextRes, DialogCallback callback) {
            btnText = context.getString(btnTextRes);
            this.callback = callback;
            return this;
        }

        public Builder setDataList(List<String> dataList) {
            // Each call builds a fresh adapter, replacing any earlier list; the click listener is
            // attached later in create().
            adapter = new SingleSelectorDialogAdapter(dataList);
            return this;
        }


        public SingleSelectorDialog create() {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The themed constructor runs initDialog, so dialogs built here get the back-key
            // listener.
            SingleSelectorDialog dialog = new SingleSelectorDialog(context, R.style.dialog);
            dialog.setCanceledOnTouchOutside(false);//点击外部不响应事件

            View layout = inflater.inflate(R.layout.dialog_single_selector, null);//get dialog_single_selector view
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvTitle = layout.findViewById(R.id.dialog_single_selector_tv_title);
            tvTitle.setText(title);
            TextView tvHint = layout.findViewById(R.id.dialog_single_selector_tv_hint);
            tvHint.setText(hint);

            //dialog adapter
            if (adapter != null) {
                RecyclerView recyclerView = layout.findViewById(R.id.dialog_single_selector_recycler);
                // The grid manager lays the options out two per row.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Overwrites on every click, so only the most recent choice is kept; the
                        // parameter shadows the Builder field but is the adapter that raised the
                        // click.
                        value = (String)adapter.getItem(position);//get click data
                    }
                });
                recyclerView.setAdapter(adapter);
            }

            Button btnCommit = layout.findViewById(R.id.dialog_single_selector_btn_confirm);
            btnCommit.setText(btnText);//set bottom button text
            if (callback != null) {
                btnCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is not dismissed here; the callback receives it and must
                        // dismiss it itself if needed.
                        callback.onCallback(dialog, value);
                    }
                });
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }


}
