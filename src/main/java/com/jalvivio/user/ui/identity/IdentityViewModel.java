/*
 * Collects a real name, an ID number and, for one path, two ID card images, and sends them to the
 * repository for identity verification. The layout's bound commands call requestAliIdentity or
 * requestIdentityVerify, or post a tab index on identityTypeSelected. Both request methods return
 * at once when the repository reports no login. They then read the cached "userInfo" JSON for the
 * mobile number and check the name before the ID number, and only then subscribe. Results come
 * back as a progress dialog, toasts, closing the screen, and two visibility fields.
 */
package com.jalvivio.user.ui.identity;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.hjq.gson.factory.GsonFactory;
import com.jalvivio.user.entity.BookEntity;
import com.jalvivio.user.entity.UserEntity;

import java.util.HashMap;
import java.util.Objects;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ResponseObserver;
import unnamed.ToastUtils;

public class IdentityViewModel extends BaseViewModel<AppRepository>
{

    /**
     * Both image fields start empty and must be filled from outside. requestIdentityVerify refuses
     * any value shorter than 5 characters.
     */
    public String identityCardFrontImg = "";
    public String identityCardBackImg = "";

    /**
     * frontTabCommand posts 0 and backTabCommand posts 1 here.
     */
    public SingleLiveEvent<Integer> identityTypeSelected = new SingleLiveEvent<>();

    public ObservableField<String> realName = new ObservableField<>("");
    public ObservableField<String> identityNumber = new ObservableField<>("");
    /**
     * uploadVisibility starts null and resultVisibility starts GONE. Only a response code of 10 in
     * requestAliIdentity switches them, hiding the upload part and showing the result part.
     */
    public ObservableField<Integer> uploadVisibility = new ObservableField<>();
    public ObservableField<Integer> resultVisibility = new ObservableField<>(View.GONE);
    public BindingCommand aliIdentityCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            requestAliIdentity();

        }
    });
    public BindingCommand frontTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            identityTypeSelected.setValue(0);
        }
    });
    public BindingCommand backTabCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            identityTypeSelected.setValue(1);
        }
    });
    public BindingCommand identityVerifyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            requestIdentityVerify();
        }
    });

    public IdentityViewModel(@NonNull Application application, AppRepository repository)
    {
        super(application, repository);
        // back command, not kept in a field
        new BindingCommand<>(new BindingAction()
        {
            @Override
            public void call()
            {
                finish();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Sends the name, the ID number and, when cached, the mobile number to aliIdentity; no card
     * images are needed. Checks run name first and ID number second, so a blank name shows the
     * name toast even when the number is also too short, and no request is made.
     */
    public void requestAliIdentity()
    {
        if (!model.isLogin()) return;

        HashMap<String, Object> params = new HashMap<>();
        // The cached user JSON only counts when it is longer than 10 characters; a shorter string
        // leaves "mobile" out of the params.
        String user = AppCache.getInstance().getString("userInfo");
        UserEntity.DataBean userBean = GsonFactory.getSingletonGson().fromJson(user, UserEntity.DataBean.class);
        if (user.length() > 10)
        {
            params.put("mobile", userBean.getMobile());
        }
        // requireNonNull throws only if the field was set to null. The initial empty string fails
        // the length check instead, while a one-character name passes.
        if (Objects.requireNonNull(realName.get()).length() >= 1)
        {
            params.put("realName", realName.get());
            // At least 14 characters are needed. An 18-character number passes, while a
            // 13-character one gets the ID toast and sends nothing.
            if (Objects.requireNonNull(identityNumber.get()).length() >= 14)
            {
                params.put("identity", identityNumber.get());
                model.aliIdentity(params)
                        .compose(RxUtils.schedulersTransformer()) //线程调度
                        .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                        .doOnSubscribe(this)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showDialog("实名认证中...");
                            }
                        })
                        .subscribe(new ResponseObserver<BaseResponse<BookEntity>>() {
                            // The dialog opened in doOnSubscribe is closed both on completion and
                            // on error, so it never stays up after the request ends.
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
                                // Success closes the screen. Code 10 keeps it open and swaps the
                                // upload part for the result part, and any other code only toasts
                                // the server message.
                                if (response.isOk()) {
                                    finish();
                                    ToastUtils.showLong("实名认证成功!");
                                } else {
                                    if (response.getCode() == 10) {
                                        ToastUtils.showLong(response.getMessage());
                                        uploadVisibility.set(View.GONE);
                                        resultVisibility.set(View.VISIBLE);
                                    } else {
                                        ToastUtils.showLong(response.getMessage());
                                    }
                                }
                            }
                        });
            }
            else
            {
                ToastUtils.showLong("请检查身份证是否正确");
            }
        }
        else
        {
            ToastUtils.showLong("请检查姓名是否正确");
        }

    }

    /**
     * Same checks as requestAliIdentity, plus both card images. On success it shows "正在审核" instead
     * of closing with a success toast.
     */
    public void requestIdentityVerify()
    {
        if (!model.isLogin()) return;

        HashMap<String, Object> params = new HashMap<>();
        String user = AppCache.getInstance().getString("userInfo");
        UserEntity.DataBean userBean = GsonFactory.getSingletonGson().fromJson(user, UserEntity.DataBean.class);
        if (user.length() > 10)
        {
            params.put("mobile", userBean.getMobile());
        }
        if (Objects.requireNonNull(realName.get()).length() >= 1)
        {
            params.put("realName", realName.get());
            if (Objects.requireNonNull(identityNumber.get()).length() >= 14)
            {
                params.put("identity", identityNumber.get());
                // These image checks run only after name and ID number pass, and each returns
                // early. The front image is therefore reported before the back one, and no request
                // leaves with either missing.
                if (identityCardFrontImg.length() < 5) {
                    ToastUtils.showLong("请重新上传身份证正面");
                    return;
                }
                if (identityCardBackImg.length() < 5 ){
                    ToastUtils.showLong("请重新上传身份证反面");
                    return;
                }
                // The front image goes under the key "identityCardImg" and the back under
                // "identityCardBackImg", alongside name, identity and mobile.
                params.put("identityCardImg", identityCardFrontImg);
                params.put("identityCardBackImg", identityCardBackImg);

                model.identityVerify(params)
                        .compose(RxUtils.schedulersTransformer()) //线程调度
                        .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                        .doOnSubscribe(this)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showDialog("实名认证中...");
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
                                // Unlike requestAliIdentity, no response code is treated specially
                                // here. Any failure only toasts the message and leaves both
                                // visibility fields untouched.
                                if (response.isOk()) {
                                    finish();
                                    ToastUtils.showLong("正在审核");
                                } else {

                                    ToastUtils.showLong(response.getMessage());

                                }
                            }
                        });
            }
            else
            {
                ToastUtils.showLong("请检查身份证是否正确");
            }
        }
        else
        {
            ToastUtils.showLong("请检查姓名是否正确");
        }

    }

}
