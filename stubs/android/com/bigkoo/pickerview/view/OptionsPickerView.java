// Stand-in for Android-PickerView 4.x (not served by Maven): a dialog with one wheel per level (up to
// three, each level following the one before it) that reports the picked indexes on OK.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int backgroundId;
    private List<T> options1 = new ArrayList<>();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int backgroundId) {
        this.context = context;
        this.listener = listener;
        this.backgroundId = backgroundId;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1 != null ? options1 : new ArrayList<T>();
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        if (options1.isEmpty()) return;
        final LinearLayout layout = new LinearLayout(context);
        final NumberPicker picker1 = addPicker(layout);
        final NumberPicker picker2 = options2 != null ? addPicker(layout) : null;
        final NumberPicker picker3 = options2 != null && options3 != null ? addPicker(layout) : null;
        fill(picker1, options1);
        if (picker2 != null) {
            fill(picker2, at(options2, 0));
            picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(picker2, at(options2, newVal));
                    if (picker3 != null) fill(picker3, at(at(options3, newVal), 0));
                }
            });
        }
        if (picker3 != null) {
            fill(picker3, at(at(options3, 0), 0));
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(picker3, at(at(options3, picker1.getValue()), newVal));
                }
            });
        }
        // Shows the wheels in an ordinary alert dialog with Cancel and OK buttons. By default, the
        // library attaches its picker to the bottom of the decor view and does not open a dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(picker1.getValue(), picker2 != null ? picker2.getValue() : 0,
                                picker3 != null ? picker3.getValue() : 0, layout);
                    }
                })
                .show();
        // Only a value of 0 changes anything here: it clears the dialog's dim. Any other value
        // keeps the dialog's standard dim, whereas the library paints the area around its picker
        // in the given colour.
        if (backgroundId == 0 && dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, List<?> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null ? lists.get(index) : new ArrayList<E>();
    }
}
