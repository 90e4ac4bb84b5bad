/*
 * Drives the screen for moving a ride from one car to another and exposes UI state through
 * observable fields and one-shot SingleLiveEvents. The caller fills latitude, longitude,
 * oldBicycleSn, bicycleSn, orderSn and bindMode before triggering requests. A scan result comes
 * back over RxBus and leads to requestCarInfo. The unlock path runs from requestStartFaceAuth to a
 * face-verify event, or directly to requestUnlock, with requestDeposit when the server reports
 * code 6007. requestBind submits the change itself. Every request sends its map through the
 * AppRepository, applies the RxUtils scheduler and exception transformers, and hands its
 * Disposable to this view model. Server result codes are mapped to screens, toasts or
 * messageEvent.
 */
package com.jalvivio.user.ui.changeBindCar;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.ObservableField;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvivio.user.entity.BookEntity;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.entity.FaceOneEntity;
import com.jalvivio.user.ui.balance.BalanceFragment;
import com.jalvivio.user.ui.billingRules.BillingRulesFragment;
import com.jalvivio.user.ui.deposit.DepositFragment;
import com.jalvivio.user.ui.identity.IdentityFragment;
import com.jalvivio.user.ui.map.MapActivity;
import com.jalvivio.user.ui.map.MapViewModel;
import com.jalvivio.user.ui.runCar.RunCarFragment;
import com.jalvivio.user.ui.trace.TraceFragment;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.jalvivio.user.zxing.CaptureActivity;
import com.xycx.user.R;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import androidx.core.content.ContextCompat;
import unnamed.RxUtils;
import unnamed.StringUtils;
import unnamed.AppCache;
import unnamed.RxBus;
import unnamed.ToastUtils;
import unnamed.SingleLiveEvent;
import unnamed.FaceAuthError;
import io.reactivex.functions.Consumer;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.BindingConsumer;
import unnamed.ResponseObserver;
import io.reactivex.disposables.Disposable;

public class ChangeBindCarViewModel extends BaseViewModel<AppRepository> {


