/*
 * Applies its look after super has read the layout's attributes, so these values override any
 * gravity, typeface, text size, colour or background set in XML.
 */
package com.jalvivio.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** The screens' title bar: the title (android:text) centred in bold on white. */
public class CustomTitleBar extends AppCompatTextView {
    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTypeface(Typeface.DEFAULT_BOLD);
        // Plain setTextSize takes scaled pixels, so 18 follows the user's font scale.
        setTextSize(18);
        setTextColor(Color.parseColor("#212121"));
        setBackgroundColor(Color.WHITE);
    }
}
