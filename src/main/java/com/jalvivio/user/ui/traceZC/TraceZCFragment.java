/*
 * Shows a rental order's detail with TraceViewModel, the same view model type the trip screen
 * uses, loading the order once in initData. Its renew button opens UnlockZCFragment with the bike
 * and order numbers.
 */
package com.jalvivio.user.ui.traceZC;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivio.user.ui.trace.TraceViewModel;
import com.jalvivio.user.ui.unlockZC.UnlockZCFragment;
import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentTraceZcBinding;
import unnamed.ViewModelFactory;

/**
 * A rental order (bundle "orderSn"): its detail, and while it is under way its renewal on the rental
 * screen.
 */
public class TraceZCFragment extends BaseFragmentWithViewModel<FragmentTraceZcBinding, TraceViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_trace_zc;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public TraceViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(TraceViewModel.class);
    }

    @Override
    public void initData() {
        // Missing arguments or a missing key give an empty order number rather than null.
        viewModel.orderSn = getArguments() != null ? getArguments().getString("orderSn", "") : "";
        viewModel.requestOrder();
        binding.reletButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("bicycleSn", viewModel.tripDetail.getOrderInfo().getBicycleSn());
            // A non-empty orderSn makes UnlockZCFragment set isRelet and retitle itself, so it
            // renews this order instead of starting a new rental.
            bundle.putString("orderSn", viewModel.orderSn);
            viewModel.startContainerActivity(UnlockZCFragment.class.getCanonicalName(), bundle);
        });
    }
}
