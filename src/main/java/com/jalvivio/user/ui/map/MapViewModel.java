/*
 * Drives the home map screen on top of the scan-box base. registerRxBus listens for a car sent by
 * the unlock screens, which fills the car card, and for scanned text, which leads to
 * requestScanCar. requestScanCar opens either the rental screen or the per-ride unlock. showUser
 * runs on every resume: it sets the avatar, fetches the unread flag, and checks once for a ride
 * under way. onLocation caches the coordinates and asks for nearby bikes and parking sites, which
 * come back through carsEvent and parksEvent. requestAdv loads the start-up ads and the banner ads
 * separately.
 */
package com.jalvivio.user.ui.map;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.AdvEntity;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.entity.ParkEntity;
import com.jalvivio.user.entity.TripDetailEntity;
import com.jalvivio.user.entity.UserEntity;
import com.jalvivio.user.ui.banner.BannerActivity;
import com.jalvivio.user.ui.base.viewModel.ScanBoxViewModel;
import com.jalvivio.user.ui.customerService.CustomerServiceFragment;
import com.jalvivio.user.ui.illegalStop.IllegalStopFragment;
import com.jalvivio.user.ui.login.NewLoginActivity;
import com.jalvivio.user.ui.wallet.fragment.WalletFragment;
import com.jalvivio.user.ui.runCar.RunCarFragment;
import com.jalvivio.user.ui.topAdv.TopAdvActivity;
import com.jalvivio.user.ui.unlock.UnlockActivity;
import com.jalvivio.user.ui.unlockZC.UnlockZCFragment;
import com.jalvivio.user.zxing.CaptureActivity;
import com.xycx.user.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.http.BaseResponse;
import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.BindingCommand;
import unnamed.ResponseObserver;
import unnamed.RxBus;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

/**
 * The home screen: the user's position with the free bikes and parking sites around it, the avatar,
 * the unread-message point, the car card and the bottom panel.
 */
public class MapViewModel extends ScanBoxViewModel<AppRepository> {
    /** Token on which the unlock screens send the car to show in the car card. */
    public static final String TOKEN_CAR = "MapViewModel.TOKEN_CAR";
    /** The server's ad places this screen shows: at start-up, and in the bottom panel's banner. */
    private static final int ADS_AT_START = 1, ADS_ON_MAP = 2;
    /** The state of an order under way. */
    private static final int ORDER_RIDING = 1;

    /**
     * Holds a View visibility constant, VISIBLE only when the server reports newMessage "1".
     */
    public ObservableInt isRedPoint = new ObservableInt(View.GONE);
    /**
     * The car card's visibility. TOKEN_CAR makes it VISIBLE and closeCarCommand makes it GONE.
     */
    public ObservableInt isInfoCar = new ObservableInt(View.GONE);
    public ObservableField<Drawable> userImg = new ObservableField<>();
    /** The car the unlock screens sent, shown in the car card. */
    public ObservableField<CarEntity> car = new ObservableField<>();
    /**
     * One-shot deliveries of each nearby list; the map redraws on every value.
     */
    public SingleLiveEvent<List<CarEntity>> carsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<ParkEntity>> parksEvent = new SingleLiveEvent<>();
    /** Whether the user's ride under way was looked for since this screen opened. */
    private boolean rideChecked;

    /** The avatar: the login screen for a logged-out user. */
    public BindingCommand changeUserInfoCommand = new BindingCommand(() -> {
        // A logged-in user goes to the wallet instead.
        if (!model.isLogin()) {
            startActivity(NewLoginActivity.class);
        } else {
            startContainerActivity(WalletFragment.class.getCanonicalName());
        }
    });

    /**
     * Hides the card only; the car value stays until the next TOKEN_CAR arrives.
     */
    public BindingCommand closeCarCommand = new BindingCommand(() -> isInfoCar.set(View.GONE));

