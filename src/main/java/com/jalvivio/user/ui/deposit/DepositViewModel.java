/*
 * Runs a deposit screen. request() reads the wallet state and sets the header, title, description,
 * amount text and the label of one action button, and it may chain into requestNetWork() or
 * requestList(). actionCommand reads that label to start riding, load refund reasons, or open
 * PayActivity. The refund path has up to three steps: requestSystemParam() fills reasonItems and
 * shows the refund panel, requestOut() sends the checked reasons, and a 6008 reply leads to the
 * bank form that requestBackOut() submits. The payment requests hand a PayEntity to the view
 * through payEvent. Their WxPayResult and AliPayResult outcomes come back over RxBus and clear the
 * payInProgress guard.
 */
package com.jalvivio.user.ui.deposit;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalvivio.user.entity.DepositEntity;
import com.jalvivio.user.entity.DicEntity;
import com.jalvivio.user.entity.PayEntity;
import com.jalvivio.user.entity.WalletEntity;
import com.jalvivio.user.event.WxPayResult;
import com.jalvivio.user.ui.identity.IdentityFragment;
import com.jalvivio.user.ui.map.MapActivity;
import com.jalvivio.user.ui.pay.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.DepositItemViewModel;
import unnamed.AliPayResult;
import unnamed.ReasonItemViewModel;
import unnamed.RxUtils;
import unnamed.AppCache;
import unnamed.RxBus;
import unnamed.RxSubscriptions;
import unnamed.ToastUtils;
import unnamed.SingleLiveEvent;
import io.reactivex.functions.Consumer;
import androidx.databinding.ObservableList;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResponseObserver;
import io.reactivex.disposables.Disposable;

/**
 * ViewModel for the deposit screen; the AppRepository model supplies every network call used here
 * and the login check.
 */
public class DepositViewModel extends BaseViewModel<AppRepository> {

    public SingleLiveEvent dialogEvent = new SingleLiveEvent();
    /**
     * Set in registerRxBus and handed to RxSubscriptions, so removeRxBus can drop it;
     * aliPayDisposable follows the same pairing.
     */
    public Disposable wxPayDisposable;
    public Disposable aliPayDisposable;


    /**
     * The two close commands only set their panel's visibility to GONE; the other two commands
     * submit the bank form and the refund reasons.
     */
    public BindingCommand closeBackOutCommand;
    public BindingCommand backOutCommand;
    public BindingCommand closeRefundCommand;
    public BindingCommand refundCommand;

    /**
     * The constructor sets these to page 1 and size 100, and requestList sends them unchanged, so
     * a single call asks for up to 100 cards.
     */
    public int page;
    public int pageSize;

    /**
     * Deposit amount as text. initView seeds it from the cached depositValue, request() overwrites
     * it with needDepositValue, and PayActivity, requestPay and rechargeText all read whatever it
     * holds at that moment.
     */
    public String amount = "";
    /**
     * Card rule id that requestPayCard sends instead of an amount.
     */
    public String ruleId = "";
    /**
     * Selects which request the pay command sends: requestPayCard when true, requestPay otherwise.
     */
    public boolean useDepositCard = false;
    /**
     * Sent with both payment requests; starts at 1. When it is 0, the AliPayResult handler uses
     * credit-authorisation wording in place of payment wording.
     */
    public int paymentType = 1;

    /**
     * Holds the action button's label. actionCommand matches it by exact string, so the literals
     * set in request() and requestNetWork() must stay identical to the ones it checks.
     */
    public ObservableField<String> actionType = new ObservableField<>("");
    public ObservableField<String> headerText = new ObservableField<>("");

    public BindingCommand actionCommand;


    /**
     * If a view sets this, actionCommand clears its selected state after every tap.
     */
    public LinearLayout clickedLayout;
    public BindingCommand finishCommand;

    /**
     * Guards the pay command against double taps. It is set true before a pay request starts and
     * cleared by the server reply or by a payment result event.
     */
    public boolean payInProgress = false;

    // 3 is the binding variable id of the item layout
    public ItemBinding<DepositItemViewModel> depositItemBinding = ItemBinding.of(3, com.xycx.user.R.layout.item_deposit);
    /**
     * Card offers shown when needDeposit is "2"; requestList replaces the whole list on each
     * successful load.
     */
    public ObservableList<DepositItemViewModel> depositItems = new ObservableArrayList<>();

