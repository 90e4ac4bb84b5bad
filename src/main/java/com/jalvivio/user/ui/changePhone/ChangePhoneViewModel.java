/*
 * Drives the two-step phone change through bound fields and commands. Each button command checks
 * local input, then goes through a static trigger helper to a private request method that calls
 * the repository, shows a dialog while it runs and updates observable fields from the response.
 * Sending a code sets codeSent or oldCodeSent and starts a 60-second countdown that rewrites the
 * button label and clears the flag when it ends; the flags block repeat sends meanwhile. initData
 * must run after userInfo is set, since it and both current-number requests read the mobile from
 * it.
 */
package com.jalvivio.user.ui.changePhone;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.SMSEntity;
import com.jalvivio.user.entity.UserEntity;
import com.jalvivio.user.ui.map.MapActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Two-step phone change. requestThisOk checks a code sent to the current number; on success the
 * checkOldStepVisible panel is hidden and the newPhoneStepVisible panel shown. requestOk then
 * submits the new number with its code.
 */
public class ChangePhoneViewModel extends BaseViewModel<AppRepository> {
    /**
     * Current user record, set by the fragment; the current mobile for the first step and for the
     * masked display is read from it.
     */
    public ObservableField<UserEntity.DataBean> userInfo = new ObservableField<>();

    /**
     * Values are View visibility constants bound by the layout; the checkOldStepVisible panel shows
     * first and is swapped only after the current number is verified.
     */
    public ObservableInt checkOldStepVisible = new ObservableInt(View.VISIBLE);
    public ObservableInt newPhoneStepVisible = new ObservableInt(View.GONE);
    /**
     * Set only by initData, from model.isVerify().
     */
    public ObservableInt verifiedVisible = new ObservableInt();

    /**
     * realName and identity are only read in this class, in requestOk, where they go out with the
     * new number.
     */
    public ObservableField<String> realName = new ObservableField<>("");
    public ObservableField<String> identity = new ObservableField<>("");
    /**
     * Display form of the current mobile, filled by initData through StringUtils.strPhone.
     */
    public ObservableField<String> maskedPhone = new ObservableField<>("");
    /**
     * Typed new number; both sendCodeCommand and confirmCommand refuse it when it is under 10
     * characters.
     */
    public ObservableField<String> newMobile = new ObservableField<>("");

    /**
     * Code for the current number, sent by requestThisOk; confirmOldCommand does not check it
     * locally, so an empty value goes to the server.
     */
    public ObservableField<String> oldCode = new ObservableField<>("");
    /**
     * Code for the new number; confirmCommand rejects it only when empty.
     */
    public ObservableField<String> newCode = new ObservableField<>("");

    /**
     * Labels for the new-number and current-number send buttons; the fragment seeds both and the
     * countdowns rewrite them.
     */
    public ObservableField<String> sendCodeText = new ObservableField<>("");
    public ObservableField<String> sendOldCodeText = new ObservableField<>("");

