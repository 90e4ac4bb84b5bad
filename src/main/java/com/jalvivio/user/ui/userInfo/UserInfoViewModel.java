/*
 * Loads the current user with a request carrying no parameters and exposes it to the layout: the
 * whole record, the phone as StringUtils.strPhone formats it, and a verification label.
 * backCommand closes the screen.
 */
package com.jalvivio.user.ui.userInfo;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.UserEntity;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * 个人信息: the user's phone, its middle hidden, and whether the real name is verified.
 */
public class UserInfoViewModel extends BaseViewModel<AppRepository> {
    /**
     * The full record, for bindings that read fields other than the phone and the label.
     */
    public ObservableField<UserEntity.DataBean> userInfo = new ObservableField<>();
    public ObservableField<String> phone = new ObservableField<>("");
    /**
     * "已认证" only when the server's verifyState is exactly "1"; any other value, null included,
     * gives "未认证".
     */
    public ObservableField<String> verifyState = new ObservableField<>("");

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public UserInfoViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /** The user as the server has it now; saved as the cached user too. */
    public void requestUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        model.userInfo(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<UserEntity.DataBean>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResponse<UserEntity.DataBean> response) {
                        if (response.isOk()) {
                            // Stored through the repository before the fields are set, so the
                            // cached user matches what this screen shows.
                            model.saveUserInfo(response.getResult());
                            userInfo.set(response.getResult());
                            phone.set(StringUtils.strPhone(response.getResult().getMobile()));
                            verifyState.set("1".equals(response.getResult().getVerifyState()) ? "已认证" : "未认证");
                        } else {
                            // On a refusal only the message is shown, and the fields keep their
                            // previous values.
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }
}
