package com.jalvivio.user.ui.runCar;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;
import unnamed.AppRepository;

/**
 * The riding screen's model. The payment and photo-return screens send it messages on these tokens.
 */
public class RunCarViewModel extends BaseViewModel<AppRepository> {
    /** A helmet was bought (PayViewModel sends "购买头盔"). */
    public static final String TOKEN_BUY_HELMET = "token_buy_helmet";
    /** The return photo was sent (PhotoReturnViewModel sends "拍照完成"). */
    public static final String PHOTO_RETURN_TOKEN = "photo_return_token";

    public RunCarViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }
}
