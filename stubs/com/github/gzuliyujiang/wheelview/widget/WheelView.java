// Stand-in for AndroidPicker's (com.github.gzuliyujiang.wheelview.widget) WheelView: shows the chosen item of
// its list; a tap turns the wheel one item on (after the last comes the first).
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends AppCompatTextView {
    private final List<Object> items = new ArrayList<>();
    private int position;
    private Runnable onSelected;

    public WheelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(18);
        setPadding(0, 24, 0, 24);
        setOnClickListener(v -> {
            if (!items.isEmpty()) select((position + 1) % items.size());
        });
    }

    /** 0 centre, 1 left, 2 right, as the library counts them. */
    public void setTextAlign(int align) {
        setGravity((align == 1 ? Gravity.START : align == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
    }

    public Object getCurrentItem() {
        return items.isEmpty() ? null : items.get(position);
    }

    public int getCurrentPosition() {
        return position;
    }

    public void setData(List<?> data, int defaultPosition) {
        items.clear();
        if (data != null) items.addAll(data);
        position = Math.max(0, Math.min(defaultPosition, items.size() - 1));
        setText(items.isEmpty() ? "" : String.valueOf(items.get(position)));
    }

    public void setOnSelected(Runnable onSelected) {
        this.onSelected = onSelected;
    }

    private void select(int index) {
        position = index;
        setText(String.valueOf(items.get(position)));
        if (onSelected != null) onSelected.run();
    }
}
