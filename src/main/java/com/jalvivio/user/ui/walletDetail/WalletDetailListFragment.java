/*
 * Shows the wallet record list. initData gives the binding an adapter and loads the first page,
 * and each finishEvent stops both the pull-down and pull-up indicators.
 */
package com.jalvivio.user.ui.walletDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.RecyclerAdapter;
import unnamed.ViewModelFactory;
import unnamed.WalletDetailFragmentBinding;

/**
 * 钱包明细列表
 */
public class WalletDetailListFragment extends BaseFragmentWithViewModel<WalletDetailFragmentBinding, WalletDetailListViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_wallet_detail;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public WalletDetailListViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(WalletDetailListViewModel.class);
    }

    @Override
    public void initData() {
        // The list needs an adapter on the binding before the first page arrives.
        binding.setAdapter(new RecyclerAdapter());
        viewModel.requestNetWork();
    }

    @Override
    public void initViewObservable() {
        viewModel.finishEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Both indicators are stopped because one event serves refresh and load-more
                // alike, and it does not say which gesture started the request.
                binding.refreshLayout.finishRefreshing();
                binding.refreshLayout.finishLoadmore();
            }
        });
    }
}
