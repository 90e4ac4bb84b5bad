/*
 * Hosts the SMS-code login form, whose state and commands live in NewLoginViewModel. The activity
 * only inflates the layout, sets the header image and gives the code button its first label.
 */
package com.jalvivio.user.ui.login;

import android.os.Bundle;

import com.xycx.user.R;

import me.goldze.mvvmhabit.base.BaseActivity;

import androidx.lifecycle.ViewModelProviders;
import unnamed.ActivityNewLoginBinding;
import unnamed.ViewModelFactory;

/**
 * SMS-code login screen. The ViewModel comes from ViewModelFactory so it receives the
 * repository used for the requests.
 */
public class NewLoginActivity extends BaseActivity<ActivityNewLoginBinding, NewLoginViewModel> {

    @Override
    public void initData() {
        super.initData();
        binding.topImage.setImageResource(R.mipmap.login_top_bg_xy);
        // This is the same label countDown restores when its 60 seconds end, so the button reads
        // the same before and after a countdown.
        viewModel.buttonText.set("获取验证码");
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_new_login;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public NewLoginViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(NewLoginViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();


    }
}
