/*
 * Backs a wallet and account screen through data binding: public observable fields hold display
 * text and View visibility values, and public BindingCommands open a fragment in a container
 * activity, toggle a form, raise an event or show a toast. Six methods call the repository through
 * a similar RxJava chain and write the results into those fields. request() turns wallet flags
 * into deposit and helmet text, and requestUserInfo() fills the profile fields. requestOut() can
 * reveal a bank-details form when the server answers code 6008; submitCommand then sends that form
 * through requestBackOut(). The two refund calls re-run request() once any response arrives.
 */
package com.jalvivio.user.ui.wallet.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.UserEntity;
import com.jalvivio.user.entity.WalletEntity;
import com.jalvivio.user.ui.balance.BalanceFragment;
import com.jalvivio.user.ui.coupon.CouponGroupFragment;
import com.jalvivio.user.ui.customerService.CustomerServiceFragment;
import com.jalvivio.user.ui.deposit.DepositFragment;
import com.jalvivio.user.ui.helmet.HelmetCardFragment;
import com.jalvivio.user.ui.integral.IntegralListFragment;
import com.jalvivio.user.ui.myInfo.InfoListFragment;
import com.jalvivio.user.ui.myWallet.MyWalletFragment;
import com.jalvivio.user.ui.purchasedCycling.PurchasedCyclingFragment;
import com.jalvivio.user.ui.reservation.ReservationGroupFragment;
import com.jalvivio.user.ui.set.SetListFragment;
import com.jalvivio.user.ui.strokeList.fragment.StrokeListFragment;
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
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Extends BaseViewModel typed on AppRepository, so the inherited model field is the repository
 * that every request method and applyDepositCommand call into.
 */
public class WalletViewModel extends BaseViewModel<AppRepository> {

    /**
     * Holds the last non-null user record from requestUserInfo(). phone, verifyState and
     * messageVisible are derived from it in the same step.
     */
    public ObservableField<UserEntity.DataBean> userInfo;
    public ObservableField<String> phone;
    public ObservableField<String> verifyState;
    /**
     * Starts GONE and becomes VISIBLE only when the user record reports newMessage "1". It holds
     * View visibility constants, not text.
     */
    public ObservableInt messageVisible = new ObservableInt(View.GONE);

    /**
     * Bank form inputs read by requestBackOut(). They start as empty strings, so the length checks
     * there reject an untouched form.
     */
    public ObservableField<String> username = new ObservableField<>("");
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankCard = new ObservableField<>("");
    /**
     * Visibility of the bank form. It has no initial value, becomes VISIBLE only from requestOut()
     * on code 6008, and returns to GONE from cancelCommand or a successful requestBackOut().
     */
    public ObservableField<Integer> backOutVisible = new ObservableField<>();
    /**
     * Helmet row visibility, label and amount are rewritten by request(). When the row is hidden,
     * the label and amount keep their earlier values.
     */
    public ObservableField<Integer> helmetVisible = new ObservableField<>();
    public ObservableField<String> helmetLabel = new ObservableField<>("去缴纳");
    public ObservableField<String> helmetAmount = new ObservableField<>("");

    public SingleLiveEvent hideEvent;
    /**
     * refreshEvent is raised only by refreshCommand. The observing view decides what a refresh
     * does.
     */
    public SingleLiveEvent refreshEvent;
    public SingleLiveEvent<String> messageEvent;


    /**
     * Wallet display strings filled by request(). All start empty, so bindings show nothing before
     * the first ok response.
     */
    public ObservableField<String> availableDeposit;
    public ObservableField<String> presentAmountText;
    public ObservableField<String> availableRecharge;
    public ObservableField<String> couponTotal;
    public ObservableField<String> depositStatus;
    public ObservableField<String> depositValidity;
    public ObservableField<String> depositAction;
    /**
     * bicycleCard carries the flag "1" or "0" rather than display text. creditPoints carries the
     * already formatted points text that creditPointCommand forwards.
     */
    public ObservableField<String> bicycleCard;
    public ObservableField<String> creditPoints;

    public BindingCommand finishCommand;
    public BindingCommand couponCommand;
    public BindingCommand depositCommand;
    public BindingCommand noopCommand;
    public BindingCommand strokeListCommand;
    public BindingCommand purchasedCyclingCommand;
    public BindingCommand balanceCommand;
    public BindingCommand myWalletCommand;
    public BindingCommand customerServiceCommand;
    public BindingCommand setListCommand;
    public BindingCommand reservationCommand;
    public BindingCommand infoCommand;
    public BindingCommand helmetCardCommand;
    public BindingCommand howToReturnCommand;
    /**
     * Several commands share one declaration, and each is assigned in the constructor.
     */
    public BindingCommand cancelCommand, submitCommand, applyDepositCommand, creditPointCommand, refreshCommand, walletDetailCommand, joinCommand, wechatCommand, notificationCommand, messageCommand;

