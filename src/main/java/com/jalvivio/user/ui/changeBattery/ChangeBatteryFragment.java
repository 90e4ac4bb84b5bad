/*
 * Lets the user book a battery swap for the bike being ridden. initData copies the order, bike,
 * park and plan identifiers from the arguments and wires the agreement toggle and the time field,
 * then calls viewModel.request(). showTimePicker builds the bookable days and hours from
 * batteryInfo's three reservation periods. onChangeBatteryTime writes the chosen slot back to the
 * view model as display text and as "yyyy-MM-dd" plus the picked time. The activity closes when
 * the view model fires finishEvent.
 */
package com.jalvivio.user.ui.changeBattery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivio.user.entity.ChangeBatteryInfoEntity;
import com.xycx.user.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.BaseFragmentWithViewModel;
import unnamed.BatteryTimeListener;
import unnamed.ChangeBatteryBinding;
import unnamed.StringUtils;
import unnamed.ViewModelFactory;

/**
 * Books a battery swap for the bike of the ride in progress, ordinary (a chosen time, free) or urgent
 * (a fee). Started from the riding screen with the bundle keys orderSn, bicycleId, bicycleSn, parkId
 * and comboSn (all Strings; comboSn only for a rental order).
 */
public class ChangeBatteryFragment extends BaseFragmentWithViewModel<ChangeBatteryBinding, ChangeBatteryViewModel>
        implements BatteryTimeListener {
    /**
     * The picker's day labels; index 1 is tomorrow, and onChangeBatteryTime matches against it to
     * move the date on by a day.
     */
    private static final String[] DAYS = {"今天", "明天"};
    /**
     * Ten-minute steps, the only minutes a booking can take.
     */
    private static final String[] MINUTES = {"00分", "10分", "20分", "30分", "40分", "50分"};

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_change_battery;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public ChangeBatteryViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(ChangeBatteryViewModel.class);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewModel.orderSn = bundle.getString("orderSn", "");
            viewModel.bicycleId = bundle.getString("bicycleId", "");
            viewModel.bicycleSn = bundle.getString("bicycleSn", "");
            viewModel.parkId = bundle.getString("parkId", "");
            viewModel.comboSn = bundle.getString("comboSn", "");
            // The bike number is shown through StringUtils.strCipher, not as received.
            viewModel.carNoText.set("车辆编号: " + StringUtils.strCipher(viewModel.bicycleSn));
        }
        binding.ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the agreement flag and mirrors it in the icon's selected state.
                viewModel.agreeProtocol = !viewModel.agreeProtocol;
                binding.ivOk.setSelected(viewModel.agreeProtocol);
            }
        });
        binding.estimateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        // Runs after the identifiers are copied, so the request can use them; its answer fills
        // batteryInfo, which the picker needs.
        viewModel.request();
    }

    @Override
    public void initViewObservable() {
        viewModel.finishEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                requireActivity().finish();
            }
        });
    }

    /** The days, their hours inside the ordinary swap periods (today's from the next hour on), and the minutes. */
    private void showTimePicker() {
        // Until request() has filled batteryInfo there are no periods, so a tap on the time field
        // does nothing.
        if (viewModel.batteryInfo.get() == null) return;
        ChangeBatteryInfoEntity.RegionRentConfig config = viewModel.batteryInfo.get().getRegionRentConfig();
        // Each period is {start, end} in seconds since midnight; the loop compares them with hour
        // * 3600.
        int[][] periods = {
                {config.getFirstReserveStartTime(), config.getFirstReserveEndTime()},
                {config.getSecondReserveStartTime(), config.getSecondReserveEndTime()},
                {config.getThirdReserveStartTime(), config.getThirdReserveEndTime()}};
        // Today offers only the hours after the current one. At 14:05 nextHour is 15; at 23:xx it
        // is 24, so today gets no hours.
        int nextHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        List<String> days = new ArrayList<>();
        List<List<String>> hours = new ArrayList<>();
        for (int day = 0; day < DAYS.length; day++) {
            List<String> dayHours = new ArrayList<>();
            for (int hour = day == 0 ? nextHour : 0; hour < 24; hour++) {
                for (int[] period : periods) {
                    // An hour is offered when its start falls inside some period. A period whose
                    // end is not after its start is skipped, which also drops unset all-zero
                    // periods. For example, {28800, 43200} yields 08点 to 11点.
                    if (period[1] > period[0] && hour * 3600 >= period[0] && hour * 3600 < period[1]) {
                        dayHours.add(String.format(Locale.ROOT, "%02d点", hour));
                        break;
                    }
                }
            }
            // A day with no bookable hour is left out entirely, so days and hours stay
            // index-aligned.
            if (!dayHours.isEmpty()) {
                days.add(DAYS[day]);
                hours.add(dayHours);
            }
        }
        // With no bookable hour on either day, the picker is not opened.
        if (days.isEmpty()) return;
        List<String> minutes = new ArrayList<>();
        for (String minute : MINUTES) minutes.add(minute);
        CustomTimePicker picker = new CustomTimePicker(requireActivity());
        picker.setOnChangeBatteryTimeListener(this);
        picker.show();
        picker.setData(days, hours, minutes);
        // Defaults to the first offered day, its first hour and minute "00分".
        picker.setDefaultValue(days.get(0), hours.get(0).get(0), minutes.get(0));
    }

    @Override
    public void onChangeBatteryTime(String day, String time) {
        Calendar date = Calendar.getInstance();
        // The chosen day label is compared with "明天" to decide whether the date is tomorrow; any
        // other label keeps today.
        if (DAYS[1].equals(day)) date.add(Calendar.DAY_OF_MONTH, 1);
        viewModel.hintText.set(day);
        viewModel.remark.set(time);
        // The stored time is the chosen date formatted as "yyyy-MM-dd", a space, then the picked
        // time string as the picker gave it.
        viewModel.reserveBicycleTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date.getTime()) + " " + time;
    }
}
