/*
 * Shows the user's profile. initData asks UserInfoViewModel for the user once, when the screen is
 * set up, so changes made elsewhere show when the screen is opened again.
 */
package com.jalvivio.user.ui.userInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentUserInfoBinding;
import unnamed.ViewModelFactory;

/**
 * 个人信息
 */
public class UserInfoFragment extends BaseFragmentWithViewModel<FragmentUserInfoBinding, UserInfoViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_user_info;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public UserInfoViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(UserInfoViewModel.class);
    }

    @Override
    public void initData() {
        // The only load; the fields fill in when the response arrives.
        viewModel.requestUserInfo();
    }
}