    /**
     * Free text sent as refundDesc together with the checked reasons.
     */
    public ObservableField<String> refundDesc = new ObservableField<>("");
    /**
     * Uses the same variable id as depositItemBinding, paired with the refund-reason row layout.
     */
    public ItemBinding<ReasonItemViewModel> reasonItemBinding = ItemBinding.of(3, com.xycx.user.R.layout.item_back_deposit);
    public ObservableList<ReasonItemViewModel> reasonItems = new ObservableArrayList<>();
    /**
     * These hold View visibility constants. A new ObservableInt reads 0, which is View.VISIBLE, so
     * each panel is visible until some code sets GONE.
     */
    public ObservableInt cardVisibility = new ObservableInt();
    public ObservableInt refundVisibility = new ObservableInt();
    public ObservableInt identityVisibility = new ObservableInt();
    public ObservableField<String> depositTitle = new ObservableField<>("");
    public ObservableField<String> depositDesc = new ObservableField<>("");
    public ObservableField<String> depositAmountText = new ObservableField<>("");

    /**
     * One-shot events for the view: the refund-accepted message, and the server's PayEntity used
     * to launch payment.
     */
    public SingleLiveEvent<String> refundMessageEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<PayEntity> payEvent = new SingleLiveEvent<>();
    public ObservableField<String> rechargeText = new ObservableField<>("");
    /**
     * Unlike the ObservableInt fields, this one starts null until closeBackOutCommand or a
     * successful requestBackOut sets GONE.
     */
    public ObservableField<Integer> backOutVisibility = new ObservableField<>();
    /**
     * Bank form fields. requestBackOut refuses to submit unless all three are non-empty; each
     * starts as an empty string.
     */
    public ObservableField<String> username = new ObservableField<>("");
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankCard = new ObservableField<>("");


    /**
     * Finds the item's index with List.indexOf, which gives -1 if the item is absent, and also
     * opens PayActivity to buy that card. Status 2 marks a card purchase; actionCommand uses
     * status 1 for a plain deposit.
     */
    public int getItemPosition(DepositItemViewModel itemViewModel) {
        int position = depositItems.indexOf(itemViewModel);
        Bundle bundle = new Bundle();
        bundle.putInt("status", 2);
        bundle.putString("amount", itemViewModel.item.get().getCashAmount());
        // Concatenation turns the id into a String; for example, id 15 gives ruleId "15".
        bundle.putString("ruleId", itemViewModel.item.get().getId() + "");
        startActivity(PayActivity.class, bundle);
        return position;
    }


