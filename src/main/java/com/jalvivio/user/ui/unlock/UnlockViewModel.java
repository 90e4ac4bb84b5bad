/*
 * Holds the state and server calls behind the unlock screen for one bicycle, identified by
 * bicycleSn. Pressing faceCommand calls requestStartFaceAuth. Depending on the result, that either
 * emits faceEntity for a verification step or calls requestUnlock directly. Both requests show a
 * loading dialog on subscribe and dismiss it on completion or error. Non-OK response codes are
 * routed to other screens or to single-fire events (needDepositValue, helmetAmountValue,
 * depositValue, errorMessage) that the view observes. requestVerify and requestEndFaceAuth report
 * a verification outcome to the server and ignore the reply body, while setBattery maps a charge
 * level to one of five icons.
 */
package com.jalvivio.user.ui.unlock;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.google.gson.JsonElement;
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
import com.xycx.user.R;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import androidx.core.content.ContextCompat;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.FaceAuthError;
import unnamed.ResponseObserver;
import unnamed.RxBus;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

/**
 * The repository `model` comes from BaseViewModel and supplies every request observable used here;
 * navigation, dialogs and finish() are also inherited from BaseViewModel.
 */
public class UnlockViewModel extends BaseViewModel<AppRepository> {
    public ObservableField<String> tipText = new ObservableField<>("");
    public ObservableField<String> subtitleText = new ObservableField<>("");
    public ObservableField<String> bottomText = new ObservableField<>("");

    /**
     * Emitted with the server's required deposit when either request returns code 6004; as a
     * SingleLiveEvent it is meant to be handled once, not replayed.
     */
    public SingleLiveEvent<String> needDepositValue = new SingleLiveEvent<>();
    /**
     * Filled only by requestDeposit, from the "depositValue" field of the deposit-charge result.
     */
    public SingleLiveEvent<String> depositValue = new SingleLiveEvent<>();
    /**
     * Emitted when either request returns code 6009, carrying the helmet amount from the result.
     */
    public SingleLiveEvent<String> helmetAmountValue = new SingleLiveEvent<>();

    /**
     * Catch-all for failure codes with no dedicated branch. requestUnlock also uses it for the
     * map-related codes when the result is null.
     */
    public SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();

    /**
     * Written by requestUnlock on every response, even a failed one. It is replaced by a new
     * entity holding only the region deposit on code 6004 in requestStartFaceAuth and on code 6009
     * in requestUnlock.
     */
    public BookEntity currentBook;
    /**
     * Emitted only when the face-auth start result has needVerify == 1, so observers receive the
     * entity for the verification step.
     */
    public SingleLiveEvent<FaceOneEntity> faceEntity = new SingleLiveEvent<>();


    //电量图标
    public ObservableField<Drawable> batteryIcon = new ObservableField<>();

    /**
     * Only read here. Both request methods stop with a toast when it is empty, so it must be set
     * to a non-empty value before faceCommand fires.
     */
    public String bicycleSn;

