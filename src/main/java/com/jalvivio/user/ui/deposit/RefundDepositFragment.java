/*
 * Hosts the refund-deposit screen as an activity: the base class inflates the returned layout,
 * gets the view model from the application-wide factory and binds it. The parameter, data and
 * observer hooks are empty, so all behaviour lives in the view model.
 */
package com.jalvivio.user.ui.deposit;

import android.os.Bundle;

import com.xycx.user.R;

import java.util.Objects;

import me.goldze.mvvmhabit.base.BaseActivity;

import unnamed.FragmentRefundDepositBinding;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class RefundDepositFragment extends BaseActivity<FragmentRefundDepositBinding, RefundDepositViewModel> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fragment_refund_deposit;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public RefundDepositViewModel initViewModel() {
        // The factory is keyed on the Application, so requireNonNull throws at once rather than
        // passing null into it.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(Objects.requireNonNull(getApplication()))).get(RefundDepositViewModel.class);
    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initParam() {

    }
}
