// Stand-in for the WheelPicker library: a scrolling picker of list items, built on android.widget.NumberPicker.
// The wheel's looks (text size and colours, spacing, indicator, curve) are kept but drawn the NumberPicker way.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the item text colour, indicator and atmospheric setters do nothing, and the
 * spacing, visible count, indicator size and colour and curve values are only stored and read
 * back, unlike the WheelPicker library, whose own wheel draws all of them; text size and selected
 * colour reach the NumberPicker only on Android 10 and up.
 */
public class WheelPicker extends NumberPicker {
    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int itemTextSize;
    private int itemSpace;
    private int visibleItemCount = 7;
    private int indicatorSize;
    private int indicatorColor;
    private boolean curved;
    private boolean cyclic;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null && newVal < data.size()) listener.onItemSelected(this, data.get(newVal), newVal);
        });
    }

    public void setData(List<?> items) {
        data = items == null ? new ArrayList<>() : items;
        String[] shown = new String[Math.max(1, data.size())];
        for (int i = 0; i < shown.length; i++) shown[i] = i < data.size() ? String.valueOf(data.get(i)) : "";
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setWrapSelectorWheel(cyclic);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getItemTextSize() {
        return itemTextSize;
    }

    public void setItemTextSize(int size) {
        itemTextSize = size;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) setTextSize(size);
    }

    public void setItemTextColor(int color) {
    }

    public void setSelectedItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) setTextColor(color);
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int space) {
        itemSpace = space;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    public void setIndicator(boolean show) {
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    public void setIndicatorSize(int size) {
        indicatorSize = size;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    public void setAtmospheric(boolean atmospheric) {
    }

    public boolean isCurved() {
        return curved;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
