package com.jalvivio.user.ui.runCar;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.BookEntity;
import com.jalvivio.user.ui.changeBattery.ChangeBatteryFragment;
import com.jalvivio.user.ui.changeBindCar.ChangeBindCarFragment;
import com.jalvivio.user.ui.fault.FaultFragment;
import com.jalvivio.user.ui.moveCar.MoveCarFragment;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.photoReturn.PhotoReturnActivity;
import com.jalvivio.user.ui.trace.TraceFragment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import unnamed.AppRepository;
import unnamed.BindingCommand;
import unnamed.ResponseObserver;
import unnamed.RxBus;
import unnamed.RxUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * The riding screen's model: the ride under way, polled from the server, with its ring, helmet and
 * return entries. The payment and photo-return screens send it messages on these tokens.
 */
public class RunCarViewModel extends BaseViewModel<AppRepository> {
    /** A helmet was bought (PayViewModel sends "购买头盔"). */
    public static final String TOKEN_BUY_HELMET = "token_buy_helmet";
    /** The return photo was sent (PhotoReturnViewModel sends "拍照完成"). */
    public static final String PHOTO_RETURN_TOKEN = "photo_return_token";
    /** How often the ride is asked for, in seconds. */
    private static final int POLL_SECONDS = 3;

    public ObservableField<String> bicycleSnText = new ObservableField<>("");
    public ObservableField<String> batteryText = new ObservableField<>("");
    public ObservableField<String> mileageText = new ObservableField<>("");
    public ObservableField<String> durationText = new ObservableField<>("");
    public ObservableField<String> amountText = new ObservableField<>("");
    public ObservableField<String> helmetText = new ObservableField<>("购买头盔");
    public ObservableField<String> photoText = new ObservableField<>("拍照还车");
    /** The rental's own entry, shown for a rental order (order type 1). */
    public ObservableInt rentVisibility = new ObservableInt(View.GONE);
    /** The ride under way, as last polled; null before the first answer. */
    public BookEntity order;
    private Disposable polling;

    public BindingCommand ringCommand = new BindingCommand(() -> {
        if (order == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", order.getBicycleSn());
        model.rideBeepLock(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        ToastUtils.showShort(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    });

    /** A helmet for this ride, paid on the payment screen's helmet scene. */
    public BindingCommand buyHelmetCommand = new BindingCommand(() -> {
        if (order == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("status", 5);
        bundle.putString("type", "2");
        bundle.putString("amount", order.getHelmetAmountValue());
        bundle.putString("orderSn", order.getOrderSn());
        startActivity(PayActivity.class, bundle);
    });

    /** The swap of the bike's battery, booked for this ride. */
    public BindingCommand changeBatteryCommand = new BindingCommand(() -> openForRide(ChangeBatteryFragment.class));

    /** The move of the bike by the operator, booked for this ride. */
    public BindingCommand moveCarCommand = new BindingCommand(() -> openForRide(MoveCarFragment.class));

    /** The bike ridden changed for another near it. */
    public BindingCommand changeBikeCommand = new BindingCommand(() -> {
        if (order == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", order.getOrderSn());
        bundle.putString("bicycleSn", order.getBicycleSn());
        bundle.putString("bindMode", "1");
        startContainerActivity(ChangeBindCarFragment.class.getCanonicalName(), bundle);
    });

    /** The photo of the bike returned, sent before the lock. */
    public BindingCommand photoReturnCommand = new BindingCommand(() -> {
        if (order == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", order.getOrderSn());
        startActivity(PhotoReturnActivity.class, bundle);
    });

    /**
     * The end of a rental: a bike left outside a parking site is settled with its moving fee on the
     * payment screen's scene 7, time past its plans alone on scene 10; both end the rental. Within its
     * plans and in a parking site, the bike is just locked where it is returned.
     */
    public BindingCommand returnRentCommand = new BindingCommand(() -> {
        if (order == null) return;
        double close = Double.parseDouble(order.getCloseAmount());
        double move = Double.parseDouble(order.getMoveAmount());
        Bundle bundle = new Bundle();
        bundle.putString("comboSn", order.getComboSn());
        if (move > 0) {
            bundle.putInt("status", 7);
            bundle.putString("amount", new BigDecimal(order.getCloseAmount()).add(new BigDecimal(order.getMoveAmount())).toPlainString());
            bundle.putString("moveAmount", order.getMoveAmount());
            bundle.putString("adjustFlag", "1");
            bundle.putString("adjustType", "1");
            startActivity(PayActivity.class, bundle);
        } else if (close > 0) {
            bundle.putInt("status", 10);
            bundle.putString("amount", order.getCloseAmount());
            startActivity(PayActivity.class, bundle);
        } else {
            ToastUtils.showLong("租车时长内，请在停车点锁车还车");
        }
    });

    /** A fault of the bike ridden, reported from the ride. */
    public BindingCommand faultCommand = new BindingCommand(() -> {
        if (order == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", order.getOrderSn());
        bundle.putString("carNum", order.getBicycleSn());
        startContainerActivity(FaultFragment.class.getCanonicalName(), bundle);
    });

    public RunCarViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /** A screen about this ride: its order, its bike (the bike's id is its number), a rental's plan. */
    private void openForRide(Class<?> screen) {
        if (order == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", order.getOrderSn());
        bundle.putString("bicycleId", order.getBicycleSn());
        bundle.putString("bicycleSn", order.getBicycleSn());
        bundle.putString("parkId", "");
        bundle.putString("comboSn", order.getComboSn());
        startContainerActivity(screen.getCanonicalName(), bundle);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxBus.getDefault().register(this, TOKEN_BUY_HELMET, String.class, message -> helmetText.set("已购买头盔"));
        RxBus.getDefault().register(this, PHOTO_RETURN_TOKEN, String.class, message -> photoText.set("已拍照"));
    }

    /** Asks for the ride now and every POLL_SECONDS while the screen lives. */
    public void startPolling() {
        polling = Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> requestOrder());
    }

    private void requestOrder() {
        model.rideBicycleinfo(new HashMap<String, Object>())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<BookEntity>>() {
                    @Override
                    public void onNext(BaseResponse<BookEntity> response) {
                        if (response.isOk()) {
                            order = response.getResult();
                            bicycleSnText.set(order.getBicycleSn());
                            batteryText.set(order.getBattery() + "%");
                            mileageText.set(order.getMileage() + "km");
                            durationText.set(StringUtils.secToHour((order.getNowTime() - order.getStartTime()) / 1000));
                            amountText.set(order.getOrderAmount() + "元");
                            rentVisibility.set(order.getOrderType() == 1 ? View.VISIBLE : View.GONE);
                        } else if (order != null) {
                            // The bike was locked: the ride is over, and its trip detail follows.
                            Bundle bundle = new Bundle();
                            bundle.putString("orderSn", order.getOrderSn());
                            startContainerActivity(TraceFragment.class.getCanonicalName(), bundle);
                            finish();
                        }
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
    public void onDestroy() {
        super.onDestroy();
        if (polling != null) {
            polling.dispose();
        }
    }
}
