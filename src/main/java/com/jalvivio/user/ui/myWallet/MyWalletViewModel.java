/*
 * Backs a wallet screen through data binding: observable fields hold display strings and
 * visibilities, and the BindingCommand fields react to taps by opening container fragments,
 * showing toasts or firing single-shot events for the observing view. request() loads wallet data
 * and turns it into the deposit, balance, coupon, credit and helmet texts. depositCommand and
 * helmetRefundCommand decide what to do by comparing those texts, so their result depends on
 * request() having run first. A failed bank-account refund makes requestOut() reveal a
 * bank-account form; its fields feed requestBackOut() through submitCommand, and cancelCommand
 * hides the form again. Each request shows its result as a toast, and some close the screen on
 * success.
 */
package com.jalvivio.user.ui.myWallet;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.UserEntity;
import com.jalvivio.user.entity.WalletEntity;
import com.jalvivio.user.ui.balance.BalanceFragment;
import com.jalvivio.user.ui.coupon.CouponGroupFragment;
import com.jalvivio.user.ui.cycling.CyclingGroupFragment;
import com.jalvivio.user.ui.deposit.DepositFragment;
import com.jalvivio.user.ui.integral.IntegralListFragment;
import com.jalvivio.user.ui.invite.InviteFragment;
import com.jalvivio.user.ui.myInfo.InfoListFragment;
import com.jalvivio.user.ui.set.SetListFragment;
import com.jalvivio.user.ui.strokeList.fragment.StrokeListFragment;
import com.jalvivio.user.ui.userInfo.UserInfoFragment;
import com.jalvivio.user.ui.walletDetail.WalletDetailListFragment;
import com.jalvivio.user.ui.webView.WebViewFragment;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.RxUtils;
import unnamed.ResponseObserver;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class MyWalletViewModel extends BaseViewModel<AppRepository> {
    /**
     * The payee name, bank name and card number start as empty strings, so requestBackOut() can
     * call length() on them before the user types anything.
     */
    public ObservableField<String> userName = new ObservableField<>("");
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankCard = new ObservableField<>("");

    /**
     * Visibility of the bank-account form: set to VISIBLE only by requestOut() on code 6008, and
     * set to GONE by cancelCommand or by a successful requestBackOut(). It has no initial value.
     */
    public ObservableField<Integer> backOutVisibility = new ObservableField<>();
    public ObservableField<Integer> helmetVisibility = new ObservableField<>();
    /**
     * The label is both shown and tested: helmetRefundCommand compares it with the refund label
     * that request() writes. The pay label is the default before any response.
     */
    public ObservableField<String> helmetDepositLabel = new ObservableField<>("缴纳头盔诚信金");
    public ObservableField<String> helmetAmount = new ObservableField<>("");


    public ObservableField<UserEntity.DataBean> userInfo = new ObservableField<>();
    public ObservableField<String> verifyStatus = new ObservableField<>("");

    /**
     * Fired with no payload when depositCommand runs while model.isDeposit() is true. The view
     * decides what follows.
     */
    public SingleLiveEvent depositEvent = new SingleLiveEvent();
    public SingleLiveEvent refundEvent = new SingleLiveEvent();
    /**
     * Carries "0" when the helmet label offers a refund and "1" otherwise; see
     * helmetRefundCommand.
     */
    public SingleLiveEvent<String> helmetRefundEvent = new SingleLiveEvent<>();


    public ObservableField<WalletEntity> wallet = new ObservableField<>();
    public ObservableField<String> availableDeposit = new ObservableField<>("");
    public ObservableField<String> presentAmountText = new ObservableField<>("");
    public ObservableField<String> availableRecharge = new ObservableField<>("");
    public ObservableField<String> couponTotal = new ObservableField<>("");
    /**
     * Holds one of four labels written by request(). depositCommand matches two of them exactly,
     * so changing a label text in one place must be mirrored in the other.
     */
    public ObservableField<String> depositStatus = new ObservableField<>("");
    public ObservableField<String> depositValidity = new ObservableField<>("");
    public ObservableField<String> depositAction = new ObservableField<>("");
    public ObservableField<String> bicycleCardStatus = new ObservableField<>("");
    public ObservableField<String> creditPointText = new ObservableField<>("");
    /**
     * The raw credit value from the last wallet response, kept apart from the formatted
     * creditPointText so creditPointCommand can pass it on unformatted.
     */
    public String creditPoint = "";

    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand setCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(SetListFragment.class.getCanonicalName());
        }
    });

    public BindingCommand personalInfoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            startContainerActivity(InfoListFragment.class.getCanonicalName());
        }
    });

    public BindingCommand strokeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(StrokeListFragment.class.getCanonicalName());
        }
    });

    public BindingCommand couponCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(CouponGroupFragment.class.getCanonicalName());
        }
    });

    /**
     * When model.isDeposit() is false, the deposit page opens unless request() has already
     * labelled the user as riding deposit-free in this area or as having a deposit card; those two
     * cases only show a toast. Before any response the status is "", which matches neither label,
     * so the deposit page opens.
     */
    public BindingCommand depositCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!model.isDeposit()) {
                if (depositStatus.get().equals("当前区域免押骑行")) {
                    ToastUtils.showLong("当前区域免押骑行");
                } else if (depositStatus.get().equals("已获取用车资格")) {
                    ToastUtils.showLong("已获取用车资格");
                } else {
                    startContainerActivity(DepositFragment.class.getCanonicalName());
                }

            } else {
                depositEvent.call();
            }

        }
    });

    /**
     * Unlike depositCommand, this ignores depositStatus and opens the deposit page whenever
     * model.isDeposit() is false. Otherwise it does nothing.
     */
    public BindingCommand applyDepositCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!model.isDeposit()) {
                startContainerActivity(DepositFragment.class.getCanonicalName());
            }

        }
    });

    public BindingCommand infoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(UserInfoFragment.class.getCanonicalName());
        }
    });

    public BindingCommand bicycleCardCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(CyclingGroupFragment.class.getCanonicalName());
        }
    });

    public BindingCommand chargeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public BindingCommand inviteCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(InviteFragment.class.getCanonicalName());
        }
    });

    public BindingCommand callPhoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Falls back to the built-in number when the cache has no service phone under this
            // key.
            String phone = AppCache.getInstance().getString("PROTOCOL_ABOUT_US_SERVICEPHONE", "4000000000");
            // Application is not an Activity context, so FLAG_ACTIVITY_NEW_TASK is required to
            // start an activity from it. ACTION_DIAL only opens the dialer with the number filled
            // in; the user still places the call.
            getApplication().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    });

    public BindingCommand howToCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The web page address comes from AppCache and is passed with a fixed title in the
            // Bundle handed to the container for WebViewFragment.
            Bundle bundle = new Bundle();
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_CLOSE_LOCK"));
            bundle.putString("title", "如何还车");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand joinCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_JOIN_US"));
            bundle.putString("title", "加入我们");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand creditPointCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes the raw credit value stored by the last request(), or "" if no wallet
            // response has arrived yet.
            Bundle bundle = new Bundle();
            bundle.putString("integral", creditPoint);
            startContainerActivity(IntegralListFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand balanceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(BalanceFragment.class.getCanonicalName());
        }
    });

    public BindingCommand refundCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only signals the view. The refund request itself is a separate public method.
            refundEvent.call();
        }
    });

    public BindingCommand walletDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(WalletDetailListFragment.class.getCanonicalName());
        }
    });

    public BindingCommand helmetRefundCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // request() sets the refund label only when the wallet reports a paid helmet amount.
            // With the default label or the pay label the event carries "1". Example:
            // hasHelmetAmount "1" gives the refund label, and a tap emits "0".
            if (helmetDepositLabel.get().equals("退还头盔诚信金")) {
                helmetRefundEvent.setValue("0");
            } else {
                helmetRefundEvent.setValue("1");
            }
        }
    });

    public BindingCommand wechatCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
           ToastUtils.showLong("暂无");
        }
    });

    public BindingCommand notificationCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showLong("暂无");
        }
    });

    public BindingCommand messageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showLong("暂无");
        }
    });

    public MyWalletViewModel(Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * Loads the wallet and rewrites every wallet-derived field. Call it before depositCommand or
     * helmetRefundCommand are used. It also runs again after each refund response.
     */
    public void request() {

        HashMap<String, String> params = new HashMap<>();


        // Each request in this class follows the same chain: the schedulers transformer first,
        // then the exception transformer. The view model itself is passed as the first
        // doOnSubscribe consumer, so it receives the Disposable, and a progress dialog opens on
        // subscribe. That dialog is closed in both onComplete and onError.
        model.walletInfo(params).compose(RxUtils.schedulersTransformer())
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


                        // On a failed response no field is changed; the server message is shown
                        // and the screen keeps the values from the previous load.
                        if (response.isOk()) {
                            wallet.set(response.getResult());

                            // The deposit state also goes into the app-wide cache under
                            // "depositState", outside this view model.
                            AppCache.getInstance().put("depositState", response.getResult().getDepositState());

                            availableDeposit.set(response.getResult().getAvailableDeposit() + "");
                            // For example, a present amount of 10 reads as "(包含赠送金额10元)"; the
                            // amount is concatenated as returned, with no formatting.
                            presentAmountText.set("(包含赠送金额" + response.getResult().getPresentAmount() + "元)");
                            availableRecharge.set(response.getResult().getAvailableRecharge() + "元");
                            couponTotal.set(response.getResult().getCouponTotal() + "张");

                            // The branches are checked in priority order: a paid deposit first,
                            // then a deposit card, then a deposit-free area, and only then the
                            // no-qualification state. If a paid deposit and a deposit card are
                            // both reported, the paid deposit wins.
                            if (response.getResult().getDepositState().equals("1")) {
                                depositStatus.set("已缴纳押金" + response.getResult().getDeposit() + "元");
                                depositValidity.set("永久");
                                depositAction.set("查看详情");
                            } else if (response.getResult().getHasDepositCard().equals("1")) {
                                depositStatus.set("已获取用车资格");
                                depositAction.set("查看详情");

                                // The card type picks the unit: type "1" counts rides and any
                                // other type counts days. Example: type "1" with number "5" gives
                                // "5次", and type "2" with "30" gives "30天".
                                if (response.getResult().getDepositCardType().equals("1")) {
                                    // 次数
                                    depositValidity.set(response.getResult().getDepositCardNum() + "次");

                                } else {
                                    depositValidity.set(response.getResult().getDepositCardNum() + "天");
                                }

                                // This check comes after the unit is applied, so a number of "-1"
                                // overrides "-1次" or "-1天" with the permanent label.
                                if (response.getResult().getDepositCardNum().equals("-1")) {
                                    depositValidity.set("永久");
                                }

                            } else if (response.getResult().getNeedDeposit().equals("0")) {
                                depositStatus.set("当前区域免押骑行");
                                depositValidity.set("当前区域");
                                depositAction.set("查看详情");
                            } else {
                                // No qualification, so no validity from an earlier response.
                                depositStatus.set("未获取用车资格");
                                depositValidity.set("");
                                depositAction.set("立即获取");
                            }

                            // Example: a credit value of 100 shows as "积分100分", while creditPoint
                            // keeps the plain "100".
                            creditPointText.set("积分" + response.getResult().getCreditPoint() + "分");
                            creditPoint = response.getResult().getCreditPoint();

                            if (response.getResult().getHasBicycleCard().equals("1")) {
                                bicycleCardStatus.set("有");
                            } else {
                                bicycleCardStatus.set("无");
                            }

                            // A paid helmet amount takes precedence over a required one; the label
                            // then drives helmetRefundCommand. INVISIBLE in the last branch hides
                            // the row but keeps its layout space, and leaves the label and amount
                            // as they were.
                            if (response.getResult().getHasHelmetAmount().equals("1")) {
                                helmetVisibility.set(View.VISIBLE);
                                helmetDepositLabel.set("退还头盔诚信金");
                                helmetAmount.set(response.getResult().getHelmetAmount());
                            } else if (response.getResult().getNeedHelmetAmount().equals("1")) {
                                helmetVisibility.set(View.VISIBLE);
                                helmetDepositLabel.set("缴纳头盔诚信金");
                                helmetAmount.set(response.getResult().getNeedHelmetAmountValue());
                            } else {
                                helmetVisibility.set(View.INVISIBLE);
                            }

                        }else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            backOutVisibility.set(View.GONE);
        }
    });

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            requestBackOut();
        }
    });

    public void requestBackOut() {

        // All three form fields must be non-empty. Example: a bank name and card number with an
        // empty payee name stops here with a toast, and no request is sent.
        if (bankName.get().length() == 0 || bankCard.get().length() == 0 || userName.get().length() == 0) {
            ToastUtils.showLong("请填写完整");
            return;
        }

        // The name field is sent under the key "username", which differs from the field name
        // userName.
        HashMap<String, String> params = new HashMap<>();

        params.put("bankName", bankName.get());
        params.put("bankCard", bankCard.get());
        params.put("username", userName.get());

        model.walletSubmitDepositApply(params).compose(RxUtils.schedulersTransformer())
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

                        // Success is judged by code 0 here, not by isOk() as in request(). On
                        // success the form is hidden; on failure it stays open so the user can
                        // correct it.
                        if (response.getCode() == 0) {
                            ToastUtils.showLong("提交成功");
                            backOutVisibility.set(View.GONE);
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    public void requestMoneyBack() {

        // The refund request is sent with an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();

        model.walletApplyRefund(params).compose(RxUtils.schedulersTransformer())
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

                        // The wallet reload runs before the code is checked, so it runs on success
                        // and on failure alike, and then reopens the progress dialog through
                        // request()'s own subscribe.
                        request();

                        if (response.getCode() == 0) {

                            ToastUtils.showLong("提交成功");

                            // On success the screen closes right after the reload has been
                            // started.
                            finish();
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    public void requestMoneyBackHelment() {

        // Like requestMoneyBack(), but for the helmet amount: it sends an empty map, reloads the
        // wallet, and closes the screen on code 0.
        HashMap<String, Object> params = new HashMap<>();

        model.refundHelmetAmount(params).compose(RxUtils.schedulersTransformer())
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

                        request();

                        if (response.getCode() == 0) {

                            ToastUtils.showLong("提交成功");

                            finish();
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the deposit request with an empty map. The outcome is one of three: code 0 closes the
     * screen, code 6008 opens the bank-account form while showing the server message, and any
     * other code shows the message only.
     */
    public void requestOut() {

        HashMap<String, Object> params = new HashMap<>();

        model.walletApplyDeposit(params).compose(RxUtils.schedulersTransformer())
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

                        if (response.getCode() == 0) {

                            ToastUtils.showLong("提交成功");

                            finish();
                        } else if (response.getCode() == 6008) {
                            // show the bank account form for a manual refund
                            backOutVisibility.set(View.VISIBLE);
                            ToastUtils.showLong(response.getMessage());
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }


    /**
     * Loads the user profile without a progress dialog of its own on subscribe, saves it through
     * the repository, and derives the verification label.
     */
    public void requestUserInfo() {

        HashMap<String, Object> params = new HashMap<>();

        model.userInfo(params).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<UserEntity.DataBean>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<UserEntity.DataBean> response) {


                        if (response.getCode() == 0) {
                            // A successful code with a null result leaves userInfo and
                            // verifyStatus unchanged and shows nothing.
                            if (response.getResult() != null) {
                                model.saveUserInfo(response.getResult());
                                userInfo.set(response.getResult());
                                // Only verifyState "1" counts as verified; any other value gives
                                // the unverified label.
                                if (userInfo.get().getVerifyState().equals("1")) {
                                    verifyStatus.set("已认证");
                                } else {
                                    verifyStatus.set("未认证");
                                }
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }


}
