/*
 * Drives a payment screen whose host fills the public fields (scene, amounts, ids, paymentType)
 * before the user taps pay. payCommand routes on protocolScene to one of eleven request methods.
 * Each builds a parameter map, calls a repository endpoint behind a progress dialog, and publishes
 * the returned PayEntity through payResult so the view can start the payment SDK. The SDK outcome
 * comes back as a WxPayResult or AliPayResult event on RxBus, subscribed in registerRxBus. Each
 * handler reports success or failure to the server through requestPayResult keyed by rechargeSn,
 * shows a toast and closes the screen on success, so rechargeSn must be set before that event
 * arrives.
 */
package com.jalvivio.user.ui.pay;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.PayEntity;
import com.jalvivio.user.entity.ZCPayEntity;
import com.jalvivio.user.event.WxPayResult;
import com.jalvivio.user.ui.identity.IdentityFragment;
import com.jalvivio.user.ui.runCar.RunCarViewModel;
import com.jalvivio.user.ui.webView.WebViewFragment;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AliPayResult;
import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.ResponseObserver;
import unnamed.RxBus;
import unnamed.RxSubscriptions;
import unnamed.RxUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

/**
 * All inputs are plain mutable public fields read only at the moment a request map is built, so
 * changing one after payCommand fires affects only later requests.
 */
public class PayViewModel extends BaseViewModel<AppRepository> {
    /**
     * 支付场景，决定打开的协议页面和调用的支付接口（0-10）
     */
    public int protocolScene = 0;
    /**
     * 支付方式，0 时为芝麻信用授权
     */
    public int paymentType = 2;
    /**
     * 充值金额
     */
    public String amount = "";
    /**
     * 充值金额计划id
     */
    public String prcId = "";
    /**
     * 购买资格卡、购买骑行卡规则id
     */
    public String ruleId = "";
    /**
     * 头盔费用类型，为"2"时附带订单编号
     */
    public String payType = "1";
    /**
     * 订单编号
     */
    public String orderSn = "";
    /**
     * 套餐订单编号
     */
    public String comboSn = "";
    /**
     * 充值流水订单号
     */
    public String rechargeSn = "";
    /**
     * Sent unchanged, empty or not, only by requestPay7 as adjustFlag.
     */
    public String adjustFlag = "";
    /**
     * Sent unchanged, empty or not, only by requestPay7 as adjustType.
     */
    public String adjustType = "";
    /**
     * 附加费用金额
     */
    public String secondaryAmount = "";
    /**
     * 车辆id
     */
    public String bicycleId = "";
    /**
     * 停车点id
     */
    public String parkId = "";
    //标题
    public ObservableField<String> titleField = new ObservableField<>("");
    //文本
    public ObservableField<String> contentField = new ObservableField<>("");
    //协议
    public ObservableInt agreementVisibility = new ObservableInt(View.GONE);

    //阅读协议
    public boolean agreementRead = false;

    //UI事件
    public SingleLiveEvent wxPaySelectedEvent = new SingleLiveEvent();
    //UI事件
    public SingleLiveEvent aliPaySelectedEvent = new SingleLiveEvent();
    //UI事件
    public SingleLiveEvent<PayEntity> payResult = new SingleLiveEvent<>();

    /**
     * Kept as a field so removeRxBus can hand the same Disposable back to RxSubscriptions.
     */
    public Disposable wxPaySubscription;
    public Disposable aliPaySubscription;