    public ChangeBindCarViewModel(Application application, AppRepository model) {
        super(application, model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    //定义需要观察的界面数据
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> subtitleText = new ObservableField<>("");
    public ObservableField<String> hintText = new ObservableField<>("");
    /**
     * These are request inputs set from outside. oldBicycleSn is the car the rider is on now and
     * bicycleSn is the replacement car. requestStartFaceAuth and requestUnlock both use
     * oldBicycleSn.
     */
    public String latitude, longitude, oldBicycleSn, bicycleSn, orderSn;
    /**
     * Overwritten by requestBind and requestUnlock with each response result, even when the
     * response is not OK. It can therefore become null. Codes 6004 in face auth and 6009 in unlock
     * replace it with a fresh entity that carries only the region deposit.
     */
    public BookEntity book;
    public String bindMode;
    public SingleLiveEvent<List<CarEntity>> nearbyCarsEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> needDepositEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> depositValueEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> helmetAmountEvent = new SingleLiveEvent<>();
    /**
     * Carries server messages that the view shows itself instead of toasting them. The non-OK
     * fallback in most requests ends here.
     */
    public SingleLiveEvent<String> messageEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<FaceOneEntity> faceVerifyEvent = new SingleLiveEvent<>();
    /**
     * Starts at 8. setBattery only changes batteryDrawable, not this value.
     */
    public ObservableField<Integer> batteryPercent = new ObservableField<>(8);
    public SingleLiveEvent<CarEntity> carInfoEvent = new SingleLiveEvent<>();
    public ObservableField<Drawable> batteryDrawable = new ObservableField<>();
    /**
     * The same string is sent to CaptureActivity under the "scan" key and registered as the RxBus
     * tag in registerRxBus. Only events sent with this tag reach the scan handler.
     */
    public static String SCAN_EVENT_TAG = "SCAN_CHANGE_CAR";

    //定义Command回调
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();//点击返回键关闭当前页面
        }
    });
    {
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(BillingRulesFragment.class.getCanonicalName());
            }
        });
    }
    public BindingCommand beepCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Beeps the replacement car (bicycleSn), not the old one.
            requestCarBeep(bicycleSn);
        }
    });
    public BindingCommand bindCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            requestBind();
        }
    });
    public BindingCommand scanCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The "scan" extra tells CaptureActivity which tag this screen listens on for the
            // result.
            Bundle mBundle = new Bundle();
            mBundle.putString("scan", SCAN_EVENT_TAG);
            startActivity(CaptureActivity.class, mBundle);
        }
    });
    {
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startActivity(MapActivity.class);
            }
        });
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                Bundle mBundle = new Bundle();
                mBundle.putString("url", AppCache.getInstance().getString("PROTOCOL_CHARGES"));
                mBundle.putString("title", "收费标准");
                startContainerActivity(WebViewFragment.class.getCanonicalName(), mBundle);
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //扫描结果
        RxBus.getDefault().register(this, SCAN_EVENT_TAG, String.class, new BindingConsumer<String>() {
            @Override
            public void call(String text) {
                Log.i("扫描结果", text);
                // Text without "=" is ignored with no feedback. Otherwise everything after the
                // last "=" is taken as the car number. For example, "sn=1024" gives "1024" and
                // requests that car's info, while "sn=A1" is not numeric and shows the not-found
                // toast.
                if (text.contains("=")) {
                    String sn = text.substring(text.lastIndexOf("=") + 1, text.length());
                    if (StringUtils.isNumeric(sn)) {
                        requestCarInfo(sn);
                    } else {
                        ToastUtils.showLong("车辆不存在，或车辆设备不存在");
                    }
                }


            }
        });
    }

    /**
     * Submits the switch from oldBicycleSn to bicycleSn for orderSn, along with the cached mobile
     * number and bindMode. A progress dialog opens on subscribe and closes on complete or error.
     */
    public void requestBind() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("oldBicycleSn", oldBicycleSn);//旧单车sn
        map.put("bicycleSn", bicycleSn);//新单车sn
        map.put("orderSn", orderSn);
        map.put("mobile", AppCache.getInstance().getString("mobile"));
        map.put("bindMode", bindMode);
        model.submitBind(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<BookEntity>>() {

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<BookEntity> response) {
                        // Stored before the OK check, so a failed bind also replaces book. On
                        // success the message is toasted and the screen closes. On failure the
                        // message goes to messageEvent and the screen stays open.
                        book = response.getResult();
                        if (response.isOk()) {
                            ToastUtils.showLong(response.getMessage());
                            finish();
                        } else {
                            messageEvent.setValue(response.getMessage());
                        }
                    }
                });
    }

    //请求附近的车辆
    public void requestCar() {
        // Searches around latitude and longitude and sends oldBicycleSn along with it. No dialog
        // is opened here, but complete and error still call dismissDialog. The fixed model and
        // status values go to the server as they stand.
        HashMap<String, Object> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("bicycleSn", oldBicycleSn);
        map.put("bicycleOperateModel", 2);
        map.put("operateModel", 2);
        map.put("locationstatus", "3,4,5");
        model.nearbicycle(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<List<CarEntity>>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CarEntity>> response) {
                        Log.i("收到了", "车辆");
                        if (response.isOk()) {

                            // The list goes to the view through nearbyCarsEvent. A non-OK response
                            // is only toasted.
                            nearbyCarsEvent.setValue(response.getResult());
                        } else {
                            ToastUtils.showLong(response.getMessage());

                        }
                    }
                });
    }

    //请求车辆鸣笛
    public void requestCarBeep(String sn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", sn);
        model.rideBeepLock(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The server message is toasted whatever the result code, so success and
                        // failure look the same to the user.
                        ToastUtils.showLong(response.getMessage());
                    }
                });
    }

    //请求车辆信息
    public void requestCarInfo(String sn) {
        // Called from the scan handler with the parsed number. The "scan" flag of "1" goes to
        // rideScann as is.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", sn);
        map.put("scan", "1");
        model.rideScann(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("获取车辆信息...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<CarEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<CarEntity> response) {
                        if (response.isOk()) {
                            // The code checks run in order. OK posts the car to carInfoEvent, 6007
                            // opens the deposit screen, and 6001 opens the balance screen. The
                            // listed 2xxx codes go to messageEvent. Codes 1101 to 1199 toast the
                            // message, clear the stored user via removeUserInfo and open the map.
                            // For example, 1150 logs the user out, while 1100 and 1200 fall
                            // through to messageEvent.
                            carInfoEvent.setValue(response.getResult());
                        } else if (response.getCode() == 6007) {
                            startContainerActivity(DepositFragment.class.getCanonicalName());
                        } else if (response.getCode() == 6001) {
                            startContainerActivity(BalanceFragment.class.getCanonicalName());
                        } else if (response.getCode()==2006||response.getCode()==2007||response.getCode()==2008||response.getCode()==2011||response.getCode()==2012||response.getCode()==2015||response.getCode()==2031) {
                            messageEvent.setValue(response.getMessage());
                        } else if (response.getCode()>1100 && response.getCode() <1200) {
                            ToastUtils.showLong(response.getMessage());
                            model.removeUserInfo();
                            startActivity(MapActivity.class);
                        } else {
                            messageEvent.setValue(response.getMessage());
                        }
                    }
                });
    }

    //收取押金
    public void requestDeposit() {
        // Sends an empty map. It is reached from requestStartFaceAuth when the server returns
        // 6007, and the amount goes to depositValueEvent.
        HashMap<String, Object> map = new HashMap<>();
        model.getDepositCharge(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        // Only a ResponseThrowable produced by the exception transformer gets a
                        // toast. Any other error just closes the dialog.
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isOk()) {
                            JsonParser parser = new JsonParser();  //创建json解析器
                            // Turns the result back into text and re-parses it as JSON, so this
                            // expects the result's toString to be JSON containing a "depositValue"
                            // key.
                            JsonElement element = parser.parse(response.getResult().toString());
                            JsonObject json = element.getAsJsonObject();
                            String depositValue = json.get("depositValue").getAsString();
                            depositValueEvent.setValue(depositValue);
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }

                    }
                });
    }

    /**
     * Starts the unlock flow for oldBicycleSn. An empty value stops the flow with a retry toast
     * before any request is made, and oldBicycleSn must not be null when this runs.
     */
    public void requestStartFaceAuth() {
        if (oldBicycleSn.length() < 1) {
            ToastUtils.showLong("请稍后重试");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", oldBicycleSn);
        model.startFaceAuth(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<FaceOneEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<FaceOneEntity> response) {
                        if (response.isOk()) {
                            // needVerify 1 hands the entity to the view through faceVerifyEvent
                            // for face verification. Any other value skips verification and
                            // unlocks immediately through requestUnlock.
                            if (response.getResult().getNeedVerify() == 1) {
                                faceVerifyEvent.setValue(response.getResult());
                            } else {
                                requestUnlock();
                            }
                        } else if (response.getCode() == 2 || response.getCode() == 5) {
                            ToastUtils.showLong(response.getMessage());
                            startActivity(IdentityFragment.class);//跳转认证
                        } else if (response.getCode() == 5003) {
                            ToastUtils.showLong(response.getMessage());
                            startContainerActivity(RunCarFragment.class.getCanonicalName());
                            finish();
                        } else if (response.getCode() == 6007) {
                            ToastUtils.showLong(response.getMessage());
                            requestDeposit();
                        } else if (response.getCode() == 6001) {
                            ToastUtils.showLong(response.getMessage());
                            startContainerActivity(BalanceFragment.class.getCanonicalName());
                        } else if (response.getCode() == 6004) {
                            ToastUtils.showLong(response.getMessage());
                            book = new BookEntity();
                            book.setRegionDeposit(response.getResult().getRegionDeposit());
                            needDepositEvent.setValue(response.getResult().getNeedDepositValue());
                        } else if (response.getCode() == 6009) {
                            ToastUtils.showLong(response.getMessage());
                            helmetAmountEvent.setValue(response.getResult().getHelmetAmountValue());
                        } else if (response.getCode() == 6010) {
                            ToastUtils.showLong(response.getMessage());
                            startContainerActivity(DepositFragment.class.getCanonicalName());
                        } else {
                            messageEvent.setValue(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Books oldBicycleSn. It runs when face auth needs no verification.
     */
    public void requestUnlock() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", oldBicycleSn);
        model.rideBook(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<BookEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<BookEntity> response) {
                        // Stored before any check, so every branch below, including the failures,
                        // leaves book holding this response's result.
                        book = response.getResult();
                        if (response.isOk()) {
                            // On success the riding screen opens and this screen closes.
                            startContainerActivity(RunCarFragment.class.getCanonicalName());
                            finish();
                        } else if (response.getCode() == 5006) {
                            ToastUtils.showLong(response.getMessage());
                            Bundle mBundle = new Bundle();
                            // Concatenating with an empty string turns the order number into text
                            // for the Bundle. The trace screen also gets jumpType "1".
                            mBundle.putString("orderSn", response.getResult().getOrderSn() + "");
                            mBundle.putString("jumpType", "1");
                            startContainerActivity(TraceFragment.class.getCanonicalName(), mBundle);
                        } else if (response.getCode() == 2 || response.getCode() == 5) {
                            ToastUtils.showLong(response.getMessage());
                            startActivity(IdentityFragment.class);//跳转认证
                        } else if (response.getCode() == 6007) {
                            ToastUtils.showLong(response.getMessage());//收取押金
                            startContainerActivity(DepositFragment.class.getCanonicalName());
                        } else if (response.getCode() == 6001) {
                            ToastUtils.showLong(response.getMessage());
                            startContainerActivity(BalanceFragment.class.getCanonicalName());
                        } else if (response.getCode() == 6004) {
                            ToastUtils.showLong(response.getMessage());
                            // This branch posts only the needed deposit and leaves book as the
                            // response result. The 6009 branch below replaces book with one that
                            // carries only the region deposit.
                            needDepositEvent.setValue(response.getResult().getNeedDepositValue());
                        } else if (response.getCode() == 6009) {
                            ToastUtils.showLong(response.getMessage());
                            book = new BookEntity();
                            book.setRegionDeposit(response.getResult().getRegionDeposit());
                            helmetAmountEvent.setValue(response.getResult().getHelmetAmountValue());
                        } else if (response.getCode() == 6010) {
                            ToastUtils.showLong(response.getMessage());
                            startContainerActivity(DepositFragment.class.getCanonicalName());
                        } else if (response.getCode()==2006||response.getCode()==2007||response.getCode()==2008||response.getCode()==2011||response.getCode()==2012||response.getCode()==2015||response.getCode()==2031) {

                            // For the listed 2xxx codes a missing result only shows the message.
                            // Otherwise the car's position, battery, mileage and distance are
                            // copied into a CarEntity, the server message is attached, and the
                            // entity is sent on MapViewModel.TOKEN_CAR before the map opens.
                            if(response.getResult()==null){
                                messageEvent.setValue(response.getMessage());
                                return;
                            }
                            CarEntity car = new CarEntity();
                            car.setLockSn(response.getResult().getLockSn());
                            car.setLng(response.getResult().getLng());
                            car.setDistance(response.getResult().getDistance());
                            car.setBicycleSn(response.getResult().getBicycleSn());
                            car.setBattery(response.getResult().getBattery());
                            car.setLat(response.getResult().getLat());
                            car.setMileage(response.getResult().getMileage());
                            car.setMsg(response.getMessage());
                            RxBus.getDefault().send(car, MapViewModel.TOKEN_CAR);

                            startActivity(MapActivity.class);
                        } else {
                            messageEvent.setValue(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Reports a verification outcome for certifyId. The response is ignored, and no dialog is
     * opened even though complete and error dismiss one.
     */
    public void requestVerify(String certifyId, String passed) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("certifyId", certifyId);
        map.put("passed", passed);
        model.endSmartVerify(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse response) {

                    }
                });
    }

    /**
     * Reports the outcome of a face check for bizToken. errorCode and errorMsg are added only when
     * faceAuthError is given, and the response body is not used.
     */
    public void requestEndFaceAuth(String bizToken, String passed, FaceAuthError faceAuthError) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizToken", bizToken);
        map.put("passed", passed);
        if (faceAuthError != null) {
            map.put("errorCode", faceAuthError.getCode());
            map.put("errorMsg", faceAuthError.getReason());
        }
        model.endFaceAuth(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse response) {

                    }
                });
    }

    /**
     * Picks the icon for the band that battery falls into, with each upper bound inclusive. For
     * example, 81 and above gives battery100, 75 gives battery80, 80 also gives battery80, and 0
     * to 20 give battery20. A negative value leaves the current drawable unchanged.
     */
    public void setBattery(int battery) {
        if (battery > 80) {
            batteryDrawable.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery100));
        } else if (battery > 60) {
            batteryDrawable.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery80));
        } else if (battery > 40) {
            batteryDrawable.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery60));
        } else if (battery > 20) {
            batteryDrawable.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery40));
        } else if (battery >= 0) {
            batteryDrawable.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery20));
        }
    }
}