    /** The customer-service hub. */
    public BindingCommand customerServiceCommand = new BindingCommand(() ->
            startContainerActivity(CustomerServiceFragment.class.getCanonicalName()));

    /** Report a bike parked where it must not be. */
    public BindingCommand illegalStopCommand = new BindingCommand(() -> {
        if (model.isLogin()) {
            startContainerActivity(IllegalStopFragment.class.getCanonicalName());
        } else {
            startActivity(NewLoginActivity.class);
        }
    });

    /** The map's ads, shown by the banner entry when the server has any. */
    public ObservableField<ArrayList<AdvEntity>> bannerAds = new ObservableField<>();

    public BindingCommand bannerCommand = new BindingCommand(() -> {
        Bundle bundle = new Bundle();
        // Passes the list stored by the ADS_ON_MAP request.
        bundle.putParcelableArrayList("Banner", bannerAds.get());
        startActivity(BannerActivity.class, bundle);
    });

    public MapViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        // The texts of the scan box provided by the base class.
        setTitleText("扫码用车");
        setHintText("扫描车身二维码开锁");
    }

    /** The scan button: the login screen first for a logged-out user. */
    @Override
    public void onScanClick() {
        // Login is checked both here and again when the scan result arrives.
        startActivity(model.isLogin() ? CaptureActivity.class : NewLoginActivity.class);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Each car sent replaces the previous one and reopens the card, even after
        // closeCarCommand.
        RxBus.getDefault().register(this, TOKEN_CAR, CarEntity.class, carEntity -> {
            car.set(carEntity);
            isInfoCar.set(View.VISIBLE);
        });
        // A code like "a=1=88" yields "88". A code with no "=" gives lastIndexOf -1, so the whole
        // text is sent.
        RxBus.getDefault().register(this, CaptureActivity.SCAN_DEFAULT, String.class, text -> {
            if (!model.isLogin()) {
                startActivity(NewLoginActivity.class);
            } else {
                // The bike's number is the text after the last "=" of its code.
                requestScanCar(text.substring(text.lastIndexOf("=") + 1));
            }
        });
    }

    /** The bike scanned: the rental screen for a bike that may be rented, else the unlock per ride. */
    private void requestScanCar(String bicycleSn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        // Marks the lookup as coming from a scan.
        map.put("scan", "1");
        model.rideScann(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<CarEntity>>() {
                    @Override
                    public void onNext(BaseResponse<CarEntity> response) {
                        // A refusal shows the server's own message in a long toast, and no screen
                        // opens.
                        if (!response.isOk()) {
                            ToastUtils.showLong(response.getMessage());
                            return;
                        }
                        CarEntity scanned = response.getResult();
                        Bundle bundle = new Bundle();
                        // The number passed on is the one the server returned, not the scanned
                        // text.
                        bundle.putString("bicycleSn", scanned.getBicycleSn());
                        // A non-empty rentConfig opens the rental screen with only the number. A
                        // null or empty one opens the per-ride unlock with battery, mileage,
                        // minimum amount and first-step time.
                        if (scanned.getRentConfig() != null && !scanned.getRentConfig().isEmpty()) {
                            startContainerActivity(UnlockZCFragment.class.getCanonicalName(), bundle);
                        } else {
                            bundle.putInt("battery", scanned.getBattery());
                            bundle.putString("mileage", scanned.getMileage());
                            bundle.putString("minAmount", scanned.getMinAmount());
                            bundle.putString("firstStepTime", scanned.getFirstStepTime());
                            startActivity(UnlockActivity.class, bundle);
                        }
                    }

                    // Failures end here without any message to the user.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Shows whether a user is logged in, and for one the unread point; the screen calls it whenever it comes back. */
    public void showUser() {
        // The avatar follows the login state on each call.
        userImg.set(ContextCompat.getDrawable(getApplication(),
                model.isLogin() ? R.mipmap.icon_user_head_login : R.mipmap.icon_user_head));
        if (!model.isLogin()) {
            // For a logged-out user, the point is hidden and neither request is made.
            isRedPoint.set(View.GONE);
            return;
        }
        model.userInfo(new HashMap<String, Object>())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<UserEntity.DataBean>>() {
                    @Override
                    public void onNext(BaseResponse<UserEntity.DataBean> response) {
                        if (response.isOk()) {
                            // Only "1" shows the point; any other value hides it.
                            isRedPoint.set("1".equals(response.getResult().getNewMessage()) ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // The ride lookup happens once per view model, on the first call made while logged in. A
        // user who logs in later gets it on the first return after that.
        if (!rideChecked) {
            rideChecked = true;
            requestLastOrder();
        }
    }

    /** A ride under way opens the riding screen. */
    private void requestLastOrder() {
        model.getUserLastOrder(new HashMap<String, Object>())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<TripDetailEntity.OrderInfoBean>>() {
                    @Override
                    public void onNext(BaseResponse<TripDetailEntity.OrderInfoBean> response) {
                        // A missing result, or any state other than riding, leaves the user on the
                        // map.
                        if (response.isOk() && response.getResult() != null && response.getResult().getOrderState() == ORDER_RIDING) {
                            startContainerActivity(RunCarFragment.class.getCanonicalName());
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

    /** The user's position: kept for the screens that read it, and the bikes and parking sites around it asked for. */
    public void onLocation(double latitude, double longitude) {
        // Stored as strings under "lat" and "lng" for other screens to read.
        AppCache.getInstance().put("lat", String.valueOf(latitude));
        AppCache.getInstance().put("lng", String.valueOf(longitude));
        HashMap<String, Object> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // The bikes and sites are asked for in two independent requests with the same coordinates.
        // Each answer posts its own event, so the map redraws once per answer.
        model.nearbicycle(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<List<CarEntity>>>() {
                    @Override
                    public void onNext(BaseResponse<List<CarEntity>> response) {
                        if (response.isOk()) {
                            // A failed answer posts nothing, so the map keeps its previous bikes.
                            carsEvent.setValue(response.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Built the same way as the bike request, feeding parksEvent instead.
        model.nearsite(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<List<ParkEntity>>>() {
                    @Override
                    public void onNext(BaseResponse<List<ParkEntity>> response) {
                        if (response.isOk()) {
                            parksEvent.setValue(response.getResult());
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

    /** The start-up ads, shown one after another, and the banner's ads, when the server has any. */
    public void requestAdv() {
        // Start-up ads open TopAdvActivity at index 0, and only when the server returns at least
        // one.
        requestAdv(ADS_AT_START, ads -> {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("TopAdv", ads);
            bundle.putInt("thisSelect", 0);
            startActivity(TopAdvActivity.class, bundle);
        });
        // Map ads go into bannerAds for the banner entry.
        requestAdv(ADS_ON_MAP, bannerAds::set);
    }

    /**
     * Shared by both ad places: it asks for one locationType and passes a non-empty result to the
     * given consumer.
     */
    private void requestAdv(int locationType, androidx.core.util.Consumer<ArrayList<AdvEntity>> shown) {
        HashMap<String, Object> map = new HashMap<>();
        // Uses the cached region, or "-1" when none is stored.
        map.put("regionId", AppCache.getInstance().getString("regionId", "-1"));
        map.put("locationType", locationType);
        map.put("inputPlatform", 3);
        model.getAdvertisement(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<List<AdvEntity>>>() {
                    @Override
                    public void onNext(BaseResponse<List<AdvEntity>> response) {
                        // A null or empty list never reaches the consumer. The copy is an
                        // ArrayList because the bundle calls above take one.
                        if (response.isOk() && response.getResult() != null && !response.getResult().isEmpty()) {
                            shown.accept(new ArrayList<>(response.getResult()));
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
}
