/*
 * Shows the wallet screen from WalletViewModel, calling its request and requestUserInfo pair on
 * every resume and whenever the view model fires refreshEvent.
 */
package com.jalvivio.user.ui.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivio.user.ui.wallet.viewmodel.WalletViewModel;
import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentWalletBinding;
import unnamed.ViewModelFactory;

/**
 * 个人中心
 */
public class WalletFragment extends BaseFragmentWithViewModel<FragmentWalletBinding, WalletViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_wallet;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public WalletViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(WalletViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // The event's value is ignored; each firing reloads both the wallet data and the user, the
        // same pair as onResume.
        viewModel.refreshEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                viewModel.request();
                viewModel.requestUserInfo();
            }
        });
    }

    /** Reloads on every return, so what the opened screens changed (payments, messages read) shows. */
    @Override
    public void onResume() {
        super.onResume();
        viewModel.request();
        viewModel.requestUserInfo();
    }
}