    /**
     * Builds every binding command and sets the paging values. No request starts here; the view
     * must call initView and request.
     */
    public DepositViewModel(Application application, AppRepository model) {
        super(application, model);
        // instances that are created but never kept
        new SingleLiveEvent<>();
        new ObservableInt();
        new ObservableField<>("");

        closeBackOutCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                backOutVisibility.set(View.GONE);
            }
        });

        backOutCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                requestBackOut();
            }
        });

        closeRefundCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                refundVisibility.set(View.GONE);
            }
        });
        refundCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                requestOut();
            }
        });

        actionCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Each label matches one that request() or requestNetWork() sets. Any other value,
                // such as the initial empty string before a reply arrives, does nothing here.
                if ("去骑行".equals(actionType.get())) {
                    startActivity(MapActivity.class);
                } else if ("退押金".equals(actionType.get())) {
                    // A refund does not start at once: the reason list must load first, and the
                    // panel opens only when it arrives.
                    requestSystemParam();
                } else if ("去补缴".equals(actionType.get())) {
                    // Pays the shortfall. amount here is needNepositValue from request() when the
                    // server set it.
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 1);
                    bundle.putString("amount", amount);
                    startActivity(PayActivity.class, bundle);
                } else if ("缴押金".equals(actionType.get())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 1);
                    bundle.putString("amount", amount);
                    startActivity(PayActivity.class, bundle);
                }
                // Runs after every branch, including the case where no label matched.
                if (clickedLayout != null) {
                    clickedLayout.setSelected(false);
                }
            }
        });
        finishCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });

        // Fixed paging for requestList: the first page of 100 items.
        pageSize = 100;
        page = 1;

        // commands that are created but never kept
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                paymentType = 1;
            }
        });
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                paymentType = 2;
            }
        });
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                identityVisibility.set(View.GONE);
            }
        });
        // payInProgress is set before the request goes out, so a second tap ignores the click
        // until a reply or result event clears it.
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // The card flag picks which endpoint receives the payment type.
                if (!payInProgress) {
                    payInProgress = true;
                    if (useDepositCard) {
                        requestPayCard();
                    } else {
                        requestPay();
                    }
                }
            }
        });
    }

    /**
     * Shows the last cached depositValue straight away, using the value requestNetWork stores, so
     * the amount text has a value before request() replies.
     */
    public void initView() {
        depositDesc.set("押金可退，实时到账");
        depositAmountText.set(AppCache.getInstance().getString("depositValue") + "元");
        amount = AppCache.getInstance().getString("depositValue");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Listens for both payment result types on the main thread; both subscriptions are added to
     * RxSubscriptions so removeRxBus can remove them.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        wxPayDisposable = RxBus.getDefault().toObservable(WxPayResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayResult>() {
                    @Override
                    public void accept(WxPayResult wxPayResult) throws Exception {
                        // Any result, even a failure, allows the pay command to run again.
                        payInProgress = false;
                        // Code 0 closes the screen after a success, -2 reports a cancel, and every
                        // other code reports a failure; the last two leave the screen open.
                        switch (wxPayResult.error_code) {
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
        RxSubscriptions.add(wxPayDisposable);

        aliPayDisposable = RxBus.getDefault().toObservable(AliPayResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliPayResult>() {
                    @Override
                    public void accept(AliPayResult payResultEvent) throws Exception {
                        payInProgress = false;
                        // The result status string chooses the message below.
                        String payResult = payResultEvent.getResultStatus();
                        Log.i("支付信息", payResultEvent.toString());
                        // "9000" counts as success and closes the screen, and "4000" as failure.
                        // Any other status is treated as a cancel; this includes null, because
                        // TextUtils.equals returns false when only one side is null.
                        if (TextUtils.equals(payResult, "9000")) {
                            finish();
                            // paymentType 0 switches each message to credit-authorisation wording.
                            if (paymentType == 0) {
                                ToastUtils.showLong("芝麻信用授权成功");
                            } else {
                                ToastUtils.showLong("支付成功");
                            }
                        } else if (TextUtils.equals(payResult, "4000")) {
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
        RxSubscriptions.add(aliPayDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(wxPayDisposable);
        RxSubscriptions.remove(aliPayDisposable);
    }

    /**
     * Loads wallet state with an empty parameter map and turns it into screen text. It also caches
     * depositState in AppCache for other screens.
     */
    public void request() {
        HashMap<String, String> map = new HashMap<>();
        model.walletInfo(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<WalletEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {

                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<WalletEntity> response) {
                        // Only a successful reply changes the screen; any other reply only shows
                        // the server message.
                        if (response.isOk()) {
                            AppCache.getInstance().put("depositState", response.getResult().getDepositState());
                            // depositState "1" means a deposit is held. The labels set next assume
                            // no shortfall, and the nested check replaces them if there is one.
                            if (response.getResult().getDepositState().equals("1")) {
                                headerText.set("已缴纳押金");
                                depositAmountText.set(response.getResult().getDeposit() + "元");
                                depositDesc.set("您已获得骑行资格");
                                actionType.set("退押金");
                                depositTitle.set("押金");
                                // A shortfall replaces the labels set just above and moves amount
                                // to needDepositValue, so the action button then pays the
                                // difference.
                                if (response.getResult().getNeedDeposit().equals("1")) {
                                    headerText.set("您需要补缴押金");
                                    depositDesc.set("补缴押金");
                                    actionType.set("去补缴");
                                    depositAmountText.set(response.getResult().getNeedDepositValue() + "元");
                                    amount = response.getResult().getNeedDepositValue();
                                }


                            } else {
                                // No deposit is held. Branch order matters: an owned deposit card
                                // wins over any needDeposit value. needDeposit "0" means
                                // deposit-free riding, "1" means a deposit is due, and "2" means
                                // cards must be bought. Any other value changes only depositTitle.
                                depositTitle.set("押金");
                                if (response.getResult().getHasDepositCard().equals("1")) {
                                    headerText.set(response.getResult().getDepositCard().getRuleName());
                                    depositAmountText.set(response.getResult().getDepositCard().getPrice() + "元");
                                    depositDesc.set(response.getResult().getDepositCard().getRemark());
                                    actionType.set("去骑行");
                                    depositTitle.set("用车资格卡");
                                } else if (response.getResult().getNeedDeposit().equals("0")) {
                                    depositTitle.set("免押骑行");
                                    headerText.set("免押骑行");
                                    depositAmountText.set("");
                                    depositDesc.set("您的信誉良好，无需缴纳押金");
                                    actionType.set("去骑行");
                                } else if (response.getResult().getNeedDeposit().equals("1")) {
                                    // Example: needDeposit "1" with needDepositValue "99" calls
                                    // requestNetWork, then sets amount to "99". requestNetWork's
                                    // reply later reads amount when it builds rechargeText.
                                    requestNetWork();
                                    depositAmountText.set(response.getResult().getNeedDepositValue() + "元");
                                    amount = response.getResult().getNeedDepositValue();
                                } else if (response.getResult().getNeedDeposit().equals("2")) {
                                    // Hides the card section and loads the purchasable cards into
                                    // depositItems.
                                    cardVisibility.set(View.GONE);
                                    depositTitle.set("用车资格卡");
                                    requestList();

                                }
                            }

                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Joins the itemValue of each checked reason with commas and then drops the trailing comma.
     * For example, checked values "1" and "3" build "1,3," and return "1,3". With nothing checked
     * it returns an empty string.
     */
    private String getSelectType() {
        StringBuffer buffer = new StringBuffer();
        for (ReasonItemViewModel reasonItemViewModel : reasonItems) {
            if (reasonItemViewModel.item.get().isCheck()) {
                buffer.append(reasonItemViewModel.item.get().getItemValue() + ",");
            }

        }
        return buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
    }

    /**
     * Submits the refund: the comma-joined reason values as refundType, plus the free text.
     */
    public void requestOut() {
        String type = getSelectType();
        HashMap map = new HashMap();
        map.put("refundType", type);
        map.put("refundDesc", refundDesc.get());
        model.walletApplyDeposit(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<WalletEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {

                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<WalletEntity> response) {
                        // Success only posts a message event; the view decides how to show it.
                        if (response.isOk()) {
                            refundMessageEvent.setValue("退押金已受理，将在3-5个工作日内到账，请注意查收。");

                        } else if (response.getCode() == 6008) {
                            refundVisibility.set(View.GONE);
                            ToastUtils.showLong(response.getMessage());
                            startActivity(RefundDepositFragment.class);
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Checks that all three bank fields are filled before any request is sent; an empty one gives
     * a toast and an early return.
     */
    public void requestBackOut() {
        if (bankName.get().length() == 0 || bankCard.get().length() == 0 || username.get().length() == 0) {
            ToastUtils.showLong("请填写完整");
            return;
        }
        HashMap map = new HashMap();
        map.put("bankName", bankName.get());
        map.put("bankCard", bankCard.get());
        map.put("username", username.get());
        model.walletSubmitDepositApply(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                }).subscribe(new ResponseObserver<BaseResponse<WalletEntity>>() {

            @Override
            public void onComplete() {
                dismissDialog();
            }

            @Override
            public void onError(Throwable e) {

                dismissDialog();
            }

            @Override
            public void onNext(BaseResponse<WalletEntity> response) {
                // Only success hides the bank panel; a failure keeps it open so the user can
                // correct the fields.
                if (response.isOk()) {
                    ToastUtils.showLong("提交成功");
                    backOutVisibility.set(View.GONE);
                } else {
                    ToastUtils.showLong(response.getMessage());
                }

            }
        });
    }

    /**
     * Loads purchasable deposit cards into depositItems. A ResponseThrowable error shows its
     * message as a short toast.
     */
    public void requestList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        model.goodList(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<DepositEntity>>() {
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
                    public void onNext(BaseResponse<DepositEntity> depositEntityBaseResponse) {
                        if (depositEntityBaseResponse.isOk()) {
                            // Clearing first makes a repeat load replace the list instead of
                            // appending to it.
                            depositItems.clear();
                            for (DepositEntity.ItemsBean itemsBean : depositEntityBaseResponse.getResult().getItems()) {

                                // Each row gets this ViewModel along with its data.
                                DepositItemViewModel itemViewModel = new DepositItemViewModel(DepositViewModel.this, itemsBean);

                                depositItems.add(itemViewModel);

                            }
                        } else {
                            ToastUtils.showLong(depositEntityBaseResponse.getMessage());

                        }

                    }
                });
    }

    /**
     * Fetches deposit charge details for a user who owes a deposit. The reply's result has no
     * declared type, so it is read as generic JSON.
     */
    public void requestNetWork() {
        HashMap<String, Object> map = new HashMap<>();
        model.getDepositCharge(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse>() {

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
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isOk()) {
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            // The untyped result is turned into text and parsed again so
                            // depositValue and depositDesc can be read by key.
                            JsonElement element = parser.parse(baseResponse.getResult().toString());
                            // Caches the value for initView on a later visit.
                            AppCache.getInstance().put("depositValue", element.getAsJsonObject().get("depositValue").getAsString());
                            headerText.set("您需要缴押金");
                            depositDesc.set(element.getAsJsonObject().get("depositDesc").getAsString());
                            // Uses the amount field, which request() sets from needDepositValue,
                            // not the depositValue read just above.
                            rechargeText.set("充值押金" + amount + "元");
                            actionType.set("缴押金");
                            // A due amount of exactly "0" hides the card section.
                            if (amount.equals("0")) {
                                cardVisibility.set(View.GONE);
                            }
                        } else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Deposit payment by amount. requestPayCard() sends the chosen card's ruleId instead. Both hand
     * the server's PayEntity to the view through payEvent to start the third-party payment.
     */
    public void requestPay() {
        // The amount goes as a string and paymentType as an int.
        HashMap<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("paymentType", paymentType);
        model.walletAddDeposit(map)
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

                        dismissDialog();

                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<PayEntity> payEntityBaseResponse) {
                        // Clearing the guard before checking the result lets the user retry after
                        // any server reply.
                        payInProgress = false;
                        if (payEntityBaseResponse.isOk()) {
                            payEvent.setValue(payEntityBaseResponse.getResult());
                        } else {
                            // Codes 2 and 5 hide the identity panel and open IdentityFragment; the
                            // server message is shown in every failure case.
                            if (payEntityBaseResponse.getCode() == 2 || payEntityBaseResponse.getCode() == 5) {
                                identityVisibility.set(View.GONE);
                                startActivity(IdentityFragment.class);
                            }
                            ToastUtils.showLong(payEntityBaseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Mirrors requestPay, but sends ruleId to the card endpoint in place of amount, and handles
     * the reply the same way, identity redirect included.
     */
    public void requestPayCard() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ruleId", ruleId);
        map.put("paymentType", paymentType);
        model.depositCardAdd(map)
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

                        dismissDialog();

                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<PayEntity> payEntityBaseResponse) {
                        payInProgress = false;
                        if (payEntityBaseResponse.isOk()) {
                            payEvent.setValue(payEntityBaseResponse.getResult());
                        } else {
                            if (payEntityBaseResponse.getCode() == 2 || payEntityBaseResponse.getCode() == 5) {
                                identityVisibility.set(View.GONE);
                                startActivity(IdentityFragment.class);
                            }
                            ToastUtils.showLong(payEntityBaseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns silently when the repository reports no login. Otherwise it asks for the
     * REFUND_DEPOSIT_REASON dictionary to fill the refund reason list.
     */
    public void requestSystemParam() {
        if (!model.isLogin()) {
            return;
        }
        HashMap<String, Object> criteria = new HashMap<>();
        List<String> dictCodeList = new ArrayList<>();
        dictCodeList.add("REFUND_DEPOSIT_REASON");
        criteria.put("dictCodeList", dictCodeList);
        model.getSystemParam(criteria)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //显示loading
                        showDialog("获取用户信息...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<DicEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();

                    }

                    @Override
                    public void onNext(BaseResponse<DicEntity> dicEntityBaseResponse) {
                        // The dialog is dismissed here as well as in onComplete, so it closes as
                        // soon as data arrives.
                        dismissDialog();

                        if (dicEntityBaseResponse.isOk()) {
                            if (dicEntityBaseResponse.getResult() != null) {
                                // Rebuilds the list with every reason unchecked, so a reopened
                                // panel starts clean. The panel is shown only when a non-null
                                // result arrives.
                                reasonItems.clear();
                                for (DicEntity.Item item : dicEntityBaseResponse.getResult().getREFUND_DEPOSIT_REASON()) {
                                    ReasonItemViewModel reasonItemViewModel = new ReasonItemViewModel(DepositViewModel.this, item);
                                    reasonItemViewModel.item.get().setCheck(false);
                                    reasonItems.add(reasonItemViewModel);
                                }
                                refundVisibility.set(View.VISIBLE);

                            }

                        } else {
                            ToastUtils.showLong(dicEntityBaseResponse.getMessage());

                        }
                    }
                });
    }
}
