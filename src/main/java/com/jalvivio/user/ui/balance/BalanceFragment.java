/*
 * Hosts the balance top-up screen and connects it to BalanceViewModel. initData hides the tip
 * layout, gives the binding an adapter, fills the deposit text and starts loading the amount list.
 * initViewObservable turns the view model's events into a slide-in animation or a payment
 * hand-off. A payment code of wxpay goes to WeChat Pay and any other code to Alipay, each only if
 * that app is installed, or else a toast asks for another method.
 */
package com.jalvivio.user.ui.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.jalvivio.user.entity.PayEntity;
import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentBalanceBinding;
import unnamed.ToastUtils;
import unnamed.PayUtils;
import unnamed.RecyclerAdapter;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;

/**
 * 余额充值
 */
public class BalanceFragment extends BaseFragmentWithViewModel<FragmentBalanceBinding, BalanceViewModel> {

    @Override
    public void initParam() {

    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        // Hidden before any request; requestPay may also hide it later on codes 2 and 5.
        viewModel.layoutVisibility.set(View.GONE);
        binding.setAdapter(new RecyclerAdapter<>());
        viewModel.initView();
        viewModel.requestList();

    }

    @Override
    public void initViewObservable() {
        // Any emission, whatever its value, replays the slide-in animation on animatedView.
        viewModel.showAnimEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.animatedView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
            }
        });

        viewModel.payEvent.observe(this, new Observer<PayEntity>() {
            @Override
            public void onChanged(PayEntity payEntity) {
                // equals is called on the code itself, so it must not be null; the WeChat data is
                // read only in this branch and the Alipay sign data only in the other.
                if (payEntity.getPdrPaymentCode().equals("wxpay")) {
                    if (PayUtils.isWeixinAvilible(getContext())) {
                        PayUtils.wxPay(payEntity.getWxpayPayData());
                    } else {
                        ToastUtils.showLong("没有安装微信，请选择其他支付方式");
                    }
                } else {
                    if (PayUtils.checkAliPayInstalled(getContext())) {
                        PayUtils.zfbPay(getActivity(), payEntity.getAlipayData().getApplySignData());
                    } else {
                        ToastUtils.showLong("没有安装支付宝，请选择其他支付方式");
                    }

                }

            }
        });
    }

    @Override
    public BalanceViewModel initViewModel() {
        // The shared factory supplies the repository; the view model is scoped to this fragment.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(BalanceViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_balance;
    }
}
