/*
 * Fragment that shows the billing rules. Its view model comes from ViewModelFactory, scoped to
 * this fragment. initData starts the load through viewModel.request(), and the results reach the
 * fragment_billing_rules layout through the view model's observable fields.
 */
package com.jalvivio.user.ui.billingRules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.xycx.user.R;

import unnamed.ViewModelFactory;
import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentBillingRulesBinding;
import androidx.lifecycle.ViewModelProviders;

public class BillingRulesFragment extends BaseFragmentWithViewModel<FragmentBillingRulesBinding, BillingRulesViewModel> {

    @Override
    public void initData() {
        // Each call issues a fresh network request and shows the loading dialog again.
        viewModel.request();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BillingRulesViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(BillingRulesViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_billing_rules;
    }

    @Override
    public void initParam() {

    }

    @Override
    public int initVariableId() {
        // The same value 3 is used by the other screens in this package set.
        return 3;
    }
}
