// Stand-in for AndroidPicker's (com.github.gzuliyujiang.wheelpicker.widget) LinkageWheelLayout: three wheels in
// a row whose items come from a LinkageProvider; turning a wheel refills the wheels after it.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class LinkageWheelLayout extends LinearLayout {
    private final WheelView first, second, third;
    private LinkageProvider provider;

    public LinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        first = wheel(context);
        second = wheel(context);
        third = wheel(context);
        first.setOnSelected(() -> fillSecond(0));
        second.setOnSelected(() -> fillThird(0));
    }

    private WheelView wheel(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public WheelView getFirstWheelView() {
        return first;
    }

    public WheelView getSecondWheelView() {
        return second;
    }

    public WheelView getThirdWheelView() {
        return third;
    }

    public void setData(LinkageProvider provider) {
        this.provider = provider;
        first.setData(provider.provideFirstData(), 0);
        fillSecond(0);
    }

    /** Turns the wheels to the given items; an item a wheel lacks leaves that wheel at its first. */
    public void setDefaultValue(Object firstValue, Object secondValue, Object thirdValue) {
        int firstIndex = Math.max(0, provider.findFirstIndex(firstValue));
        first.setData(provider.provideFirstData(), firstIndex);
        int secondIndex = Math.max(0, provider.findSecondIndex(firstIndex, secondValue));
        fillSecond(secondIndex);
        fillThird(Math.max(0, provider.findThirdIndex(firstIndex, secondIndex, thirdValue)));
    }

    private void fillSecond(int position) {
        second.setData(provider.linkageSecondData(first.getCurrentPosition()), position);
        fillThird(0);
    }

    private void fillThird(int position) {
        third.setData(provider.linkageThirdData(first.getCurrentPosition(), second.getCurrentPosition()), position);
    }
}
