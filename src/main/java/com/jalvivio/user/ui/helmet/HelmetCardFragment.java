/*
 * Shows the helmet deposit and handles paying it or getting it back, with MyWalletViewModel as its
 * view model. The view model's helmetRefundEvent carries a type string. "0" opens a refund
 * confirmation that asks the view model for the refund. Any other value opens a payment
 * confirmation that starts PayActivity. onResume reloads the wallet data, so the screen shows the
 * state after a payment made elsewhere.
 */
package com.jalvivio.user.ui.helmet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.myWallet.MyWalletViewModel;
import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentHelmetCardBinding;
import unnamed.MessageDialog;
import unnamed.ViewModelFactory;

/**
 * 头盔诚信金
 */
public class HelmetCardFragment extends BaseFragmentWithViewModel<FragmentHelmetCardBinding, MyWalletViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_helmet_card;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public MyWalletViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(MyWalletViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // Registered once, in initViewObservable; each event value opens exactly one dialog.
        viewModel.helmetRefundEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String type) {
                // Only "0" leads to the refund; every other value leads to the payment prompt.
                if (type.equals("0")) {
                    new MessageDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("您当前已缴纳头盔诚信金" + viewModel.helmetAmount.get() + "元,确定退回吗？")
                            .setNegativeButton("取 消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The dialog is closed before the refund request starts, so a
                                    // second tap cannot reach this button.
                                    viewModel.requestMoneyBackHelment();
                                }
                            })
                            .create(R.layout.custom_dialog_layout).show();
                } else {
                    new MessageDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("您当前需要缴纳头盔诚信金" + viewModel.helmetAmount.get() + "元,确定缴纳吗？")
                            .setNegativeButton("取 消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // PayActivity gets status 5, type "1" and the helmetAmount
                                    // shown in the message, so the sum paid matches the sum the
                                    // user confirmed.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("status", 5);
                                    bundle.putString("amount", viewModel.helmetAmount.get());
                                    bundle.putString("type", "1");
                                    startActivity(PayActivity.class, bundle);
                                }
                            })
                            .create(R.layout.custom_dialog_layout).show();
                }
            }
        });
    }

    /** Reloads on every return, so a deposit paid in PayActivity shows. */
    @Override
    public void onResume() {
        super.onResume();
        // Also serves as the first load, since onResume follows creation.
        viewModel.request();
    }
}
