/*
 * Shows the cycling-card list and turns the view model's events into UI actions. Those actions are
 * the usage-notice dialog, the pay panel's slide-in animation, and the WeChat or Alipay payment
 * call for a returned PayEntity. initData hides the pay panel, installs the list adapter and
 * starts the list request. When the arguments hold a card, it also preselects that card through
 * the view model. The view model comes from ViewModelProviders with the shared ViewModelFactory,
 * so it is scoped to this fragment.
 */
package com.jalvivio.user.ui.cycling;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.jalvivio.user.entity.CyclingEntity;
import com.jalvivio.user.entity.PayEntity;
import com.xycx.user.R;

import unnamed.AppCache;
import unnamed.ViewModelFactory;
import unnamed.BaseFragmentWithViewModel;
import unnamed.CyclingItemViewModel;
import unnamed.FragmentCyclingBinding;
import unnamed.PayUtils;
import unnamed.ProtocolDialog;
import unnamed.RecyclerAdapter;
import androidx.lifecycle.Observer;
import unnamed.ToastUtils;
import androidx.lifecycle.ViewModelProviders;

/**
 * Descreption 骑行卡列表
 */
public class CyclingFragment extends BaseFragmentWithViewModel<FragmentCyclingBinding, CyclingViewModel> {

    /**
     * Set by the one-argument constructor; the no-argument constructor leaves it at 1.
     */
    public int type = 1;

    public CyclingFragment() {
    }

    public CyclingFragment(int type) {
        this.type = type;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_cycling;
    }

    @Override
    public void initData() {
        // Hides the pay panel first so it only shows once a card is chosen; getItemPosition below
        // sets it back to VISIBLE when the arguments carry a card.
        viewModel.payLayoutVisibility.set(View.GONE);
        binding.setAdapter(new RecyclerAdapter<>());
        viewModel.requestList();
        // setFlags replaces every existing paint flag, so anti-aliasing is passed together with
        // strike-through to keep it.
        binding.originalAmountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A card passed under the "entity" key is wrapped in a new item view model and handed
            // to getItemPosition. That call stores it as the selection, sets the pay label and
            // fires the slide-in event.
            CyclingEntity.ItemsBean cardEntity = (CyclingEntity.ItemsBean) bundle.getSerializable("entity");
            if (cardEntity != null) {
                CyclingItemViewModel cyclingItemViewModel = new CyclingItemViewModel(viewModel, cardEntity);
                viewModel.getItemPosition(cyclingItemViewModel);
            }
        }
    }

    @Override
    public void initParam() {

    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public CyclingViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel，这样就可以在构造方法中为ViewModel注入一些需要的参数了
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(CyclingViewModel.class);
    }

    @Override
    public void initViewObservable() {
        //点击查看骑行卡使用须知的事件监听
        viewModel.showAgreementEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The notice URL is read from the app cache under PROTOCOL_BICYCLE_CARD; the
                // dialog's single button only dismisses it.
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
        //入场动画的事件监听
        viewModel.startAnimationEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.payLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
            }
        });

        //发起支付的事件
        viewModel.payResultEvent.observe(this, new Observer<PayEntity>() {
            @Override
            public void onChanged(PayEntity payEntity) {
                // Only the exact code "wxpay" goes to WeChat and any other value goes to Alipay;
                // in both branches a missing app gives a toast instead of a payment call.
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
}
