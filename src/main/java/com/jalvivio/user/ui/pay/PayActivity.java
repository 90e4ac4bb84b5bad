/*
 * Sets up the payment screen: initData copies the launch extras into PayViewModel, picks the
 * agreement title and visibility by scene number, and wires the agreement checkbox to the view
 * model's agreementRead flag. initViewObservable then reacts to view model events by swapping the
 * payment-method icons and, when a payment result arrives, handing its data to the WeChat Pay or
 * Alipay SDK through PayUtils. The activity and view model share state only through the view
 * model's public fields and observable fields.
 */
package com.jalvivio.user.ui.pay;

import android.os.Bundle;
import android.view.View;

import com.jalvivio.user.entity.PayEntity;
import com.xycx.user.R;

import me.goldze.mvvmhabit.base.BaseActivity;

import androidx.lifecycle.ViewModelProviders;
import unnamed.ToastUtils;
import unnamed.Utils;
import unnamed.PayUtils;
import unnamed.ActivityPayBinding;
import unnamed.ViewModelFactory;
import androidx.lifecycle.Observer;

public class PayActivity extends BaseActivity<ActivityPayBinding, PayViewModel> {

    /**
     * With no extras, the view model fields keep their own defaults and only the checkbox listener
     * is set up.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "status" extra gives scene 0, which selects the recharge agreement title.
            viewModel.protocolScene = bundle.getInt("status", 0);
            viewModel.amount = bundle.getString("amount");
            // With amount "12" the title becomes "12元"; an absent "amount" key yields null, which
            // concatenates as "null元".
            viewModel.titleField.set(viewModel.amount + "元");
            viewModel.prcId = bundle.getString("prcId");
            viewModel.ruleId = bundle.getString("ruleId");
            // Keys read with a default get that default when absent ("1" for type, "" for the
            // rest); amount, prcId, ruleId and orderSn stay null instead. Note that the
            // "moveAmount" key fills secondaryAmount.
            viewModel.payType = bundle.getString("type", "1");
            viewModel.orderSn = bundle.getString("orderSn");
            viewModel.comboSn = bundle.getString("comboSn", "");
            viewModel.adjustFlag = bundle.getString("adjustFlag", "");
            viewModel.adjustType = bundle.getString("adjustType", "");
            viewModel.secondaryAmount = bundle.getString("moveAmount", "");
            viewModel.bicycleId = bundle.getString("bicycleId", "");
            viewModel.parkId = bundle.getString("parkId", "");
            // Agreement title shown for the given payment scene
            switch (viewModel.protocolScene) {
                case 0:
                    viewModel.contentField.set("《示例充值协议》");
                    break;
                // Only scenes 1 and 2 set agreementVisibility; every other scene leaves it at its
                // current value, and a scene outside 0 to 7 also leaves contentField unchanged.
                case 1:
                    viewModel.contentField.set("《示例押金协议》");
                    viewModel.agreementVisibility.set(View.VISIBLE);
                    break;
                case 2:
                    viewModel.contentField.set("《示例资格卡须知》");
                    viewModel.agreementVisibility.set(View.VISIBLE);
                    break;
                case 3:
                    viewModel.contentField.set("《示例骑行卡须知》");
                    break;
                case 4:
                    viewModel.contentField.set("《示例充值协议》");
                    break;
                case 5:
                    viewModel.contentField.set("《示例充值协议》");
                    break;
                case 6:
                    viewModel.contentField.set("《示例充值协议》");
                    break;
                case 7:
                    viewModel.contentField.set("《示例充值协议》");
                    break;
                default:
                    break;
            }
        }
        // Each tap flips agreementRead and sets the matching icon, so image and flag stay in step
        // starting from whatever value the view model already holds.
        binding.agreementIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.agreementRead){
                    binding.agreementIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_unselect));
                    viewModel.agreementRead = false;
                }else {
                    binding.agreementIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_select));
                    viewModel.agreementRead = true;
                }
            }
        });

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewObservable() {
        // Recharge and deposit icons act as a pair: each event selects one and clears the other.
        // The recharge icon marks WeChat Pay, the deposit icon Alipay.
        viewModel.wxPaySelectedEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.rechargeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_select));
                binding.depositIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_unselect));
            }
        });
        viewModel.aliPaySelectedEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.depositIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_select));
                binding.rechargeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_unselect));
            }
        });
        viewModel.payResult.observe(this, new Observer<PayEntity>() {
            @Override
            public void onChanged(PayEntity payEntity) {
                // The record number is stored before any SDK call, so it is kept even when the
                // chosen app turns out to be missing.
                viewModel.rechargeSn = payEntity.getPdrSn();
                // Only the exact code "wxpay" goes to WeChat; every other code falls through to
                // the Alipay branch.
                if (payEntity.getPdrPaymentCode().equals("wxpay")){
                    // The install check comes first; without WeChat the user only gets a toast and
                    // no payment is started.
                    if (PayUtils.isWeixinAvilible(Utils.getContext())){
                        PayUtils.wxPay(payEntity.getWxpayPayData());
                    }else {
                        ToastUtils.showLong("没有安装微信，请选择其他支付方式");
                    }
                }else {
                    if (PayUtils.checkAliPayInstalled(Utils.getContext())){
                        // The Alipay call is given this activity as well as the signed data, while
                        // the WeChat call receives only its pay data.
                        PayUtils.zfbPay(PayActivity.this,payEntity.getAlipayData().getApplySignData());
                    }else{
                        ToastUtils.showLong("没有安装支付宝，请选择其他支付方式");
                    }
                }
            }
        });
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public PayViewModel initViewModel() {
        // The factory builds the view model, and ViewModelProviders scopes it to this activity so
        // the same instance is returned across configuration changes.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(this.getApplication())).get(PayViewModel.class);
    }
}
