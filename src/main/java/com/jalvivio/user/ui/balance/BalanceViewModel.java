/*
 * Holds the state and network calls of the balance top-up screen. requestList loads the recharge
 * amounts into items, each wrapped in a BalanceItemViewModel. getItemPosition marks one item as
 * selected, and rechargeCommand checks that selection and the protocol tick before opening
 * PayActivity with that item's amount and price id. requestPay posts a top-up order and emits the
 * returned PayEntity through payEvent so the fragment can launch the payment app. Payment results
 * then arrive over RxBus while registerRxBus subscriptions are live, and payInProgress blocks a
 * second payCommand until a response, an error or a result clears it.
 */
package com.jalvivio.user.ui.balance;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.BalanceListEntity;
import com.jalvivio.user.entity.PayEntity;
import com.jalvivio.user.event.WxPayResult;
import com.jalvivio.user.ui.identity.IdentityFragment;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.BalanceItemViewModel;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.BindingConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.AliPayResult;
import unnamed.ResponseObserver;
import unnamed.RxBus;
import unnamed.RxSubscriptions;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class BalanceViewModel extends BaseViewModel<AppRepository> {
    /**
     * Kept so removeRxBus can remove the same subscriptions that registerRxBus added.
     */
    public Disposable alipaySubscription, wxPaySubscription;
    /**
     * Layout of the highlighted amount item; it is null until the first selection, and
     * rechargeCommand reads null as nothing chosen.
     */
    public LinearLayout selectedItemView;
    /**
     * Set by bindProtocolTickCommand from the bound view.
     */
    public TextView checkedView;
    public boolean payInProgress = false;
    /**
     * selectWxPayCommand sets 1 and selectAliPayCommand sets 2; the Alipay result handler switches
     * to authorization wording only when it is 0.
     */
    public int paymentType = 1;
    /**
     * requestPay sends both as they stand; they start empty and this class does not assign them.
     */
    public String amount = "";
    public String prcId = "";


    public ObservableField<String> depositTip = new ObservableField<>("");
    public ObservableField<String> depositValue = new ObservableField<>("");
    public ObservableField<Boolean> agreeProtocol = new ObservableField<>(false);
    /**
     * Index into items of the selected entry, updated together with selectedItemView in
     * getItemPosition.
     */
    public int selectedPosition = 0;

    public ObservableInt layoutVisibility = new ObservableInt();


    public ObservableField<String> tipText = new ObservableField<>("");
    public SingleLiveEvent<PayEntity> payEvent = new SingleLiveEvent<>();
    public SingleLiveEvent showAnimEvent = new SingleLiveEvent();

    //封装一个返回命令
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand toggleProtocolCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The toggle relies on agreeProtocol starting at false. checkedView must already have
            // been captured by bindProtocolTickCommand, or the next line throws.
            agreeProtocol.set(!agreeProtocol.get());
            //根据按钮状态，设置按钮勾选样式
            checkedView.setSelected(agreeProtocol.get());

        }
    });

    /**
     * Moves the highlight by clearing the old layout, selecting the given item's layout and
     * recording that view and its index. The item must be in items, since indexOf gives -1
     * otherwise; for example, picking the third item sets selectedPosition to 2 and returns 2.
     */
    public int getItemPosition(BalanceItemViewModel viewModel) {
        //去掉之前的选择
        if (selectedItemView != null) {
            selectedItemView.setSelected(false);
        }
        LinearLayout layout = viewModel.itemLayout;
        layout.setSelected(true);
        selectedItemView = layout;
        selectedPosition = items.indexOf(viewModel);
//        给viewmodel对应的view添加选中样式。
        return items.indexOf(viewModel);
    }

    //保存协议勾选框的视图
    public BindingCommand<TextView> bindProtocolTickCommand = new BindingCommand<>(new BindingConsumer<TextView>() {
        @Override
        public void call(TextView view) {
            checkedView = view;
        }
    });

    public BindingCommand protocolCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            Bundle bundle = new Bundle();
            // The agreement address is read from AppCache and opened in WebViewFragment inside the
            // container activity.
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_RECHARGE_AGREEMENT"));
            bundle.putString("title", "充值协议");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);

        }
    });

    public BindingCommand rechargeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (selectedItemView == null) {
                ToastUtils.showLong("请先选择需要充值的金额");
                return;
            }
            // Only an explicit false blocks, so a null value counts as agreed; since agreeProtocol
            // starts false, the user must tick it once.
            if (Boolean.FALSE.equals(agreeProtocol.get())) {
                ToastUtils.showLong("您需要阅读并同意充值协议");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("status", 0);
            // requireNonNull throws if the selected item has no entity, so PayActivity never gets
            // values read from a null entity.
            bundle.putString("amount", Objects.requireNonNull(items.get(selectedPosition).entity.get()).getRechargeAmount());
            bundle.putString("prcId", Objects.requireNonNull(items.get(selectedPosition).entity.get()).getPrcId());
            startActivity(PayActivity.class,bundle);

        }
    });
    public BindingCommand selectWxPayCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            paymentType = 1;
        }
    });

    public BindingCommand selectAliPayCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            paymentType = 2;
        }
    });
    public BindingCommand hideTipCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            layoutVisibility.set(View.GONE);
        }
    });

    public BindingCommand payCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The flag is raised before the request and cleared in onNext, in onError or in either
            // RxBus payment callback.
            if (!payInProgress) {
                payInProgress = true;
                requestPay();
            }

        }
    });

    public ObservableList<BalanceItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<BalanceItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_balance);


    /**
     * Only page 1 is requested, with pageSize 100, so that every amount is listed.
     */
    public int page = 1;
    public int pageSize = 100;


    public BalanceViewModel(Application application, AppRepository model) {
        super(application, model);


    }

    /**
     * 初始化界面内容
     */
    public void initView() {
        depositTip.set("押金可退，实时到账");
        depositValue.set(AppCache.getInstance().getString("depositValue"));


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
//        微信支付回调监听
        wxPaySubscription = RxBus.getDefault()
                .toObservable(WxPayResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayResult>() {
                    @Override
                    public void accept(WxPayResult event) throws Exception {
                        payInProgress = false;
                        // An error_code of 0 closes the screen and reports success, -2 reports a
                        // cancel, and any other code reports failure.
                        switch (event.error_code) {
                            case 0:
                                finish();
                                ToastUtils.showLong("充值成功");
                                break;
                            case -2:
                                ToastUtils.showLong("取消支付");
                                break;
                            default:
                                ToastUtils.showLong("支付失败");
                                break;
                        }
                    }
                });
        RxSubscriptions.add(wxPaySubscription);
//        支付宝回调监听
        alipaySubscription = RxBus.getDefault().toObservable(AliPayResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliPayResult>() {
                    @Override
                    public void accept(AliPayResult payResult) throws Exception {
                        payInProgress = false;
                        // Any status other than the two handled below, null included, falls
                        // through to the cancel messages.
                        String resultStatus = payResult.getResultStatus();
                        Log.i("支付信息", payResult.toString());
                        if (TextUtils.equals(resultStatus, "9000")) {
                            finish();
                            //判断resultStatus 为9000则代表支付成功
                            if (paymentType == 0) {
                                ToastUtils.showLong("芝麻信用授权成功");
                            } else {
                                ToastUtils.showLong("支付成功");
                            }

                        } else if (TextUtils.equals(resultStatus, "4000")) {

                            //判断resultStatus 为4000则代表支付失败
                            if (paymentType == 0) {
                                ToastUtils.showLong("芝麻信用授权失败");
                            } else {
                                ToastUtils.showLong("支付失败");
                            }

                        } else {
                            if (paymentType == 0) {
                                ToastUtils.showLong("取消芝麻信用授权");
                            } else {
                                ToastUtils.showLong("取消支付");
                            }
                        }
                    }
                });
        RxSubscriptions.add(alipaySubscription);


    }

    //解除订阅
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes exactly the two Disposables stored by registerRxBus.
        RxSubscriptions.remove(wxPaySubscription);
        RxSubscriptions.remove(alipaySubscription);
    }


    //    充值金额列表
    public void requestList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        model.cashlist(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<List<BalanceListEntity>>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }


                    }

                    @Override
                    public void onNext(BaseResponse<List<BalanceListEntity>> baseResponse) {
                        if (baseResponse.isOk()) {
//                            清空原来数据
                            items.clear();
                            for (BalanceListEntity balanceListEntity : baseResponse.getResult()) {
                                // Each item view model keeps a reference back to this view model.
                                BalanceItemViewModel balanceItemViewModel = new BalanceItemViewModel(BalanceViewModel.this, balanceListEntity);
                                items.add(balanceItemViewModel);
                            }
                        } else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }

                });
    }

    public void requestPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("prcId", prcId);
        // paymentType is 1 by default, so if no method was picked the request goes out as type 1.
        map.put("paymentType", paymentType);
        model.addCash(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<PayEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        payInProgress = false;
                        dismissDialog();
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }


                    }

                    @Override
                    public void onNext(BaseResponse<PayEntity> baseResponse) {
                        // Cleared as soon as the server answers, before the payment app runs, so
                        // payCommand works again right away.
                        payInProgress = false;
                        if (baseResponse.isOk()) {
                            // The fragment observes payEvent and launches the matching payment
                            // app.
                            payEvent.setValue(baseResponse.getResult());
                        } else {
                            // Codes 2 and 5 also hide the tip layout and open IdentityFragment
                            // before the toast; other failure codes only show the toast.
                            if (baseResponse.getCode() == 2 || baseResponse.getCode() == 5) {
                                layoutVisibility.set(View.GONE);
                                startActivity(IdentityFragment.class);
                            }
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }

                });
    }
}
