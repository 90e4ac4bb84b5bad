/*
 * Shows the change-phone screen. It binds the layout to a ChangePhoneViewModel scoped to this
 * fragment. In initData it loads the saved user record from AppCache, parses it with Gson and
 * hands it to the view model before asking the view model to fill in the derived display fields.
 */
package com.jalvivio.user.ui.changePhone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hjq.gson.factory.GsonFactory;
import com.jalvivio.user.entity.UserEntity;
import com.xycx.user.R;

import unnamed.AppCache;
import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentChangePhoneBinding;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class ChangePhoneFragment extends BaseFragmentWithViewModel<FragmentChangePhoneBinding, ChangePhoneViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_change_phone;
    }

    //ViewModel的id
    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initData() {
        // The cached user JSON must be present: Gson returns null for a null string, and
        // viewModel.initData then reads the mobile from that object, which is why userInfo is set
        // before initData is called.
        String userInfo = AppCache.getInstance().getString("userInfo");

        UserEntity.DataBean dataBean = GsonFactory.getSingletonGson().fromJson(userInfo, UserEntity.DataBean.class);
        viewModel.userInfo.set(dataBean);
        viewModel.initData();
        // Seeds both send-code button labels, which start empty in the view model.
        viewModel.sendCodeText.set("获取验证码");
        viewModel.sendOldCodeText.set("获取验证码");

    }

    @Override
    public ChangePhoneViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(ChangePhoneViewModel.class);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