    public ChangePhoneViewModel(Application application, AppRepository model) {
        super(application, model);

    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            finish();
        }
    });

    public BindingCommand sendCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Length is the only check here: 9 characters are refused, 11 pass, and the content is
            // not inspected.
            if (newMobile.get().length() < 10) {
                ToastUtils.showLong("请输入新手机号");
                return;
            }
            // After a send reaches onNext and while its countdown runs, codeSent is true and taps
            // do nothing.
            if (!codeSent) {
                triggerSms(ChangePhoneViewModel.this);
            }
        }
    });

    public BindingCommand sendOldCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Same guard for the current number, through oldCodeSent.
            if (!oldCodeSent) {
                triggerOldSms(ChangePhoneViewModel.this);
            }
        }
    });

    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (newMobile.get().length() < 10) {
                ToastUtils.showLong("请输入新手机号");
                return;
            }
            if (newCode.get().length() == 0) {
                ToastUtils.showLong("请输入验证码");
                return;
            }
            triggerConfirm(ChangePhoneViewModel.this);
        }
    });

    public BindingCommand confirmOldCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            triggerOldConfirm(ChangePhoneViewModel.this);
        }
    });

    /**
     * The four static helpers only forward to the matching private request; the commands call
     * through them.
     */
    public static void triggerSms(ChangePhoneViewModel viewModel) {
        viewModel.requestSms();

    }

    public static void triggerOldSms(ChangePhoneViewModel viewModel) {
        viewModel.requestThisSms();

    }

    public static void triggerConfirm(ChangePhoneViewModel viewModel) {
        viewModel.requestOk();

    }

    public static void triggerOldConfirm(ChangePhoneViewModel viewModel) {
        viewModel.requestThisOk();

    }



    /**
     * Submits the new number, its code, realName and identity to setChangeMobile; a success closes
     * this screen and opens MapActivity.
     */
    private void requestOk() {
        // mobile	新手机号
        //code	新手机号收到的验证码
        HashMap map = new HashMap();
        map.put("mobile", newMobile.get());
        map.put("code", newCode.get());
        map.put("realName", realName.get());
        map.put("identity", identity.get());

        model.setChangeMobile(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("更换手机号...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<SMSEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        // Only ResponseThrowable errors carry a message to toast; any other error
                        // just closes the dialog.
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<SMSEntity> entityBaseResponse) {
                        // A response that is not ok keeps the screen open and shows the server
                        // message, so the user can correct the input and retry.
                        if (entityBaseResponse.isOk()) {
                            finish();
                            startActivity(MapActivity.class);
                            ToastUtils.showLong("修改成功");
                        } else {
                            ToastUtils.showLong(entityBaseResponse.getMessage());
                        }
                    }
                });
    }



    /**
     * Asks sendMsg to text a code to the new number; it differs from requestThisSms only in the
     * mobile sent and in messageType, "1" here and "5" there.
     */
    private void requestSms() {
        HashMap map = new HashMap();
        map.put("mobile", newMobile.get());
        map.put("smsTypeEnum", "SMS_TYPE_1");
        map.put("messageType", "1");
        model.sendMsg(map)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("发送验证码...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<SMSEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();

                    }

                    @Override
                    public void onNext(BaseResponse<SMSEntity> entityBaseResponse) {

                        // The flag and countdown are set before isOk is checked, so any response
                        // that reaches onNext, ok or not, locks the button for the countdown;
                        // onError leaves it free for another try.
                        codeSent = true;
                        countDown();

                        if (entityBaseResponse.isOk()) {
                            ToastUtils.showLong(entityBaseResponse.getResult().getAlert());
                        } else {
                            ToastUtils.showLong(entityBaseResponse.getMessage());
                        }

                    }
                });
    }

    /**
     * Verifies the code sent to the current number with checkMobile; only an ok response moves the
     * screen on to the new-number step.
     */
    private void requestThisOk() {
        // mobile	原手机号
        //code	原手机号收到的验证码
        HashMap map = new HashMap();
        map.put("mobile", userInfo.get().getMobile());
        map.put("code", oldCode.get());

        model.checkMobile(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("更换手机号...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<SMSEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<SMSEntity> entityBaseResponse) {
                        if (entityBaseResponse.isOk()) {
                            // Clearing codeSent and restoring both labels lets the new-number send
                            // button be used at once in the second step.
                            codeSent = false;
                            sendCodeText.set("获取验证码");
                            sendOldCodeText.set("获取验证码");
                            checkOldStepVisible.set(View.GONE);
                            newPhoneStepVisible.set(View.VISIBLE);
                        } else {
                            ToastUtils.showLong(entityBaseResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * Sends a code to the current number read from userInfo, which must already be set.
     */
    private void requestThisSms() {
        HashMap map = new HashMap();
        map.put("mobile", userInfo.get().getMobile());
        map.put("smsTypeEnum", "SMS_TYPE_1");
        map.put("messageType", "5");

        model.sendMsg(map)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("发送验证码...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<SMSEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();

                    }

                    @Override
                    public void onNext(BaseResponse<SMSEntity> entityBaseResponse) {

                        // Same ordering as requestSms: oldCodeSent and the countdown start on any
                        // response that reaches onNext.
                        oldCodeSent = true;
                        countThisDown();

                        if (entityBaseResponse.isOk()) {
                            ToastUtils.showLong(entityBaseResponse.getResult().getAlert());
                        } else {
                            ToastUtils.showLong(entityBaseResponse.getMessage());
                        }

                    }
                });
    }

    /**
     * Send guards: each is true from a send's onNext until its countdown completes; codeSent is
     * also cleared when the current number is verified.
     */
    public boolean codeSent = false;
    public boolean oldCodeSent = false;

    /**
     * 倒计时
     */
    public void countDown() {
        // intervalRange emits 0 to 59, the first at once and then one a second, observed on the
        // main thread; the label shows 60 - i, so it runs from 60 (i = 0) down to 1 (i = 59), and
        // completion right after that last emission clears codeSent and restores the prompt.
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long i) throws Exception {
                sendCodeText.set("重新获取(" + (60 - i) + ")");
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                codeSent = false;

                sendCodeText.set("获取验证码");
            }
        }).doOnSubscribe(this).subscribe();
    }

    public void countThisDown() {
        // Same countdown for the current-number button, clearing oldCodeSent at the end.
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long i) throws Exception {
                sendOldCodeText.set("重新获取(" + (60 - i) + ")");
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                oldCodeSent = false;
                sendOldCodeText.set("获取验证码");
            }
        }).doOnSubscribe(this).subscribe();
    }

    /**
     * Fills maskedPhone and verifiedVisible; userInfo must be set first, as the fragment does,
     * since getMobile is called on it here.
     */
    public void initData() {
        maskedPhone.set(StringUtils.strPhone(userInfo.get().getMobile()));

        if (model.isVerify()) {
            verifiedVisible.set(View.VISIBLE);
        } else {
            verifiedVisible.set(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
