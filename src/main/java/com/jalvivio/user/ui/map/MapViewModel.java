package com.jalvivio.user.ui.map;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.ui.login.NewLoginActivity;
import com.xycx.user.R;

import me.goldze.mvvmhabit.base.BaseViewModel;
import unnamed.AppRepository;
import unnamed.BindingCommand;

/** The home screen: the map, the user's avatar, the unread-message point and the car card. */
public class MapViewModel extends BaseViewModel<AppRepository> {
    /** Token on which the unlock screens send the car to show in the car card. */
    public static final String TOKEN_CAR = "MapViewModel.TOKEN_CAR";
    /** The same token under its other name. */
    public static final String O0 = TOKEN_CAR;

    public ObservableInt isRedPoint = new ObservableInt(View.GONE);
    public ObservableInt isInfoCar = new ObservableInt(View.GONE);
    public ObservableField<Drawable> userImg = new ObservableField<>();

    /** The avatar: the login screen for a logged-out user. */
    public BindingCommand changeUserInfoCommand = new BindingCommand(() -> {
        if (!model.isLogin()) {
            startActivity(NewLoginActivity.class);
        }
    });

    public MapViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /** Shows whether a user is logged in; the screen calls it whenever it comes back. */
    public void showUser() {
        userImg.set(ContextCompat.getDrawable(getApplication(),
                model.isLogin() ? R.mipmap.icon_user_head_login : R.mipmap.icon_user_head));
    }
}
