/*
 * Runs the wallet screen. When set up it hides backOutVisibility and asks for user info, and each
 * onResume it calls request() again to reload. Three view-model events each open a confirm dialog.
 * Its text comes from the view model's observable fields at that moment, and the confirm button
 * either starts a refund request or, when a helmet payment is due, opens PayActivity. Cancel only
 * closes the dialog.
 */
package com.jalvivio.user.ui.myWallet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.user.ui.pay.PayActivity;
import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.MessageDialog;
import unnamed.FragmentMyWalletBinding;
import androidx.lifecycle.Observer;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class MyWalletFragment extends BaseFragmentWithViewModel<FragmentMyWalletBinding, MyWalletViewModel> {
    @Override
    public void initParam() {

    }

    @Override
    public void initData() {
        super.initData();
        // backOutVisibility starts hidden every time initData runs; only the view model can show
        // it again.
        viewModel.backOutVisibility.set(View.GONE);
        viewModel.requestUserInfo();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // depositEvent asks whether to return the deposit and calls requestOut only if the user
        // confirms.
        viewModel.depositEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object object) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("是否退押金？")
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
                                viewModel.requestOut();
                            }
                        })
                        .create(R.layout.custom_dialog_layout).show();
            }
        });
        // The refund prompt reads availableDeposit, presentAmountText and availableRecharge when
        // the event fires. The first two are joined as they are, with no separator, to give the
        // total.
        viewModel.refundEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object object) {
                new MessageDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("您当前总余额" + viewModel.availableDeposit.get()+viewModel.presentAmountText.get() + ",可退还余额" + viewModel.availableRecharge.get() +
                                ",退余额会清空赠送余额,确定退还吗？")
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
                                // The balance refund is sent only after the dialog is closed
                                // through the confirm button.
                                viewModel.requestMoneyBack();

                            }
                        })
                        .create(R.layout.custom_dialog_layout).show();
            }
        });
        // The event's string picks the prompt: "0" brings up the helmet refund dialog, and any
        // other value brings up the helmet payment dialog. Both show helmetAmount as it reads when
        // the event fires.
        viewModel.helmetRefundEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String type) {
                if(type.equals("0")){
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
                                    // A helmet refund is requested only on confirm; cancel sends
                                    // nothing.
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
                                    // PayActivity receives status 5, the helmet amount as a string
                                    // and type "1", all passed as they are.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("status",5);
                                    bundle.putString("amount",viewModel.helmetAmount.get());
                                    bundle.putString("type","1");
                                    startActivity(PayActivity.class,bundle);
                                }
                            })
                            .create(R.layout.custom_dialog_layout).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // request() runs on every resume, so balances are reloaded when the user comes back, for
        // example from PayActivity after paying.
        viewModel.request();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my_wallet;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public MyWalletViewModel initViewModel() {
        // A factory is used because MyWalletViewModel is built through ViewModelFactory from the
        // application, not with a no-argument constructor; ViewModelProviders scopes it to this
        // fragment.
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(MyWalletViewModel.class);
    }
}
