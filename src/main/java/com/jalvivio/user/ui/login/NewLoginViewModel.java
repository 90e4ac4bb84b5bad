/*
 * Holds the SMS login form for NewLoginActivity: bound fields for phone, code, button label and
 * clear-icon visibility, plus commands the layout triggers. smsCommand checks the phone length,
 * starts a 60-second countdown and sends the code request. loginCommand checks the number and the
 * agreement flag, then posts the login. On success it stores session values in AppCache and the
 * user in the repository, then finishes. isCountingDown is shared by smsCommand and countDown to
 * block repeat requests, and agreeCommand needs bindViewCommand to have supplied agreementView
 * first.
 */
package com.jalvivio.user.ui.login;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.SMSEntity;
import com.jalvivio.user.entity.UserEntity;
import com.jalvivio.user.ui.webView.WebViewFragment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.RxUtils;
import unnamed.AppCache;
import io.reactivex.functions.Action;
import unnamed.ToastUtils;
import unnamed.SingleLiveEvent;
import unnamed.PhoneUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.BindingConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResponseObserver;
import io.reactivex.disposables.Disposable;

public class NewLoginViewModel extends BaseViewModel<AppRepository> {


    public NewLoginViewModel(Application application, AppRepository model) {
        super(application, model);
        new Helper();
    }

    public class Helper {
        public Helper() {
            new SingleLiveEvent<>();
        }
    }

    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> smsCode = new ObservableField<>("");
    public ObservableField<String> buttonText = new ObservableField<>("");
    public ObservableInt clearVisibility = new ObservableInt();

    /**
     * Set by smsCommand and cleared only when countDown completes, so it stays true for the whole
     * 60 seconds whether or not the SMS request succeeds.
     */
    public boolean isCountingDown;

    /**
     * Starts false. requestSmsLogin refuses to send until agreeCommand has toggled it to true.
     */
    public ObservableField<Boolean> agreed = new ObservableField<>(false);
    /**
     * Filled by bindViewCommand. agreeCommand dereferences it, so that binding must run first.
     */
    public TextView agreementView;


    public BindingCommand clearPhoneCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            phone.set("");
        }
    });

    /**
     * Shows the clear icon when the layout reports true. INVISIBLE rather than GONE keeps the
     * icon's space, so the field does not shift.
     */
    public BindingCommand<Boolean> visibilityCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean isVisibility) {
            if (isVisibility) {
                clearVisibility.set(View.VISIBLE);
            } else {
                clearVisibility.set(View.INVISIBLE);
            }
        }
    });

    /**
     * Reads the address that LoginActivity.initData put into AppCache and opens it in
     * WebViewFragment. privacyPolicyCommand below does the same for the privacy address.
     */
    public BindingCommand userAgreementCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_USER_AGREEMENT"));
            bundle.putString("title", "用户协议");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand privacyPolicyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_PRIVACY_POLICY"));
            bundle.putString("title", "隐私协议");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand smsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only the length is checked here: a 10-digit entry is rejected, while any 11
            // characters pass. requestSmsLogin uses PhoneUtils.isMobile instead.
            if (TextUtils.isEmpty(phone.get()) || phone.get().length() != 11) {
                ToastUtils.showShort("请输入正确手机号！");
            } else {
                // Taps during a countdown do nothing, not even a toast.
                if (!isCountingDown) {
                    isCountingDown = true;
                    // The countdown starts before the request, so the button stays locked even if
                    // sending fails.
                    countDown();
                    requestSms();
                }
            }
        }
    });

    public BindingCommand loginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            requestSmsLogin();
        }
    });

    public BindingCommand agreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreed.set(!agreed.get());
            agreementView.setSelected(agreed.get());
        }
    });

    public BindingCommand<TextView> bindViewCommand = new BindingCommand<>(new BindingConsumer<TextView>() {
        @Override
        public void call(TextView view) {
            agreementView = view;
        }
    });

    private void requestSms() {
        HashMap<String, String> formMap = new HashMap<>();
        formMap.put("mobile", phone.get());
        formMap.put("smsTypeEnum", "SMS_TYPE_1");
        formMap.put("messageType", "1");
        model.sendMsg(formMap)
                .compose(RxUtils.schedulersTransformer())             //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(NewLoginViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("发送验证码...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<SMSEntity>>() {
                    @Override
                    public void onComplete() {
                        //请求结束，关闭对话框
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //关闭对话框
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<SMSEntity> response) {
                        // On success the toast shows the alert text from the result; otherwise it
                        // shows the server message. Errors only close the dialog, with no toast.
                        if (response.isOk()) {
                            ToastUtils.showLong(response.getResult().getAlert());
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    private void requestSmsLogin() {
        // Checks run in order, number first and then agreement, so a bad number is reported even
        // when the box is unticked.
        if (!PhoneUtils.isMobile(phone.get())) {
            ToastUtils.showLong("请正确输入手机号");
            return;
        }
        if (!agreed.get()) {
            ToastUtils.showLong("请先阅读并同意协议");
            return;
        }
        HashMap<String, String> formMap = new HashMap<>();
        formMap.put("mobile", phone.get());
        // The code is sent as entered, with no client-side check.
        formMap.put("code", smsCode.get());
        // Registration ID stored by LoginActivity.initSdk when its push setup ran.
        formMap.put("jgRegistrationId", AppCache.getInstance().getString("registrationID"));
        model.userLogin(formMap)
                .compose(RxUtils.schedulersTransformer())             //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(NewLoginViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("登录中...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<UserEntity>>() {
                    @Override
                    public void onComplete() {
                        //请求结束，关闭对话框
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //关闭对话框
                        dismissDialog();
                        // Only ResponseThrowable errors show a message; any other error just
                        // closes the dialog.
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<UserEntity> response) {
                        if (response.isOk()) {
                            ToastUtils.showLong("登录成功");
                            // Session ID, region ID and secret key go into AppCache, and the user
                            // data goes to the repository, before finish closes the screen.
                            AppCache.getInstance().put("sessionId", response.getResult().getSessionId());
                            AppCache.getInstance().put("regionId", response.getResult().getRegionId());
                            AppCache.getInstance().put("secretKey", response.getResult().getSecretKey());
                            model.saveUserInfo(response.getResult().getData());
                            finish();
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    // 验证码倒计时
    public void countDown(){
        // intervalRange(0, 60, 0, 1 s) emits 0 at once, then one value per second up to 59. Values
        // are switched to the main thread, and num = 60 - value, so the label counts from 重新获取(60)
        // down to 重新获取(1). On completion, about 59 s after the start, the flag and label are
        // reset.
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                long num = 60 - aLong;
                buttonText.set("重新获取("+num+")");
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                isCountingDown = false;
                buttonText.set("获取验证码");
            }
        }).doOnSubscribe(this).subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }




}
