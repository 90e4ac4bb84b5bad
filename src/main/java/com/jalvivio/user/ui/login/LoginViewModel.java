package com.jalvivio.user.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * View model of the consent gate. LoginActivity does all its work itself; this only carries the
 * framework's navigation to the agreement pages.
 */
public class LoginViewModel extends BaseViewModel {

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }
}