    /**
     * The repository given here is what the request methods reach as model.
     */
    public PayViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        wxPaySubscription = RxBus.getDefault().toObservable(WxPayResult.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WxPayResult>() {
            @Override
            public void accept(WxPayResult result) throws Exception {
                // Only error_code 0 is reported to the server as "1"; every other code, including
                // the cancel code -2, is reported as "0". The report goes out before any toast or
                // finish().
                if (result.error_code == 0) {
                    requestPayResult("1");
                } else {
                    requestPayResult("0");
                }
                // A second pass over the same code picks the user-facing message; -2 and 0 get
                // their own text and any other value falls to the generic failure toast.
                switch (result.error_code) {
                    case -2:
                        ToastUtils.showLong("取消支付");
                        break;
                    case 0:
                        // Success closes the screen first; for the helmet flow (payType "2") it
                        // also sends a message tagged RunCarViewModel.TOKEN_BUY_HELMET on the bus.
                        finish();
                        ToastUtils.showLong("充值成功");
                        if (payType.equals("2")) {
                            RxBus.getDefault().send("购买头盔", RunCarViewModel.TOKEN_BUY_HELMET);
                        }
                        break;
                    default:
                        ToastUtils.showLong("支付失败");
                        break;
                }
            }
        });
        // Registering the Disposable here is what lets removeRxBus unsubscribe it later.
        RxSubscriptions.add(wxPaySubscription);
        aliPaySubscription = RxBus.getDefault().toObservable(AliPayResult.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AliPayResult>() {
            @Override
            public void accept(AliPayResult aliPayResult) throws Exception {
                // TextUtils.equals is null-tolerant, so a null status matches neither "9000" nor
                // "4000": it is reported as "0" and shows the cancel text.
                String resultStatus = aliPayResult.getResultStatus();
                //判断resultStatus 为9000则代表支付成功
                Log.i("支付信息", aliPayResult.toString());
                // Same rule as the WeChat handler: only "9000" is reported as "1", every other
                // status, including null, as "0".
                if (TextUtils.equals(resultStatus, "9000")) {
                    requestPayResult("1");
                } else {
                    requestPayResult("0");
                }
                // The status is tested again, separately from the report, to pick the UI outcome;
                // only "9000" closes the screen.
                if (TextUtils.equals(resultStatus, "9000")) {
                    finish();
                    // Mirrors the WeChat branch: the helmet broadcast goes out only for payType
                    // "2" and only after a successful status.
                    if (payType.equals("2")) {
                        RxBus.getDefault().send("购买头盔", RunCarViewModel.TOKEN_BUY_HELMET);
                    }
                    // paymentType is 0 only if the host set it, because selectWxPayCommand and
                    // selectAliPayCommand set 1 and 2; 0 switches every message to the
                    // credit-authorization wording.
                    if (paymentType == 0) {
                        ToastUtils.showLong("芝麻信用授权成功");
                    } else {
                        ToastUtils.showLong("支付成功");
                    }
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    //该笔订单支付失败
                    if (paymentType == 0) {
                        ToastUtils.showLong("芝麻信用授权失败");
                    } else {
                        ToastUtils.showLong("支付失败");
                    }
                } else {
                    // 其他值就可以判断为支付取消
                    if (paymentType == 0) {
                        // Reached for any status other than "9000" and "4000"; for example "6001"
                        // or null shows the cancel text and was already reported as "0".
                        ToastUtils.showLong("取消芝麻信用授权");
                    } else {
                        ToastUtils.showLong("取消支付");
                    }
                }
            }
        });
        RxSubscriptions.add(aliPaySubscription);
    }

    @Override
    public void removeRxBus() {
        // Unsubscribes both SDK result listeners so a later payment event no longer reaches this
        // view model or reports a result for its rechargeSn.
        super.removeRxBus();
        RxSubscriptions.remove(wxPaySubscription);
        RxSubscriptions.remove(aliPaySubscription);
    }

    /**
     * Closes the screen without sending any request or result report.
     */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * The event lets the view redraw its selection; paymentType 1 is read when the request map is
     * built, so the selection must happen before payCommand.
     */
    public BindingCommand selectWxPayCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            wxPaySelectedEvent.call();
            paymentType = 1;
        }
    });
    /**
     * Sets paymentType 2, which equals the field's initial value, so Alipay is in effect until the
     * user picks otherwise.
     */
    public BindingCommand selectAliPayCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            aliPaySelectedEvent.call();
            paymentType = 2;
        }
    });

    /**
     * Opens the agreement page for the current scene. The web address is looked up in AppCache by
     * key, and scenes 0, 4, 5 and 6 share the recharge agreement.
     */
    public BindingCommand protocolCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            switch (protocolScene) {
                case 0:
                    bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_RECHARGE_AGREEMENT"));
                    bundle.putString("title", "示例充值协议");
                    break;
                case 1:
                    bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_DEPOSIT_DESCRIPTION"));
                    bundle.putString("title", "示例押金协议");
                    break;
                case 2:
                    bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_DEPOSIT_CARD"));
                    bundle.putString("title", "示例资格卡须知");
                    break;
                case 3:
                    bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_BICYCLE_CARD"));
                    bundle.putString("title", "示例骑行卡须知");
                    break;
                case 4:
                    bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_RECHARGE_AGREEMENT"));
                    bundle.putString("title", "示例充值协议");
                    break;
                case 5:
                    bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_RECHARGE_AGREEMENT"));
                    bundle.putString("title", "示例充值协议");
                    break;
                case 6:
                    bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_RECHARGE_AGREEMENT"));
                    bundle.putString("title", "示例充值协议");
                    break;
                // For scene 7 and above the bundle stays empty, so the web page is opened with
                // neither url nor title.
                default:
                    break;
            }
            // WebViewFragment is opened through the container activity by its canonical class
            // name, with the bundle as its arguments.
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * Maps protocolScene 0 to requestPay and 1 to 10 to requestPay1 to requestPay10; any other
     * value does nothing.
     */
    public BindingCommand payCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            switch (protocolScene) {
                case 0:
                    requestPay();
                    break;
                case 1:
                    // Only scenes 1 and 2 require agreementRead, which is never set in this class,
                    // so the host must set it. For example, scene 2 with agreementRead false shows
                    // a toast and sends nothing.
                    if (agreementRead) {
                        requestPay1();
                    } else {
                        ToastUtils.showLong("请先阅读协议");
                    }
                    break;
                case 2:
                    if (agreementRead) {
                        requestPay2();
                    } else {
                        ToastUtils.showLong("请先阅读协议");
                    }
                    break;
                case 3:
                    requestPay3();
                    break;
                case 4:
                    requestPay4();
                    break;
                case 5:
                    requestPay5();
                    break;
                case 6:
                    requestPay6();
                    break;
                case 7:
                    requestPay7();
                    break;
                case 8:
                    requestPay8();
                    break;
                case 9:
                    requestPay9();
                    break;
                case 10:
                    requestPay10();
                    break;
                default:
                    break;
            }

        }
    });

    /**
     * Scene 0: recharge with amount, prcId and paymentType. The pipeline below is shared by every
     * request method: RxUtils transformers handle thread switching and error conversion, and
     * doOnSubscribe(this) gives the Disposable to the view model.
     */
    @SuppressLint("CheckResult")
    public void requestPay() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("prcId", prcId);
        map.put("paymentType", paymentType);
        model.addCash(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            // The dialog is shown on subscribe. Only onError and onComplete dismiss it, so either
            // terminal event closes it and onNext alone does not.
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
            @Override
            public void onNext(BaseResponse<PayEntity> response) {
                // On success the PayEntity goes to the view through payResult. On failure, codes 2
                // and 5 also open IdentityFragment before the server message is toasted.
                if (response.isOk()) {
                    payResult.setValue(response.getResult());
                } else {
                    if (response.getCode() == 2 || response.getCode() == 5) {
                        startActivity(IdentityFragment.class);
                    }
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                // Only a ResponseThrowable has its message shown; any other error just closes the
                // dialog with no feedback.
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Scene 1: deposit payment with amount and paymentType only; prcId is not sent.
     */
    @SuppressLint("CheckResult")
    public void requestPay1() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("paymentType", paymentType);
        // Response handling matches requestPay, including the identity redirect for codes 2 and 5.
        model.walletAddDeposit(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
            @Override
            public void onNext(BaseResponse<PayEntity> response) {
                if (response.isOk()) {
                    payResult.setValue(response.getResult());
                } else {
                    if (response.getCode() == 2 || response.getCode() == 5) {
                        startActivity(IdentityFragment.class);
                    }
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Scene 10: same shape as requestPay6 but a different endpoint. Failures only show the server
     * message, with no identity redirect.
     */
    public void requestPay10() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("paymentType", paymentType);
        // comboSn must not be null because equals is called on it. An empty string means the key
        // is left out of the map altogether.
        if (!comboSn.equals("")) {
            map.put("comboSn", comboSn);
        }
        model.payRentCloseAmount(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
            @Override
            public void onNext(BaseResponse<PayEntity> response) {
                if (response.isOk()) {
                    payResult.setValue(response.getResult());
                } else {
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Scene 2: buys a qualification card by ruleId and paymentType; no amount is sent.
     */
    @SuppressLint("CheckResult")
    public void requestPay2() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ruleId", ruleId);
        map.put("paymentType", paymentType);
        // Reached from payCommand only when agreementRead is true; failure handling matches
        // requestPay.
        model.depositCardAdd(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
            @Override
            public void onNext(BaseResponse<PayEntity> response) {
                if (response.isOk()) {
                    payResult.setValue(response.getResult());
                } else {
                    if (response.getCode() == 2 || response.getCode() == 5) {
                        startActivity(IdentityFragment.class);
                    }
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Scene 3: ride card by ruleId, with orderSn always sent, even as an empty string.
     */
    @SuppressLint("CheckResult")
    public void requestPay3() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ruleId", ruleId);
        map.put("paymentType", paymentType);
        map.put("orderSn", orderSn);
        model.walletAddBicycleCard(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
            @Override
            public void onNext(BaseResponse<PayEntity> response) {
                if (response.isOk()) {
                    payResult.setValue(response.getResult());
                } else {
                    if (response.getCode() == 2 || response.getCode() == 5) {
                        startActivity(IdentityFragment.class);
                    }
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Scene 4: pays an existing order, sending amount and orderSn.
     */
    @SuppressLint("CheckResult")
    public void requestPay4() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("orderSn", orderSn);
        map.put("paymentType", paymentType);
        model.walletOrderPay(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
            @Override
            public void onNext(BaseResponse<PayEntity> response) {
                if (response.isOk()) {
                    payResult.setValue(response.getResult());
                } else {
                    // Code 5012 is tested first: it shows the message and closes the screen, so it
                    // never reaches the identity check for codes 2 and 5.
                    if (response.getCode() == 5012) {
                        ToastUtils.showLong(response.getMessage());
                        finish();
                    } else {
                        if (response.getCode() == 2 || response.getCode() == 5) {
                            startActivity(IdentityFragment.class);
                        }
                        ToastUtils.showLong(response.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Scene 5: helmet fee. payType goes out as "type". Example: payType "1" sends amount,
     * paymentType and type; payType "2" with comboSn "" also adds orderSn but no comboSn.
     */
    @SuppressLint("CheckResult")
    public void requestPay5() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("paymentType", paymentType);
        map.put("type", payType);
        // payType "2" matters twice: here it adds the order keys, and in the bus handlers it
        // triggers the helmet broadcast after a successful payment.
        if (payType.equals("2")) {
            map.put("orderSn", orderSn);
            if (!comboSn.equals("")) {
                map.put("comboSn", comboSn);
            }
        }
        model.payHelmetAmount(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
            @Override
            public void onNext(BaseResponse<PayEntity> response) {
                if (response.isOk()) {
                    payResult.setValue(response.getResult());
                } else {
                    if (response.getCode() == 2 || response.getCode() == 5) {
                        startActivity(IdentityFragment.class);
                    }
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Scene 6: rent payment with amount, paymentType and comboSn when non-empty; failure handling
     * includes the identity redirect.
     */
    @SuppressLint("CheckResult")
    public void requestPay6() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("paymentType", paymentType);
        if (!comboSn.equals("")) {
            map.put("comboSn", comboSn);
        }
        model.payRentAmount(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
            @Override
            public void onNext(BaseResponse<PayEntity> response) {
                if (response.isOk()) {
                    payResult.setValue(response.getResult());
                } else {
                    if (response.getCode() == 2 || response.getCode() == 5) {
                        startActivity(IdentityFragment.class);
                    }
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Scene 7: sends amount plus secondaryAmount as moveAmount, together with adjustFlag and
     * adjustType as they stand.
     */
    public void requestPay7() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        if (!comboSn.equals("")) {
            map.put("comboSn", comboSn);
        }
        map.put("paymentType", paymentType);
        map.put("adjustFlag", adjustFlag);
        map.put("adjustType", adjustType);
        map.put("moveAmount", secondaryAmount);
        model.payRentMoveAmount(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
            // Unlike scenes 0 to 6, failures here only show the server message, with no identity
            // redirect.
            @Override
            public void onNext(BaseResponse<PayEntity> response) {
                if (response.isOk()) {
                    payResult.setValue(response.getResult());
                } else {
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Scene 8: sends secondaryAmount as shiftAmount and no amount field. The response is a
     * ZCPayEntity rather than a PayEntity.
     */
    public void requestPay8() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("shiftAmount", secondaryAmount);
        map.put("paymentType", paymentType);
        if (!comboSn.equals("")) {
            map.put("comboSn", comboSn);
        }
        model.payShiftAmount(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<ZCPayEntity>>() {
            @Override
            public void onNext(BaseResponse<ZCPayEntity> response) {
                if (response.isOk()) {
                    // Unwraps the nested payment object so the view receives the same PayEntity
                    // type through payResult as in every other scene.
                    payResult.setValue(response.getResult().getPaymentDTO());
                } else {
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Scene 9: sends secondaryAmount as urgentAmount along with bicycleId, orderSn and parkId,
     * each sent even when empty.
     */
    @SuppressLint("CheckResult")
    public void requestPay9() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("urgentAmount", secondaryAmount);
        map.put("paymentType", paymentType);
        if (!comboSn.equals("")) {
            map.put("comboSn", comboSn);
        }
        map.put("bicycleId", bicycleId);
        map.put("orderSn", orderSn);
        map.put("parkId", parkId);
        model.payUrgentBatteryAmount(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).doOnSubscribe(disposable -> {
            showDialog("正在请求...");
        }).subscribe(new ResponseObserver<BaseResponse<ZCPayEntity>>() {
            @Override
            public void onNext(BaseResponse<ZCPayEntity> response) {
                if (response.isOk()) {
                    // Same unwrapping as requestPay8: getPaymentDTO supplies the PayEntity that
                    // the view consumes.
                    payResult.setValue(response.getResult().getPaymentDTO());
                } else {
                    ToastUtils.showLong(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }

    /**
     * Reports the SDK outcome ("1" or "0") for rechargeSn. It is called from both bus handlers
     * before any toast or finish(), and an empty rechargeSn is sent as is.
     */
    public void requestPayResult(String result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rechargeSn", rechargeSn);
        map.put("result", result);
        // No dialog is shown on subscribe here, and the response body is not read. The only
        // visible effect is an error toast when the report fails with a ResponseThrowable.
        model.payResult(map).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(this).subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
            @Override
            public void onNext(BaseResponse<PayEntity> response) {
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog();
                if (throwable instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) throwable).message);
                }
            }

            @Override
            public void onComplete() {
                dismissDialog();
            }
        });
    }
}
