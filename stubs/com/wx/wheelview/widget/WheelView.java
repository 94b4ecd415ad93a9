// Stand-in for wx WheelView (not served by Maven Central): a picker wheel on the framework NumberPicker, with the items, style, loop and extra label the code sets.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends NumberPicker {

    public enum Skin {
        Holo, None
    }

    /** Colours and sizes left at -1 keep the picker's own; sizes are in sp. */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public float textAlpha = -1;
        public float selectedTextZoom = -1;

        public WheelViewStyle() {
        }
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private ArrayWheelAdapter<T> adapter;
    private final List<T> data = new ArrayList<>();
    private boolean loop;
    private OnWheelItemSelectedListener<T> listener;
    private String extraText;
    private int extraMargin;
    private final Paint extraPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> notifySelected());
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        if (!data.isEmpty()) setWheelData(new ArrayList<>(data));
    }

    public void setWheelData(List<T> list) {
        int keep = getValue();
        data.clear();
        if (list != null) data.addAll(list);
        String[] labels = new String[Math.max(1, data.size())];
        labels[0] = "";
        for (int i = 0; i < data.size(); i++) {
            labels[i] = adapter != null ? adapter.getText(data.get(i)) : String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(Math.min(keep, labels.length - 1));
        setWrapSelectorWheel(loop);
        notifySelected();
    }

    public void setSelection(int position) {
        if (data.isEmpty()) return;
        setValue(Math.max(0, Math.min(position, data.size() - 1)));
        notifySelected();
    }

    public int getSelection() {
        return getValue();
    }

    public T getSelectionItem() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        setWrapSelectorWheel(loop);
    }

    /** The framework picker always shows three rows, whatever size is asked for. */
    public void setWheelSize(int size) {
    }

    public void setSkin(Skin skin) {
        setSelectionDividerHeight(skin == Skin.Holo
                ? (int) Math.max(1, getResources().getDisplayMetrics().density) : 0);
    }

    public void setStyle(WheelViewStyle style) {
        if (style.backgroundColor != -1) setBackgroundColor(style.backgroundColor);
        // One colour and one size serve every row here, the selected ones when given. The wx wheel
        // draws the selected row and the other rows apart, and it also applies holoBorderColor,
        // textAlpha and selectedTextZoom, which this method ignores.
        int color = style.selectedTextColor != -1 ? style.selectedTextColor : style.textColor;
        if (color != -1) setTextColor(color);
        int size = style.selectedTextSize > 0 ? style.selectedTextSize : style.textSize;
        if (size > 0) {
            setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    getResources().getDisplayMetrics()));
        }
    }

    /** A label drawn beside the selected row, margin px right of the centre; textSize is in px. */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        extraText = text;
        extraMargin = margin;
        extraPaint.setColor(textColor);
        extraPaint.setTextSize(textSize);
        extraPaint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Like the real wheel, reports the item it shows once it is laid out. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::notifySelected);
    }

    private void notifySelected() {
        if (listener != null && !data.isEmpty()) listener.onItemSelected(getValue(), getSelectionItem());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (extraText != null) {
            Paint.FontMetrics fm = extraPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(extraText, getWidth() / 2f + extraMargin, baseline, extraPaint);
        }
    }
}
