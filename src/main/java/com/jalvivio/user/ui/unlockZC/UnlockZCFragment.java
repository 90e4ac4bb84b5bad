/*
 * Shows the rental screen for one bike and drives UnlockZCViewModel. initData reads the bike and
 * order numbers, switches to renewal mode when an order number is present, starts the view model's
 * timer and order request, and loads the bike here with rideScann. The scan result fills the view
 * model's texts and rental options, caches the region values initZcItem reads, and puts the bike
 * on the map. initViewObservable answers the view model's events with a reservation dialog,
 * toasts, a deposit dialog or a direct jump to the helmet payment. The map view's lifecycle is
 * forwarded by hand from the fragment's callbacks.
 */
package com.jalvivio.user.ui.unlockZC;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jalvivio.user.entity.BookTimesEntity;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.pay.PayActivity;
import com.xycx.user.R;

import java.util.HashMap;

import me.goldze.mvvmhabit.http.BaseResponse;
import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.BaseFragmentWithViewModel;
import unnamed.MessageDialog;
import unnamed.RecyclerAdapter;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.ToastUtils;
import unnamed.UnlockZCBinding;
import unnamed.ViewModelFactory;

/**
 * The rental screen for a scanned bike (bundle "bicycleSn"): its rental options from the bike's rent
 * config, reservation, ring, the pay panel, the agreement, and renting. With bundle "orderSn" it renews
 * that rental order instead.
 */
public class UnlockZCFragment extends BaseFragmentWithViewModel<UnlockZCBinding, UnlockZCViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_unlock_zc;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public UnlockZCViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(UnlockZCViewModel.class);
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        // Created before super.onViewCreated, with the state onSaveInstanceState stored, so the
        // map exists before the scan result draws on it.
        binding.map.onCreate(savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        viewModel.bicycleSn = bundle.getString("bicycleSn", "");
        viewModel.orderSn = bundle.getString("orderSn", "");
        // An empty orderSn (none passed) means a new rental; any non-empty one means renewing that
        // order, and the title bar is switched.
        viewModel.isRelet = !viewModel.orderSn.isEmpty();
        if (viewModel.isRelet) {
            binding.titleBar.setText("续租");
        }
        binding.setAdapter(new RecyclerAdapter<>());
        viewModel.startTimer();
        viewModel.requestOrderInfo();
        requestCar();
    }

    /** The scanned bike: its battery, number, range, position, and the rental options of its rent config. */
    private void requestCar() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", viewModel.bicycleSn);
        AppRepository.getInstance().rideScann(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(viewModel)
                .subscribe(new ResponseObserver<BaseResponse<CarEntity>>() {
                    @Override
                    public void onNext(BaseResponse<CarEntity> response) {
                        // A refused scan only shows the server's message; no texts, options or
                        // marker are set.
                        if (!response.isOk()) {
                            ToastUtils.showLong(response.getMessage());
                            return;
                        }
                        CarEntity car = response.getResult();
                        // The region's values initZcItem reads: the flexible option's price and
                        // whether the bike is rented only.
                        AppCache.getInstance().put("minAmount", car.getMinAmount());
                        AppCache.getInstance().put("firstStepTime", car.getFirstStepTime());
                        AppCache.getInstance().put("operateModel", car.getOperateModel());
                        viewModel.setBattery(car.getBattery());
                        viewModel.titleText.set(car.getBattery() + "%");
                        viewModel.hintText.set("车辆编号：" + car.getBicycleSn());
                        viewModel.remarkText.set("续航" + car.getMileage() + "km");
                        // Called after the cache writes above, so initZcItem reads this bike's
                        // values rather than those of an earlier scan.
                        viewModel.initZcItem(car.getRentConfig());
                        // The entity gives lat and lng separately, in the order LatLng expects.
                        LatLng position = new LatLng(car.getLat(), car.getLng());
                        AMap aMap = binding.map.getMap();
                        aMap.addMarker(new MarkerOptions().position(position).title(car.getBicycleSn())
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.bike_nor))));
                        // Zoom 17, centred on the bike.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void initViewObservable() {
        viewModel.events.bookTimesEvent.observe(getViewLifecycleOwner(), new Observer<BookTimesEntity>() {
            @Override
            public void onChanged(BookTimesEntity times) {
                // The dialog shows how many reservations are left today and how many minutes the
                // bike is held; confirming reserves the bike that was scanned.
                new MessageDialog.Builder(getActivity())
                        .setTitle("预约用车")
                        .setMessage("今日还可预约" + times.getBookTimes() + "次，预约成功后车辆为您保留" + times.getBookMinutes() + "分钟")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认预约", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                viewModel.requestCarAppointment(viewModel.bicycleSn);
                            }
                        })
                        .create(R.layout.custom_dialog_layout)
                        .show();
            }
        });
        viewModel.events.messageEvent.observe(getViewLifecycleOwner(), ToastUtils::showLong);
        viewModel.errorEvent.observe(getViewLifecycleOwner(), ToastUtils::showLong);
        // No deposit paid (6007) or less than the region asks (6004): the deposit to pay.
        viewModel.depositValueEvent.observe(getViewLifecycleOwner(), this::payDeposit);
        // No deposit and too small a deposit share one dialog, which shows the amount the event
        // carries.
        viewModel.needDepositEvent.observe(getViewLifecycleOwner(), this::payDeposit);
        // Unlike the deposit, the helmet payment opens at once with no dialog, as status 5 with
        // type "1".
        viewModel.helmetEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String amount) {
                Bundle bundle = new Bundle();
                bundle.putInt("status", 5);
                bundle.putString("type", "1");
                bundle.putString("amount", amount);
                startActivity(PayActivity.class, bundle);
            }
        });
    }

    /** Asks to pay the deposit, on the payment screen's deposit scene. */
    private void payDeposit(String amount) {
        new MessageDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("租车需缴纳押金" + amount + "元，还车后可申请退回")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去缴纳", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        // Status 1 is the deposit scene, as for the deposit events in
                        // UnlockActivity; unlike the helmet payment, no "type" is put.
                        bundle.putInt("status", 1);
                        bundle.putString("amount", amount);
                        startActivity(PayActivity.class, bundle);
                    }
                })
                .create(R.layout.custom_dialog_layout)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after super, so the map resumes with the fragment.
        binding.map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded after super, so the map pauses with the fragment.
        binding.map.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onSaveInstanceState can run when the fragment has no view, so the map's state is only
        // saved while a binding exists.
        if (binding != null) {
            binding.map.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super tears down the view that holds it.
        binding.map.onDestroy();
        super.onDestroyView();
    }
}
