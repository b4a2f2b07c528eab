// Stand-in: the option-picker library's three-column picker (the library is not served); a dialog of three NumberPickers with cancel and submit.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<? extends T> options1;
    private List<? extends List<? extends T>> options2;
    private List<? extends List<? extends List<? extends T>>> options3;
    private NumberPicker picker1;
    private NumberPicker picker2;
    private NumberPicker picker3;
    private Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
            List<? extends List<? extends List<? extends T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /**
     * The library draws its columns with its own WheelView; this stub shows them as three platform
     * NumberPickers in a plain Dialog instead.
     */
    public void show() {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout bar = new LinearLayout(builder.context);
        TextView cancel = button(builder.cancelText, builder.cancelColor);
        TextView submit = button(builder.submitText, builder.submitColor);
        View space = new View(builder.context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(builder.context);
        // Here the divider colour paints only the line under the button bar, whereas the library
        // applies it to the dividers around each wheel's selected row.
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout columns = new LinearLayout(builder.context);
        picker1 = column(columns);
        picker2 = column(columns);
        picker3 = column(columns);
        root.addView(columns);

        picker1.setOnValueChangedListener((p, oldVal, newVal) -> fill(2));
        picker2.setOnValueChangedListener((p, oldVal, newVal) -> fill(3));
        fill(1);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            builder.listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), v);
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        int padding = (int) (15 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private NumberPicker column(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ((LinearLayout.LayoutParams) picker.getLayoutParams()).gravity = Gravity.CENTER;
        return picker;
    }

    /**
     * Refills the columns from the given one on, each from the current choice of the ones before.
     */
    private void fill(int from) {
        if (from <= 1) {
            set(picker1, options1);
        }
        if (from <= 2) {
            set(picker2, options2 == null || options1 == null || options2.size() <= picker1.getValue() ? null : options2.get(picker1.getValue()));
        }
        List<? extends List<? extends T>> cities = options3 == null || options3.size() <= picker1.getValue() ? null : options3.get(picker1.getValue());
        set(picker3, cities == null || cities.size() <= picker2.getValue() ? null : cities.get(picker2.getValue()));
    }

    private void set(NumberPicker picker, List<? extends T> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        if (texts.isEmpty()) {
            texts.add("");
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.size() - 1);
        picker.setDisplayedValues(texts.toArray(new String[0]));
        picker.setValue(0);
        picker.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }
}
