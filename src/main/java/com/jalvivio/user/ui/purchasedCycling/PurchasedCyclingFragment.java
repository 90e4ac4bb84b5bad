/*
 * Shows the riding cards loaded by the view model's requestList and opens the card notice in a
 * dialog. It also hands the pay data posted to payResult to the matching pay app. The bottom bar
 * starts hidden here and becomes visible once the view model's getItemPosition is called for a
 * picked item.
 */
package com.jalvivio.user.ui.purchasedCycling;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.user.entity.PayEntity;
import com.xycx.user.R;

import unnamed.AppCache;
import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentPurchasedCyclingBinding;
import unnamed.RecyclerAdapter;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;
import unnamed.ProtocolDialog;
import unnamed.PayUtils;
import unnamed.ToastUtils;
import androidx.lifecycle.Observer;

public class PurchasedCyclingFragment extends BaseFragmentWithViewModel<FragmentPurchasedCyclingBinding, PurchasedCyclingViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_purchased_cycling;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initParam() {

    }

    @Override
    public PurchasedCyclingViewModel initViewModel() {
        // Built through the shared factory with the activity's application;
        // ViewModelProviders.of(this, factory) scopes the view model to this fragment.
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(PurchasedCyclingViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // The card bought again from the bottom bar is paid through WeChat or Alipay, as the other
        // pay screens do it.
        viewModel.payResult.observe(this, new Observer<PayEntity>() {
            @Override
            public void onChanged(PayEntity payEntity) {
                // Any code other than "wxpay" takes the second branch, which uses the signed data
                // in the entity's Alipay part. When the needed app is not installed, only a toast
                // shows and no payment starts.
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
    public void initData() {
        // Hidden until getItemPosition in the view model sets it to VISIBLE.
        viewModel.bottomVisibility.set(View.GONE);

        binding.setAdapter(new RecyclerAdapter());

        viewModel.requestList();

        binding.tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The notice URL is read from AppCache at each tap, so a value cached later is
                // picked up; the dialog's one button only dismisses it.
                String url = AppCache.getInstance().getString("PROTOCOL_BICYCLE_CARD");

                ProtocolDialog.Builder builder = new ProtocolDialog.Builder(getActivity());
                builder.setUrl(url);
                builder.setTitle("骑行卡使用须知");
                builder.setOkButtonText("我已知晓");
                builder.setOkButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }
}
