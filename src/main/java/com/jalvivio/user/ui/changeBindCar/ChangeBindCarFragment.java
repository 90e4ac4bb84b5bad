/*
 * Swaps the bike of a ride under way. initData reads the order, the current bike and the bind mode
 * from the arguments, takes the cached coordinates, fills the title and asks
 * ChangeBindCarViewModel for nearby cars. Three view-model events drive the screen: the nearby
 * list becomes a hint line, the chosen car's data fills the new bike's serial, battery and
 * subtitle, and messages open a notice dialog.
 */
package com.jalvivio.user.ui.changeBindCar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivio.user.entity.CarEntity;
import com.xycx.user.R;

import unnamed.AppCache;
import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentChangeBindCarBinding;
import unnamed.MessageDialog;
import unnamed.ViewModelFactory;

/**
 * Change of the bike of a ride under way, opened from the riding screen with "orderSn",
 * "bicycleSn" (the bike now ridden) and "bindMode": the free bikes near the user, the new bike
 * scanned, rung and bound.
 */
public class ChangeBindCarFragment extends BaseFragmentWithViewModel<FragmentChangeBindCarBinding, ChangeBindCarViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_change_bind_car;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public ChangeBindCarViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(ChangeBindCarViewModel.class);
    }

    @Override
    public void initData() {
        // Missing arguments become an empty Bundle, so each field below takes its default: "" for
        // the serials and "1" for bindMode.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        viewModel.orderSn = bundle.getString("orderSn", "");
        viewModel.oldBicycleSn = bundle.getString("bicycleSn", "");
        viewModel.bindMode = bundle.getString("bindMode", "1");
        // The coordinates come from the app cache as Strings under "lat" and "lng", not from a
        // fresh fix.
        viewModel.latitude = AppCache.getInstance().getString("lat");
        viewModel.longitude = AppCache.getInstance().getString("lng");
        viewModel.titleText.set("换车");
        viewModel.subtitleText.set("当前车辆 " + viewModel.oldBicycleSn);
        // Runs last, after orderSn, the bike, bindMode and the coordinates are set on the view
        // model.
        viewModel.requestCar();
    }

    @Override
    public void initViewObservable() {
        viewModel.nearbyCarsEvent.observe(this, cars -> {
            // Lists every nearby serial after the label, separated by spaces. The trim drops the
            // space after the last one, for example "附近可换车辆：A1 B2".
            StringBuilder text = new StringBuilder("附近可换车辆：");
            for (CarEntity car : cars) {
                text.append(car.getBicycleSn()).append(' ');
            }
            viewModel.hintText.set(text.toString().trim());
        });
        viewModel.carInfoEvent.observe(this, car -> {
            // The car's serial replaces bicycleSn, the new bike to bind, while oldBicycleSn keeps
            // the one being ridden.
            viewModel.bicycleSn = car.getBicycleSn();
            viewModel.setBattery(car.getBattery());
            // The same battery level goes both to setBattery and to the observable batteryPercent
            // the layout reads.
            viewModel.batteryPercent.set(car.getBattery());
            viewModel.subtitleText.set("更换为车辆 " + car.getBicycleSn());
        });
        // Each message opens a notice dialog whose one button only dismisses it, so the user stays
        // on this screen.
        viewModel.messageEvent.observe(this, message -> new MessageDialog.Builder(requireActivity())
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("我知道了", (dialog, which) -> dialog.dismiss())
                .create(R.layout.custom_dialog_layout).show());
    }
}
