/*
 * Hosts the riding screen: it inflates fragment_run_car, gets RunCarViewModel through
 * ViewModelFactory and starts the ride polling when its data is initialised.
 */
package com.jalvivio.user.ui.runCar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentRunCarBinding;
import unnamed.ViewModelFactory;

/** The riding screen: the ride under way until its bike is locked. */
public class RunCarFragment extends BaseFragmentWithViewModel<FragmentRunCarBinding, RunCarViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_run_car;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public RunCarViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(RunCarViewModel.class);
    }

    @Override
    public void initData() {
        // Polling runs from here until the view model's onDestroy disposes it; a refused ride
        // answer after a good one moves on to the trip detail and closes this screen.
        viewModel.startPolling();
    }
}
