/*
 * Backs the cycling-card screen: requestList loads cards from the repository into items, one
 * CyclingItemViewModel per card. getItemPosition selects a card by storing selectedItem, building
 * payLabel, showing the pay panel and firing the animation event. The agreement flag gates
 * payCommand, which forwards the selected card's amount and rule id to PayActivity. requestPayCard
 * submits ruleId and paymentType and passes the returned PayEntity through payResultEvent for the
 * fragment to launch. registerRxBus listens for WeChat and Alipay result events, toasting the
 * outcome and finishing on success; removeRxBus drops those subscriptions.
 */
package com.jalvivio.user.ui.cycling;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.CyclingEntity;
import com.jalvivio.user.entity.PayEntity;
import com.jalvivio.user.event.WxPayResult;
import com.jalvivio.user.ui.base.viewModel.NoDataViewModel;
import com.jalvivio.user.ui.identity.IdentityFragment;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.purchasedCycling.PurchasedCyclingFragment;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AliPayResult;
import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.BindingConsumer;
import androidx.core.content.ContextCompat;
import unnamed.CyclingItemViewModel;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.ResponseObserver;
import unnamed.RxBus;
import unnamed.RxSubscriptions;
import unnamed.RxUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class CyclingViewModel extends BaseViewModel<AppRepository> {

    //适配器占位图
    public NoDataViewModel noDataViewModel = new NoDataViewModel(getApplication(), "暂无骑行卡",
            ContextCompat.getDrawable(getApplication(), R.mipmap.icon_no_coupon));
    /**
     * Paging values sent by requestList; the constructor starts them at 1 and 100, and
     * onRefreshCommand resets page to 1.
     */
    public int page;
    public int pageSize;

    /**
     * 支付方式：1 或 2，为 0 时按芝麻信用授权提示结果
     */
    public int paymentType = 1;
    //骑行卡id
    public String ruleId = "";
    //当前选中的骑行卡实体类
    public ObservableField<CyclingItemViewModel> selectedItem = new ObservableField<>();
    //支付按钮显示文字
    public ObservableField<String> payLabel = new ObservableField<>("");

    /**
     * Visibility of the pay panel: getItemPosition sets VISIBLE, while resetCommand and the
     * fragment's initData set GONE.
     */
    public ObservableInt payLayoutVisibility = new ObservableInt();

    public ObservableField<String> bondDeposit = new ObservableField<>("");

    //发起支付的事件
    public SingleLiveEvent<PayEntity> payResultEvent = new SingleLiveEvent<>();
    //显示支付布局的入场动画事件
    public SingleLiveEvent startAnimationEvent = new SingleLiveEvent<>();

    //点击查看协议事件
    public SingleLiveEvent showAgreementEvent = new SingleLiveEvent<>();

    //购买须知勾选框的控件对象，更改选中状态使用
    public TextView payTextView;

    //Rxbus
    public Disposable wxPaySubscription;
    public Disposable alipaySubscription;

    /**
     * 已购
     */
    public BindingCommand openPurchasedCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(PurchasedCyclingFragment.class.getCanonicalName());
        }
    });
    /**
     * 关闭
     */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * 设置支付方式为微信
     */
    public BindingCommand setPayByWXCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only stores the choice; requestPayCard sends it, and the Alipay result handler reads
            // it to pick between payment and credit-authorisation messages.
            paymentType = 1;
        }
    });

    /**
     * 设置支付方式为支付宝
     */
    public BindingCommand setPayByAlipayCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            paymentType = 2;
        }
    });

    /**
     * 同意骑行卡购买须知的标识
     */
    public ObservableField<Boolean> agreementChecked = new ObservableField<>(false);

    /**
     * 点击购买须知勾选框的事件
     */
    public BindingCommand toggleAgreementCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Flips the flag and mirrors it onto the bound TextView's selected state; payTextView
            // must already have been stored by bindTextViewCommand, or the dereference throws a
            // NullPointerException.
            agreementChecked.set(!agreementChecked.get());
            payTextView.setSelected(agreementChecked.get());
        }
    });

    //购买须知勾选框控件绑定的事件
    public BindingCommand<TextView> bindTextViewCommand = new BindingCommand<>(new BindingConsumer<TextView>() {
        @Override
        public void call(TextView textView) {
            // Keeps the checkbox view so toggleAgreementCommand and resetCommand can change its
            // selected state directly.
            payTextView = textView;
        }
    });

    //充值协议点击事件
    public BindingCommand rechargeAgreementCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //跳转充值协议
            Bundle bundle = new Bundle();
            //拿到缓存中充值协议的Url
            String url = AppCache.getInstance().getString("PROTOCOL_RECHARGE_AGREEMENT");
            // The URL comes from the app cache under PROTOCOL_RECHARGE_AGREEMENT and is opened,
            // with a title, in WebViewFragment inside the container activity.
            bundle.putString("url", url);
            bundle.putString("title", "充值协议");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });

    //点击查看协议
    public BindingCommand showAgreementCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            showAgreementEvent.call();
        }
    });

    //对话框重置事件
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //隐藏布局
            payLayoutVisibility.set(View.GONE);
            //取消同意购买须知
            agreementChecked.set(false);
            // Clears the view together with the flag so the two stay in step; like the toggle,
            // this needs payTextView to be bound.
            payTextView.setSelected(false);
        }
    });

    /**
     * 支付
     */
    public BindingCommand payCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Payment stops here until the agreement box is ticked, and the toast tells the user
            // why nothing happened.
            if (!agreementChecked.get()) {
                ToastUtils.showLong("请先阅读并同意骑行卡购买须知");
                return;
            }

            Bundle bundle = new Bundle();
            // Hands off to PayActivity with status 3, the selected card's cash amount and its rule
            // id turned into a String by appending an empty string. selectedItem must already be
            // set through getItemPosition.
            bundle.putInt("status", 3);
            bundle.putString("amount",selectedItem.get().item.get().getCashAmount());
            bundle.putString("ruleId",selectedItem.get().item.get().getRuleId()+"");

            startActivity(PayActivity.class,bundle);

        }
    });
    public ObservableList<CyclingItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<CyclingItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_cycling);

    //下拉刷新列表的监听
    public BindingCommand onRefreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("下拉刷新");
            // Goes back to the first page, empties the list and loads it again.
            page = 1;
            // Clearing here empties the list at once; requestList's success handler clears it
            // again before refilling, so the list only holds the latest response.
            items.clear();
            requestList();
        }
    });
    //加载更多
    public BindingCommand onLoadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * Reset to false by both bus result handlers and by requestPayCard's response handler.
     */
    public boolean paying;

    public CyclingViewModel(Application application, AppRepository repository) {
        super(application, repository);
        page = 1;
        pageSize = 100;
    }

    public int getItemPosition(CyclingItemViewModel item) {
        selectedItem.set(item);
        // Example: a cash amount of "30" gives the label 立即支付30元.
        payLabel.set("立即支付" + item.item.get().getCashAmount() + "元");
        // 显示布局
        payLayoutVisibility.set(View.VISIBLE);
        //显示入场动画
        startAnimationEvent.call();
        // indexOf uses equals, so the result is -1 when no element of items equals the argument,
        // such as a view model built fresh from fragment arguments.
        return items.indexOf(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        wxPaySubscription = RxBus.getDefault().toObservable(WxPayResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayResult>() {
                    @Override
                    public void accept(WxPayResult wxPayResult) throws Exception {
                        paying = false;
                        // Code 0 finishes the screen and reports success, and -2 reports a cancel.
                        // Every other code falls to default and counts as a failure. Placing
                        // default before case -2 does not change which case matches.
                        switch (wxPayResult.error_code) {
                            case 0:
                                finish();
                                ToastUtils.showLong("充值成功");
                                break;
                            default:
                                ToastUtils.showLong("支付失败");
                                break;
                            case -2:
                                ToastUtils.showLong("取消支付");
                                break;
                        }
                    }
                });
        // Added to RxSubscriptions so that removeRxBus can remove it later.
        RxSubscriptions.add(wxPaySubscription);

        alipaySubscription = RxBus.getDefault().toObservable(AliPayResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliPayResult>() {
                    @Override
                    public void accept(AliPayResult aliPayResult) throws Exception {
                        paying = false;
                        String resultStatus = aliPayResult.getResultStatus();
                        Log.i("支付信息", aliPayResult.toString());
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            finish();
                            // paymentType 0 switches every message in this handler to the
                            // credit-authorisation wording; any other value uses the payment
                            // wording.
                            if (paymentType == 0) {
                                ToastUtils.showLong("芝麻信用授权成功");
                            } else {
                                ToastUtils.showLong("支付成功");
                            }
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            if (paymentType == 0) {
                                ToastUtils.showLong("芝麻信用授权失败");
                            } else {
                                ToastUtils.showLong("支付失败");
                            }

                        } else {
                            // Any status other than 9000 and 4000 is treated as a cancellation.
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

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes both subscriptions added in registerRxBus, so bus events stop reaching this view
        // model.
        RxSubscriptions.remove(wxPaySubscription);
        RxSubscriptions.remove(alipaySubscription);
    }

    /**
     * 骑行卡列表
     */
    public void requestList() {
        // With the defaults, the request asks for page 1 with a pageSize of 100.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);

        // The view model itself is passed to doOnSubscribe as a Consumer of the Disposable, and
        // then a loading dialog is shown. onComplete and onError each dismiss that dialog.
        model.walletBicycleCard(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //显示dialog
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<CyclingEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        // Only ResponseThrowable errors produce a toast; any other error just
                        // closes the dialog.
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<CyclingEntity> baseResponse) {
                        if (baseResponse.isOk()) {
                            // A successful response replaces the whole list with one item view
                            // model per returned card and shows the empty-state placeholder only
                            // when none came back. A non-OK response leaves the list unchanged and
                            // toasts the server message.
                            items.clear();
                            for (CyclingEntity.ItemsBean itemsBean : baseResponse.getResult().getItems()) {
                                CyclingItemViewModel itemViewModel = new CyclingItemViewModel(CyclingViewModel.this, itemsBean);
                                items.add(itemViewModel);
                            }
                            if (items.size() == 0) {
                                noDataViewModel.visibility.set(View.VISIBLE);
                            } else {
                                noDataViewModel.visibility.set(View.GONE);
                            }
                        } else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 提交支付骑行卡
     */
    public void requestPayCard() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends the ruleId field and the current paymentType, which is 1 after WeChat is chosen
        // and 2 after Alipay.
        map.put("ruleId", ruleId);
        map.put("paymentType", paymentType);

        model.walletAddBicycleCard(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //显示dialog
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
                        dismissDialog();
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<PayEntity> baseResponse) {
                        paying = false;
                        if (baseResponse.isOk()) {
                            // On success the PayEntity goes to payResultEvent, which the fragment
                            // observes to launch WeChat or Alipay.
                            payResultEvent.setValue(baseResponse.getResult());
                        } else {
                            // Codes 2 and 5 also open IdentityFragment, and the server message is
                            // toasted for every non-OK code.
                            if (baseResponse.getCode() == 2 ||
                                    baseResponse.getCode() == 5) {
                                startActivity(IdentityFragment.class);
                            }
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }
                });
    }
}
