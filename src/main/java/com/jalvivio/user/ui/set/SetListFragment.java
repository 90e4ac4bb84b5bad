/*
 * Shows the settings list from fragment_set_list; all its actions live in SetListViewModel, which
 * ViewModelFactory builds for the application.
 */
package com.jalvivio.user.ui.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentSetListBinding;
import unnamed.ViewModelFactory;

/**
 * 设置
 */
public class SetListFragment extends BaseFragmentWithViewModel<FragmentSetListBinding, SetListViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_set_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public SetListViewModel initViewModel() {
        // The factory is given the Application so it can build the view model with the Application
        // and AppRepository its constructor takes.
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(SetListViewModel.class);
    }
}
