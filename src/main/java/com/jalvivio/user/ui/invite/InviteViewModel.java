/*
 * Backs the invite screen. Its commands post share targets to a single-live event that
 * InviteFragment turns into a JShare call, and requestUserInfo fetches the logged-in user's
 * profile to keep its invite code. It builds its repository from AppRepository.getInstance()
 * instead of taking one as a constructor parameter.
 */
package com.jalvivio.user.ui.invite;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.UserEntity;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class InviteViewModel extends BaseViewModel<AppRepository> {

    /**
     * Stays empty until a successful user-info response carries a result, and InviteFragment reads
     * it into the share path.
     */
    public String inviteCode = "";
    //事件
    public ShareEvents events = new ShareEvents();

    public class ShareEvents {
        /**
         * The values match InviteFragment's switch: 1 is QQ, 2 is WeChat chat and 3 is WeChat
         * Moments.
         */
        public SingleLiveEvent<Integer> shareType = new SingleLiveEvent<>();
    }

    //可见
    public ObservableInt visibility = new ObservableInt();

    //分享图片
    public ObservableField<String> shareImageUrl = new ObservableField<>("");

    //返回
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand wechatCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            events.shareType.setValue(2);
        }
    });

    public BindingCommand qqCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            events.shareType.setValue(1);
        }
    });

    public BindingCommand wechatAltCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Posts the same value as wechatCommand, so both open the WeChat chat share.
            events.shareType.setValue(2);

        }
    });

    public BindingCommand wechatMomentsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            events.shareType.setValue(3);
        }
    });

    public InviteViewModel(@NonNull Application application) {
        super(application, AppRepository.getInstance());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestUserInfo() {
        // Without a login, no request is made and inviteCode keeps its current value.
        if (!model.isLogin()) return;
        HashMap<String, Object> param = new HashMap<>();
        //网络请求
        model.userInfo(param)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.<BaseResponse<UserEntity.DataBean>>exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<UserEntity.DataBean>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<UserEntity.DataBean> response) {
                        if (response.isOk()) {
                            // A successful response with no result leaves the previous code in
                            // place.
                            if (response.getResult() != null) {
                                //邀请码
                                inviteCode = response.getResult().getInviteCode();
                            }
                        } else {
                            // Failures reported in the response body show the server message,
                            // while onError only closes the dialog.
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }
}
