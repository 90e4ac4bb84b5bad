/*
 * Shows the deposit top-up screen by binding its layout to a DepositViewModel and reacting to that
 * view model's events. initData hides three optional sections, gives the binding two adapters,
 * then asks the view model to set up its view and make its request. initViewObservable sends each
 * payment event to an installed payment app, or shows a long toast when the app is missing. It
 * also turns each refund message into a dialog whose button calls the view model's finish.
 */
package com.jalvivio.user.ui.deposit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.user.entity.PayEntity;
import com.xycx.user.R;

import androidx.lifecycle.ViewModelProviders;
import unnamed.ToastUtils;
import unnamed.PayUtils;
import unnamed.RecyclerAdapter;
import unnamed.BaseFragmentWithViewModel;
import unnamed.ViewModelFactory;
import unnamed.MessageDialog;
import androidx.lifecycle.Observer;
import unnamed.FragmentDepositBinding;

/**
 * 押金充值
 *
 */
public class DepositFragment extends BaseFragmentWithViewModel<FragmentDepositBinding, DepositViewModel> {


    @Override
    public void initParam() {

    }

    @Override
    public void initData() {
        // These flags are set to GONE before initView and request run, so the sections stay hidden
        // unless the view model changes them later.
        viewModel.refundVisibility.set(View.GONE);
        viewModel.backOutVisibility.set(View.GONE);
        viewModel.identityVisibility.set(View.GONE);

        // Each of the two bound lists gets its own adapter before the view model is initialised.
        binding.setAdapter(new RecyclerAdapter<>());
        binding.setAdapterBack(new RecyclerAdapter<>());
        viewModel.initView();
        viewModel.request();
    }

    @Override
    public void initViewObservable() {
        viewModel.dialogEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {

            }
        });
        viewModel.payEvent.observe(this, new Observer<PayEntity>() {
            @Override
            public void onChanged(PayEntity payEntity) {
                // Only the exact code "wxpay" takes the WeChat path. Any other code, including an
                // unexpected one, takes the Alipay branch.
                if (payEntity.getPdrPaymentCode().equals("wxpay")) {
                    if (PayUtils.isWeixinAvilible(getContext())) {
                        PayUtils.wxPay(payEntity.getWxpayPayData());
                    } else {
                        ToastUtils.showLong("没有安装微信，请选择其他支付方式");
                    }
                } else {
                    if (PayUtils.checkAliPayInstalled(getContext())) {
                        // Unlike the WeChat call, this needs the host activity, and it passes only
                        // the signed data string from the payment's Alipay block.
                        PayUtils.zfbPay(getActivity(), payEntity.getAlipayData().getApplySignData());
                    } else {
                        ToastUtils.showLong("没有安装支付宝，请选择其他支付方式");
                    }
                }
            }
        });

        viewModel.refundMessageEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Each message opens a new dialog. Tapping its one button dismisses the dialog
                // first, then calls the view model's finish.
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                viewModel.finish();
                            }
                        })
                        .create(R.layout.custom_dialog_layout)
                        .show();
            }
        });


    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_deposit;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public DepositViewModel initViewModel() {
        // The view model is scoped to this fragment, so the provider returns the same instance
        // across configuration changes. The factory builds it with the Application.
        return ViewModelProviders.of(
                this,
                ViewModelFactory.getInstance(requireActivity().getApplication())).get(DepositViewModel.class);
    }

}