    /**
     * Builds every command and initializes the fields left unassigned at declaration. The command
     * bodies read fields only when tapped, so the order of assignments here does not matter to
     * them.
     */
    public WalletViewModel(Application application, AppRepository repository) {
        super(application, repository);
        // Hides the bank form without sending anything; the typed values stay in their fields.
        this.cancelCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                backOutVisible.set(View.GONE);
            }
        });

        // Both validation and the submit request live in requestBackOut().
        this.submitCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                requestBackOut();
            }
        });

        // userInfo starts with no value and is filled only by requestUserInfo().
        userInfo = new ObservableField<>();
        this.phone = new ObservableField<>("");
        this.verifyState = new ObservableField<>("");
        this.hideEvent = new SingleLiveEvent();
        this.refreshEvent = new SingleLiveEvent();
        this.messageEvent = new SingleLiveEvent();

        this.availableDeposit = new ObservableField<>("");
        this.presentAmountText = new ObservableField<>("");
        this.availableRecharge = new ObservableField<>("");
        this.couponTotal = new ObservableField<>("");
        this.depositStatus = new ObservableField<>("");
        this.depositValidity = new ObservableField<>("");
        this.depositAction = new ObservableField<>("");
        this.bicycleCard = new ObservableField<>("");
        this.creditPoints = new ObservableField<>("");

        this.finishCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });

        // Opens the fragment in the inherited container activity by passing its canonical class
        // name. The navigation commands below follow the same pattern.
        this.couponCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(CouponGroupFragment.class.getCanonicalName());
            }
        });

        this.depositCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(DepositFragment.class.getCanonicalName());
            }
        });

        // Unlike depositCommand, this opens the deposit screen only when the repository reports no
        // deposit; otherwise the tap does nothing.
        this.applyDepositCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (!model.isDeposit()) {
                    startContainerActivity(DepositFragment.class.getCanonicalName());
                }
            }
        });

        // Bound where a click must be consumed but nothing should happen.
        this.noopCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
            }
        });

        this.purchasedCyclingCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(PurchasedCyclingFragment.class.getCanonicalName());
            }
        });

        // Passes the formatted text from creditPoints, not a bare number. For a credit point of
        // 120, the "integral" extra is "积分120分"; before request() answers, it is the empty string.
        this.creditPointCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("integral", creditPoints.get());
                startContainerActivity(IntegralListFragment.class.getCanonicalName(), bundle);
            }
        });

        this.balanceCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(BalanceFragment.class.getCanonicalName());
            }
        });

        this.myWalletCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(MyWalletFragment.class.getCanonicalName());
            }
        });

        this.customerServiceCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(CustomerServiceFragment.class.getCanonicalName());
            }
        });

        this.strokeListCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(StrokeListFragment.class.getCanonicalName());
            }
        });

        // Only raises refreshEvent, leaving the reload itself to the observer.
        this.refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                refreshEvent.call();
            }
        });
        this.walletDetailCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(WalletDetailListFragment.class.getCanonicalName());
            }
        });
        this.setListCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(SetListFragment.class.getCanonicalName());
            }
        });

        this.reservationCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(ReservationGroupFragment.class.getCanonicalName());
            }
        });

        this.infoCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(InfoListFragment.class.getCanonicalName());
            }
        });
        // The URL is read from AppCache under "PROTOCOL_CLOSE_LOCK" at tap time, so it reflects
        // whatever is cached then. joinCommand below reads "PROTOCOL_JOIN_US" the same way.
        this.howToReturnCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_CLOSE_LOCK"));
                bundle.putString("title", "如何还车");
                startContainerActivity(WebViewFragment.class.getCanonicalName(),bundle);
            }
        });
        this.joinCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_JOIN_US"));
                bundle.putString("title", "加入我们");
                startContainerActivity(WebViewFragment.class.getCanonicalName(),bundle);
            }
        });
        this.helmetCardCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                startContainerActivity(HelmetCardFragment.class.getCanonicalName());
            }
        });
        // These three commands only show the "暂无" toast and open nothing.
        this.wechatCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                ToastUtils.showLong("暂无");
            }
        });
        this.notificationCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                ToastUtils.showLong("暂无");
            }
        });
        this.messageCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                ToastUtils.showLong("暂无");
            }
        });
    }


    /**
     * Loads wallet data with an empty parameter map and maps the response flags onto the wallet
     * fields. A non-ok response only shows its message and leaves every field as it was.
     */
    public void request() {
        HashMap<String, String> map = new HashMap<>();
        // The view model itself is passed as the Consumer<Disposable>, so it receives the
        // subscription's Disposable. The second doOnSubscribe then shows the loading dialog.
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
                    // The dialog is dismissed in both onComplete and onError, so whichever way the
                    // stream ends, it closes.
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<WalletEntity> baseResponse) {
                        if (baseResponse.isOk()) {
                            // depositState is cached in AppCache before any field is set, so later
                            // reads of that key see this response's value.
                            AppCache.getInstance().put("depositState", baseResponse.getResult().getDepositState());
                            // Numbers become text by string concatenation. presentAmount 5 gives
                            // "(包含赠送金额5元)", and availableRecharge 20 gives "20元".
                            WalletViewModel.this.availableDeposit.set(baseResponse.getResult().getAvailableDeposit() + "");
                            WalletViewModel.this.presentAmountText.set("(包含赠送金额" + (baseResponse.getResult().getPresentAmount()) + "元)");
                            WalletViewModel.this.availableRecharge.set(baseResponse.getResult().getAvailableRecharge() + "元");
                            WalletViewModel.this.couponTotal.set(baseResponse.getResult().getCouponTotal());
                            // Deposit text comes from a decision chain. With depositState "1", the
                            // fields become "已缴纳", "永久" and "查看详情", and needDeposit "1" then
                            // overrides only depositStatus with "去补缴". Otherwise a deposit card
                            // wins; failing that, needDeposit "0" gives the exempt text, and
                            // anything else asks the user to pay.
                            if (baseResponse.getResult().getDepositState().equals("1")) {
                                WalletViewModel.this.depositStatus.set("已缴纳");
                                WalletViewModel.this.depositValidity.set("永久");
                                WalletViewModel.this.depositAction.set("查看详情");
                                if (baseResponse.getResult().getNeedDeposit().equals("1")) {
                                    WalletViewModel.this.depositStatus.set("去补缴");
                                }
                            } else {
                                // With a card, depositValidity is set only when depositCardNum is
                                // "-1". Any other count leaves its previous value, which is empty
                                // on the first load.
                                if (baseResponse.getResult().getHasDepositCard().equals("1")) {
                                    WalletViewModel.this.depositStatus.set("已获取");
                                    WalletViewModel.this.depositAction.set("查看详情");
                                    if (baseResponse.getResult().getDepositCardNum().equals("-1")) {
                                        WalletViewModel.this.depositValidity.set("永久");
                                    }
                                } else {
                                    // Trace: depositState "0", hasDepositCard "0" and needDeposit
                                    // "1" reach the last branch, giving "去缴纳" and "立即获取" while
                                    // depositValidity keeps its earlier value.
                                    if (baseResponse.getResult().getNeedDeposit().equals("0")) {
                                        WalletViewModel.this.depositStatus.set("已免押");
                                        WalletViewModel.this.depositValidity.set("当前区域");
                                        WalletViewModel.this.depositAction.set("查看详情");
                                    } else {
                                        WalletViewModel.this.depositStatus.set("去缴纳");
                                        WalletViewModel.this.depositAction.set("立即获取");
                                    }
                                }
                            }

                            // creditPoint 120 becomes "积分120分"; bicycleCard receives only "1" or
                            // "0".
                            WalletViewModel.this.creditPoints.set("积分" + baseResponse.getResult().getCreditPoint() + "分");
                            if (baseResponse.getResult().getHasBicycleCard().equals("1")) {
                                WalletViewModel.this.bicycleCard.set("1");
                            } else {
                                WalletViewModel.this.bicycleCard.set("0");
                            }

                            // Helmet row: an existing helmet amount wins and shows "退诚信金" with
                            // that amount. Failing that, a required amount shows "去缴纳" with the
                            // amount due; otherwise the row is hidden.
                            if (baseResponse.getResult().getHasHelmetAmount().equals("1")) {
                                helmetVisible.set(View.VISIBLE);
                                helmetLabel.set("退诚信金");
                                helmetAmount.set(baseResponse.getResult().getHelmetAmount());
                            } else {
                                if (baseResponse.getResult().getNeedHelmetAmount().equals("1")) {
                                    helmetVisible.set(View.VISIBLE);
                                    helmetLabel.set("去缴纳");
                                    helmetAmount.set(baseResponse.getResult().getNeedHelmetAmountValue());
                                } else {
                                    helmetVisible.set(View.GONE);
                                }
                            }
                        } else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Checks bankName, bankCard and username in that order. The first empty one shows "请填写完整" and
     * returns before any map is built, so only a fully filled form is sent.
     */
    public void requestBackOut() {
        if (bankName.get().length() == 0) {
            ToastUtils.showLong("请填写完整");
            return;
        }

        if (bankCard.get().length() == 0) {
            ToastUtils.showLong("请填写完整");
            return;
        }

        if (username.get().length() == 0) {
            ToastUtils.showLong("请填写完整");
            return;
        }


        // The three inputs are sent unchanged, under keys matching their field names.
        HashMap map = new HashMap<>();
        map.put("bankName", bankName.get());
        map.put("bankCard", bankCard.get());
        map.put("username", username.get());
        // Submits through walletSubmitDepositApply with the same dialog handling as request():
        // shown on subscribe, dismissed on completion or error.
        model.walletSubmitDepositApply(map)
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
                    public void onNext(BaseResponse<WalletEntity> baseResponse) {
                        // Only an ok response hides the form. On failure the form stays open with
                        // its entered values, and the server message is shown.
                        if (baseResponse.isOk()) {
                            ToastUtils.showLong("提交成功");
                            backOutVisible.set(View.GONE);
                        } else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests a refund with an empty parameter map.
     */
    public void requestMoneyBack() {
        HashMap<String, Object> map = new HashMap<>();
        model.walletApplyRefund(map)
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
                    public void onNext(BaseResponse<WalletEntity> baseResponse) {
                        // request() runs before the ok check, so wallet data is reloaded after
                        // both accepted and rejected refunds. Failures that arrive through onError
                        // skip the reload.
                        request();
                        if (baseResponse.isOk()) {
                            ToastUtils.showLong("提交成功");
                            finish();
                        } else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as requestMoneyBack(), but against the helmet amount refund call: it reloads the
     * wallet on any response and finishes only on success.
     */
    public void requestMoneyBackHelment() {
        HashMap<String, Object> map = new HashMap<>();
        model.refundHelmetAmount(map)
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
                    public void onNext(BaseResponse<WalletEntity> baseResponse) {
                        request();
                        if (baseResponse.isOk()) {
                            ToastUtils.showLong("提交成功");
                            finish();
                        } else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Applies for the deposit with an empty map. There are three outcomes: success toasts and
     * finishes, code 6008 reveals the bank form and shows the server message, and any other
     * failure shows the message only.
     */
    public void requestOut() {
        HashMap<String, Object> map = new HashMap<>();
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
                    public void onNext(BaseResponse<WalletEntity> baseResponse) {
                        if (baseResponse.isOk()) {
                            ToastUtils.showLong("提交成功");
                            finish();
                        } else if (baseResponse.getCode() == 6008) {
                            backOutVisible.set(View.VISIBLE);
                            ToastUtils.showLong(baseResponse.getMessage());
                        } else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * Loads the user record. Unlike the other requests, it adds no step that shows a loading
     * dialog, though it still calls dismissDialog() when the stream ends.
     */
    public void requestUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        model.userInfo(map)
                .compose(RxUtils.schedulersTransformer())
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
                    public void onNext(BaseResponse<UserEntity.DataBean> baseResponse) {
                        if (baseResponse.isOk()) {
                            // An ok response with a null result is ignored, leaving the previous
                            // userInfo and derived fields untouched.
                            if (baseResponse.getResult() != null) {
                                // The record is saved through the repository before being exposed,
                                // and the derived fields below read it back from userInfo.
                                WalletViewModel.this.model.saveUserInfo(baseResponse.getResult());
                                WalletViewModel.this.userInfo.set(baseResponse.getResult());
                                // phone holds the mobile number passed through
                                // StringUtils.strPhone, not the raw value.
                                WalletViewModel.this.phone.set(StringUtils.strPhone(WalletViewModel.this.userInfo.get().getMobile()));
                                // Only "1" counts as verified; any other value shows "未认证".
                                if (WalletViewModel.this.userInfo.get().getVerifyState().equals("1")) {
                                    WalletViewModel.this.verifyState.set("已认证");
                                } else {
                                    WalletViewModel.this.verifyState.set("未认证");
                                }

                                // messageVisible follows the newMessage flag: "1" shows the
                                // indicator, and anything else hides it.
                                if (WalletViewModel.this.userInfo.get().getNewMessage().equals("1")) {
                                    WalletViewModel.this.messageVisible.set(View.VISIBLE);
                                } else {
                                    WalletViewModel.this.messageVisible.set(View.GONE);
                                }
                            }
                        } else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }
                });
    }
}
