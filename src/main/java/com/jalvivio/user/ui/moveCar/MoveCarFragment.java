package com.jalvivio.user.ui.moveCar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentMoveCarBinding;
import unnamed.StringUtils;
import unnamed.ViewModelFactory;

/**
 * Books a car move (the operator brings the bike) for the bike of the ride in progress, its fee paid
 * through PayActivity or, when the balance covers it, at once. Started from the riding screen with the
 * bundle keys orderSn, bicycleId, bicycleSn and comboSn (all Strings; comboSn only for a rental order).
 */
public class MoveCarFragment extends BaseFragmentWithViewModel<FragmentMoveCarBinding, MoveCarViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_move_car;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public MoveCarViewModel initViewModel() {
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(MoveCarViewModel.class);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewModel.orderSn = bundle.getString("orderSn", "");
            viewModel.bicycleId = bundle.getString("bicycleId", "");
            viewModel.bicycleSn = bundle.getString("bicycleSn", "");
            viewModel.comboSn = bundle.getString("comboSn", "");
            viewModel.bicycleNoText.set("车辆编号: " + StringUtils.strCipher(viewModel.bicycleSn));
        }
        binding.agreementIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.agreementChecked = !viewModel.agreementChecked;
                binding.agreementIcon.setSelected(viewModel.agreementChecked);
            }
        });
        viewModel.request();
    }
}