    public BindingCommand mapCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(MapActivity.class);
        }
    });

    //收费标准点击事件
    public BindingCommand billingRulesCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(BillingRulesFragment.class.getCanonicalName());
        }
    });
    //去骑行点击事件
    public BindingCommand faceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            requestStartFaceAuth();
        }
    });


    public UnlockViewModel(Application application, AppRepository model) {
        super(application, model);
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startActivity(MapActivity.class);
            }
        });

        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_CHARGES"));
                bundle.putString("title", "收费标准");
                startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //请求划扣押金的接口
    public void requestDeposit() {
        // The deposit-charge request is sent with no parameters.
        HashMap<String, Object> map = new HashMap<>();
        // Schedulers are applied first and the exception transform second, so the observer
        // receives converted errors on the thread set up by RxUtils. doOnSubscribe(this) hands the
        // Disposable to this ViewModel's accept before the loading dialog appears.
        model.getDepositCharge(map)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())     // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this).doOnSubscribe(new Consumer<Disposable>() {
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
                        // Only converted network errors show a toast; any other Throwable just
                        // closes the dialog.
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isOk()) {
                            JsonParser parser = new JsonParser();
                            // The result object is converted back to text and parsed again as
                            // JSON, so this line depends on its toString() producing JSON that
                            // contains the key depositValue.
                            JsonElement element = parser.parse(response.getResult().toString());
                            depositValue.setValue(element.getAsJsonObject().get("depositValue").getAsString());
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }


    public void requestStartFaceAuth() {
        if (bicycleSn.length() < 1) {
            ToastUtils.showLong("请稍后重试");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        // The fixed orderType value "0" is sent with every face-auth start request.
        map.put("orderType", "0");
        model.startFaceAuth(map).compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())     // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showDialog("正在请求...");
            }
        }) .subscribe(new ResponseObserver<BaseResponse<FaceOneEntity>>() {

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
                    // Any needVerify other than 1 skips the verification step and goes straight to
                    // requestUnlock, which opens its own dialog and request.
                    if (response.getResult().getNeedVerify() == 1) {//0 跳过人工识别
                        faceEntity.setValue(response.getResult());
                    } else {//直接调用解锁接口
                        requestUnlock();
                    }
                } else {
                    // Each recognised failure code shows the server message and then takes one
                    // action. Unlike requestUnlock, code 6007 here calls requestDeposit instead of
                    // opening the deposit screen, and code 5003 opens the ride screen and closes
                    // this one.
                    if (response.getCode() == 2 || response.getCode() == 5) {
                        ToastUtils.showLong(response.getMessage());
                        startActivity(IdentityFragment.class);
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
                        // currentBook is replaced before needDepositValue is set, so an observer
                        // reacting to that event already sees the new region deposit.
                        currentBook = new BookEntity();
                        currentBook.setRegionDeposit(response.getResult().getRegionDeposit());
                        needDepositValue.setValue(response.getResult().getNeedDepositValue());
                    }

                    else if (response.getCode() == 6009) {
                        ToastUtils.showLong(response.getMessage());
                        helmetAmountValue.setValue(response.getResult().getHelmetAmountValue());
                    }
                    else if (response.getCode() == 6010) {
                        ToastUtils.showLong(response.getMessage());
                        startContainerActivity(DepositFragment.class.getCanonicalName());
                    } else {
                        // Codes not matched above, including any the client does not know, surface
                        // only as errorMessage.
                        errorMessage.setValue(response.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Sends only bicycleSn to rideBook. On success it moves to the ride screen; on failure it
     * dispatches on the response code much like requestStartFaceAuth, but with extra branches for
     * 5006 and the map-related codes.
     */
    public void requestUnlock() {
        // Same precondition as requestStartFaceAuth: an empty bicycleSn sends nothing.
        if (bicycleSn.length() < 1) {
            ToastUtils.showLong("请稍后重试");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        model.rideBook(map)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())     // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(this).doOnSubscribe(new Consumer<Disposable>() {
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
                        // Assigned before the isOk check, so after a failure currentBook holds
                        // whatever result the failed response carried, which may be null.
                        currentBook = response.getResult();
                        if (response.isOk()) {
                            startContainerActivity(RunCarFragment.class.getCanonicalName());
                            // Same order as in requestStartFaceAuth: open the ride screen, then close this
                            // one.
                            finish();
                        } else {
                            // Code 5006 opens the trace screen for an existing order. The order
                            // number is turned into a string by concatenating "", so an orderSn of
                            // 123 is sent as "123".
                            if (response.getCode() == 5006) {
                                ToastUtils.showLong(response.getMessage());
                                //去行程详情页
                                Bundle bundle = new Bundle();
                                bundle.putString("orderSn", response.getResult().getOrderSn() + "");
                                bundle.putString("jumpType", "1");
                                startContainerActivity(TraceFragment.class.getCanonicalName(), bundle);
                            } else if (response.getCode() == 2 || response.getCode() == 5) {
                                ToastUtils.showLong(response.getMessage());
                                startActivity(IdentityFragment.class);
                            } else if (response.getCode() == 6007) {
                                ToastUtils.showLong(response.getMessage());
                                // Unlike requestStartFaceAuth, code 6007 here opens the deposit
                                // screen directly rather than charging the deposit.
                                startContainerActivity(DepositFragment.class.getCanonicalName());
                            } else if (response.getCode() == 6001) {
                                ToastUtils.showLong(response.getMessage());
                                startContainerActivity(BalanceFragment.class.getCanonicalName());
                            } else if (response.getCode() == 6004) {
                                ToastUtils.showLong(response.getMessage());
                                // currentBook is not reset here because it already holds this
                                // response's result from the assignment at the top of onNext.
                                needDepositValue.setValue(response.getResult().getNeedDepositValue());
                            }

                            else if (response.getCode() == 6009) {
                                ToastUtils.showLong(response.getMessage());
                                // In requestUnlock, code 6009 resets currentBook to hold only the
                                // region deposit; in requestStartFaceAuth the same code leaves currentBook
                                // alone.
                                currentBook = new BookEntity();
                                currentBook.setRegionDeposit(response.getResult().getRegionDeposit());
                                helmetAmountValue.setValue(response.getResult().getHelmetAmountValue());
                            }
                            else if (response.getCode() == 6010) {
                                ToastUtils.showLong(response.getMessage());
                                startContainerActivity(DepositFragment.class.getCanonicalName());
                            } else if (response.getCode() == 2006 ||
                                    response.getCode()   == 2007||    //这些状态码带有车辆信息时转到地图页
                                    response.getCode()   == 2008||
                                    response.getCode()   == 2011||
                                    response.getCode()   == 2012||
                                    response.getCode()   == 2015||
                                    response.getCode()   == 2031) {
                                // Without a result there is no car data to forward, so the message
                                // is shown through errorMessage instead of opening the map.
                                if (response.getResult() == null) {
                                    errorMessage.setValue(response.getMessage());
                                } else {
                                    // Copies the location, battery, mileage and identifiers from
                                    // the booking result into a CarEntity. The server message is
                                    // stored as msg so the map screen can show why unlocking
                                    // failed.
                                    CarEntity entity = new CarEntity();
                                    entity.setLockSn(response.getResult().getLockSn());
                                    entity.setLng(response.getResult().getLng());
                                    entity.setDistance(response.getResult().getDistance());
                                    entity.setBicycleSn(response.getResult().getBicycleSn());
                                    entity.setBattery(response.getResult().getBattery());
                                    entity.setLat(response.getResult().getLat());
                                    entity.setMileage(response.getResult().getMileage());
                                    entity.setMsg(response.getMessage());

                                    // The entity is sent on the bus under MapViewModel.TOKEN_CAR
                                    // before MapActivity is started, so the map side receives the
                                    // car through the bus rather than through intent extras.
                                    RxBus.getDefault().send(entity, MapViewModel.TOKEN_CAR);
                                    startActivity(MapActivity.class);
                                }

                            } else {
                                errorMessage.setValue(response.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * Reports the outcome of a verification identified by certifyId. No loading dialog is shown on
     * subscribe, and the reply body is ignored, so the only visible effect is dismissDialog on
     * completion or error.
     */
    public void requestVerify(String certifyId, String passed) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("certifyId", certifyId);
        map.put("passed", passed);
        model.endSmartVerify(map)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())     // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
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
     * Reports the end of a face-auth attempt. The response is ignored as in requestVerify; only
     * the dialog is dismissed.
     */
    public void requestEndFaceAuth(String bizToken, String passed, FaceAuthError faceAuthError) {
        HashMap<String, Object> map = new HashMap<>();
        // The face auth's token is sent under the key bizToken, unlike requestVerify which sends a
        // certifyId.
        map.put("bizToken", bizToken);
        map.put("passed", passed);
        // errorCode and errorMsg are added only when a FaceAuthError is given, so a successful
        // attempt sends just bizToken and passed.
        if (faceAuthError != null) {
            map.put("errorCode", faceAuthError.getCode());
            map.put("errorMsg", faceAuthError.getReason());
        }
        model.endFaceAuth(map)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())     // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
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
     * 根据电量设置电量图标
     */
    public void setBattery(int battery) {
        // Thresholds are checked from highest to lowest, so each level gets the first icon it
        // exceeds. For example, 65 fails > 80, passes > 60 and shows battery80; 20 fails > 20 and
        // shows battery20. A negative value matches no branch and leaves the previous icon
        // unchanged.
        if (battery > 80) {
            batteryIcon.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery100));
        } else if (battery > 60) {
            batteryIcon.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery80));
        } else if (battery > 40) {
            batteryIcon.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery60));
        } else if (battery > 20) {
            batteryIcon.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery40));
        } else if (battery >= 0) {
            batteryIcon.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery20));
        }
    }
}
