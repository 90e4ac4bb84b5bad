/*
 * Shows a bottom dialog with three linked wheels for picking a day, an hour and a minute, and
 * reports the choice to a BatteryTimeListener. a() supplies the layout, and d() finds the buttons
 * and the wheel layout in it and styles them. setData and setDefaultValue need the wheelLayout
 * that d() assigns. On confirm, the digits of the hour and minute labels become an "H:M" string,
 * which goes to the listener together with the raw day label. Either button closes the dialog.
 */
package com.jalvivio.user.ui.changeBattery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.github.gzuliyujiang.dialog.BottomDialog;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.xycx.user.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LinkageData;
import unnamed.BatteryTimeListener;

public class CustomTimePicker extends BottomDialog implements View.OnClickListener {
    /**
     * Assigned in d() and null until then, which is why setData checks it.
     */
    public LinkageWheelLayout wheelLayout;
    public BatteryTimeListener timeListener;
    public CustomTimePicker(@NonNull Activity activity) {
        super(activity);
    }

    public CustomTimePicker(@NonNull Activity activity, @StyleRes int themeResId) {
        super(activity, themeResId);
    }

    @NonNull
    @Override
    public View a() {
        // Inflated with no parent. d() later looks up the cancel button, the confirm button and
        // the wheel layout inside it by id.
        return View.inflate(a, R.layout.wheel_picker_custom_ui_time, null);
    }

    @Override
    public void c() {
        super.c();

    }


    @Override
    public void d() {
        super.d();
        // Both buttons route to onClick, which tells them apart by view id.
        b.findViewById(R.id.wheel_picker_address_cancel).setOnClickListener(this);
        b.findViewById(R.id.wheel_picker_address_confirm).setOnClickListener(this);
        wheelLayout = b.findViewById(R.id.wheel_picker_address_wheel);
        wheelLayout.getSecondWheelView().setTextAlign(2);
        wheelLayout.getThirdWheelView().setTextAlign(1);
        // Gives the first (day) wheel a fixed width of 250 pixels. The hour and minute wheels keep
        // the sizing from the layout.
        ViewGroup.LayoutParams layoutParams = wheelLayout.getFirstWheelView().getLayoutParams();
        layoutParams.width = 250;
        wheelLayout.getFirstWheelView().setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wheel_picker_address_cancel) {
            dismiss();
        } else if (id == R.id.wheel_picker_address_confirm) {
            // The casts expect the wheel items to be the Strings supplied through setData.
            String day = (String) wheelLayout.getFirstWheelView().getCurrentItem();
            String hour = (String) wheelLayout.getSecondWheelView().getCurrentItem();
            String minute = (String) wheelLayout.getThirdWheelView().getCurrentItem();

            String time="";
            Pattern digits = Pattern.compile("\\d+");
            Matcher hourDigits = digits.matcher(hour);
            Matcher minuteDigits = digits.matcher(minute);
                // 遍历
                while (hourDigits.find()) {
                    time=hourDigits.group();
                }

            // Appends each digit run of the minute label after a colon. Hour "08时" and minute
            // "30分" therefore give "08:30".
            while (minuteDigits.find()) {
                time+=":"+minuteDigits.group();
            }
            // The listener is optional. The dialog closes whether or not one is set.
            if(timeListener!=null){
                timeListener.onChangeBatteryTime(day,time);
            }
            dismiss();
        }
    }

    public void setData(List<String> days, List<List<String>> hours, List<String> minutes) {
        // Does nothing until d() has assigned wheelLayout.
        if(wheelLayout!=null){
            wheelLayout.setData(new LinkageData(days, hours, minutes));
        }
    }

    public void setDefaultValue(String firstValue, String secondValue, String thirdValue) {
        // This method has no null check, unlike setData, so call it only after d() has assigned
        // wheelLayout.
        wheelLayout.setDefaultValue(firstValue, secondValue, thirdValue);
    }
    public void setOnChangeBatteryTimeListener(BatteryTimeListener timeListener){
        this.timeListener=timeListener;
    }
}
