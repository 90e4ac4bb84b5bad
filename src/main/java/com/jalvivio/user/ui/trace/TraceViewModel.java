/*
 * Backs the trip detail screen for one order. requestOrder fetches the detail by orderSn and
 * spreads its amounts, times and order state into the observable text and visibility fields the
 * layout binds to. requestOrderTrace, requestBanner, recommendBicycleCard and bicycleCardStatistic
 * fill the route, advertisement and riding-card parts. For an unpaid order a recharge list is
 * built with the owed amount as its first row; getItemPosition tracks the chosen row, and
 * payCommand turns that choice into a PayActivity bundle. The rating commands record a
 * satisfaction value and load comment tags, which requestSub sends with the free text before
 * reloading the detail.
 */
package com.jalvivio.user.ui.trace;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.AdvEntity;
import com.jalvivio.user.entity.BalanceListEntity;
import com.jalvivio.user.entity.CyclingEntity;
import com.jalvivio.user.entity.CyclingMoneyEntity;
import com.jalvivio.user.entity.DicEntity;
import com.jalvivio.user.entity.TraceEntity;
import com.jalvivio.user.entity.TripDetailEntity;
import com.jalvivio.user.ui.appeal.AppealActivity;
import com.jalvivio.user.ui.cycling.CyclingFragment;
import com.jalvivio.user.ui.fault.FaultFragment;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.BindingConsumer;
import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.CommentTagItemViewModel;
import androidx.core.content.ContextCompat;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.RechargeItemViewModel;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.StringUtils;
import unnamed.TimeUtils;
import unnamed.ToastUtils;

public class TraceViewModel extends BaseViewModel<AppRepository> {
    /**
     * Empty until the view assigns it. requestOrder, requestOrderTrace, recommendBicycleCard,
     * bicycleCardStatistic and requestSub all send this value as orderSn, so it must be set before
     * any of them runs.
     */
    public String orderSn = ""; //订单号
    /**
     * Written only by recommendBicycleCard. It holds the card on an ok response and is reset to
     * null when the result is null or the response is not ok. payCommand reads its cash amount and
     * rule id when isCardPayment is true, so a card must have been returned by then.
     */
    public CyclingEntity.ItemsBean bicycleCard = null; //推荐骑行卡
    /**
     * Replaced on each successful requestOrder and null before the first one. faultCommand and
     * appealCommand return early while it is null, and requestOrder uses that null to detect its
     * first load.
     */
    public TripDetailEntity tripDetail; //订单详情

    /**
     * Only appealCommand posts here; every other path shows messages through ToastUtils directly.
     */
    public SingleLiveEvent<String> toastMessage = new SingleLiveEvent<>();
    /**
     * The three icon fields start empty. Only the satisfaction commands fill them, each command
     * setting one "on" drawable and two "off" drawables.
     */
    public ObservableField<Drawable> commentIcon1 = new ObservableField<>(); //评价icon
    public ObservableField<Drawable> commentIcon2 = new ObservableField<>(); //评价icon
    public ObservableField<Drawable> commentIcon3 = new ObservableField<>(); //评价icon
    /**
     * -1 means no rating has been chosen, and requestSub rejects that value. The satisfaction
     * commands set 0, 1 or 2, and requestSub sends that same number as satisfactionDegree.
     */
    public int satisfactionDegree = -1; //-1，0,1,2
    /**
     * Index into rechargeItems, written by getItemPosition. Row 0 is always the owed-amount row
     * that requestOrder inserts first, so payCommand treats 0 as paying the order and any other
     * index as a recharge.
     */
    public int selectedIndex = 0; //选择的金额
    /**
     * The currently highlighted recharge row. getItemPosition keeps it so it can clear that row's
     * selected state before highlighting another.
     */
    public LinearLayout selectedLayout;
    /**
     * Free text that requestSub sends as comment; it starts as an empty string, not null.
     */
    public ObservableField<String> commentText = new ObservableField<>("");
    /**
     * Routes the submit tap through requestSub, which checks the rating and tags before sending
     * anything.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            requestSub();
        }
    });
    /**
     * When true, payCommand pays for the recommended riding card ahead of any recharge selection.
     * Nothing in this class sets it, so the view must.
     */
    public Boolean isCardPayment = false;

    /**
     * Rebuilt by requestSystemParam on each rating tap. getSelectType reads the check flags of
     * these rows.
     */
    public ObservableList<CommentTagItemViewModel> commentTags = new ObservableArrayList<>();
    /**
     * Each tag row is inflated from item_evaluate, with its item view model bound under the
     * variable id passed first.
     */
    public ItemBinding<CommentTagItemViewModel> commentTagItemBinding = ItemBinding.of(3, R.layout.item_evaluate);

    /**
     * Filled only for unpaid orders by requestOrder. The owed-amount row sits at index 0, followed
     * by the server's recharge options in the order they arrive.
     */
    public ObservableList<RechargeItemViewModel> rechargeItems = new ObservableArrayList<>();
    public ItemBinding<RechargeItemViewModel> rechargeItemBinding = ItemBinding.of(3, R.layout.item_balance2);
    /**
     * Starts hidden. requestOrder shows it only for an unpaid order whose detail carries a
     * non-empty recharge list.
     */
    public ObservableField<Integer> rechargeListVisibility = new ObservableField<>(View.GONE);
    /**
     * Text of the credited amount minus the owed amount, recomputed by getItemPosition on each
     * selection; see the worked example there.
     */
    public ObservableField<String> differenceAmount = new ObservableField<>("0");
    /**
     * Captured by agreementViewCommand so that agreementCheckCommand can mirror the checkbox flag
     * onto this view's selected state.
     */
    public TextView agreementView;

    public TraceViewModel(Application application, AppRepository repository) {
        super(application, repository);
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * This and unpaidSectionVisibility are set only in requestOrder's state -4 and state 2
     * branches. For any other state they keep their previous value, which is null before the first
     * detail.
     */
    public ObservableField<Integer> rechargeSectionVisibility = new ObservableField<>();
    public ObservableField<Integer> unpaidSectionVisibility = new ObservableField<>();
    public ObservableField<Integer> moveAmountVisibility = new ObservableField<>();
    /**
     * Both frugal visibilities start hidden. They are shown together only when the detail reports
     * a frugal time above 0.
     */
    public ObservableField<Integer> frugalTimeVisibility = new ObservableField<>(View.GONE); //time
    public ObservableField<Integer> frugalAmountVisibility = new ObservableField<>(View.GONE);
    /**
     * requestOrder writes identical text into this field and frugalTimeDetailText. The two frugal
     * amount fields likewise receive identical text.
     */
    public ObservableField<String> frugalTimeText = new ObservableField<>(""); //time
    public ObservableField<String> frugalTimeDetailText = new ObservableField<>(""); //time
    public ObservableField<String> frugalAmountText = new ObservableField<>("");
    public ObservableField<String> frugalAmountDetailText = new ObservableField<>("");
    /**
     * These six start null and are switched by requestOrder, one per amount. Balance and pay hide
     * when their amount string is empty or "0"; coupon, riding card, helmet and deduct hide only
     * when it is exactly "0".
     */
    public ObservableField<Integer> balanceVisibility = new ObservableField<>(); //余额支付
    public ObservableField<Integer> payVisibility = new ObservableField<>(); //付款
    public ObservableField<Integer> couponVisibility = new ObservableField<>(); //优惠券
    public ObservableField<Integer> bicycleCardVisibility = new ObservableField<>(); //骑行卡
    public ObservableField<Integer> helmetVisibility = new ObservableField<>(); //头盔
    public ObservableField<Integer> deductVisibility = new ObservableField<>();//抵扣

    /**
     * One-shot events consumed by the view. They carry the route from requestOrderTrace, a
     * non-empty advertisement list from requestBanner, and the trip detail whenever an unreturned
     * helmet is found on first load or blocks a payment.
     */
    public SingleLiveEvent<TraceEntity> traceEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<AdvEntity>> advEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<TripDetailEntity> helmetEvent = new SingleLiveEvent<>();

    public ObservableField<String> startTimeText = new ObservableField<>("");
    public ObservableField<Integer> statusFlag = new ObservableField<>(0);
    public ObservableField<String> settlementTimeText = new ObservableField<>("");
    public ObservableField<String> endTimeText = new ObservableField<>("");
    public ObservableField<String> orderSnText = new ObservableField<>("");
    public ObservableField<String> bicycleSnText = new ObservableField<>("");
    public ObservableField<String> payAmountText = new ObservableField<>("");
    public ObservableField<String> ridingAmountText = new ObservableField<>("");
    public ObservableField<String> moveAmountText = new ObservableField<>("");
    public ObservableField<String> helmetAmountText = new ObservableField<>("");
    public ObservableField<String> deductAmountText = new ObservableField<>("");
    public ObservableField<String> totalOrderAmountText = new ObservableField<>("");
    public ObservableField<String> balancePayText = new ObservableField<>("");
    public ObservableField<String> payAmountDeductText = new ObservableField<>("");
    public ObservableField<String> couponText = new ObservableField<>("");
    public ObservableField<String> bicycleCardAmountText = new ObservableField<>("");
    public ObservableField<String> durationText = new ObservableField<>("");
    public ObservableField<String> remarkText = new ObservableField<>("");
    public ObservableField<String> titleText = new ObservableField<>("");
    /**
     * Visible only for the unpaid state -4; hidden for every other state and null before the first
     * detail.
     */
    public ObservableField<Integer> endedVisibility = new ObservableField<>();
    public ObservableField<String> extraText = new ObservableField<>("");
    public ObservableField<Integer> spareVisibility = new ObservableField<>();
    /**
     * Written by recommendBicycleCard, which shows it when a card comes back, and by requestOrder,
     * which hides it for any state other than -4. The value reflects whichever of those two
     * responses arrived last.
     */
    public ObservableField<Integer> bicycleCardSectionVisibility = new ObservableField<>();
    /**
     * Shown only when the detail's isAllowComment is "1".
     */
    public ObservableField<Integer> commentVisibility = new ObservableField<>();
    /**
     * Made visible once comment tags load. It is hidden by hideSubmitCommand or after a successful
     * comment submission.
     */
    public ObservableField<Integer> submitSectionVisibility = new ObservableField<>();
    /**
     * ruleNameText, cardRemarksText, cashAmountText and originalAmountText are filled from the
     * recommended card in recommendBicycleCard. They keep their old text when no card is returned.
     */
    public ObservableField<String> ruleNameText = new ObservableField<>("");
    public ObservableField<String> cardRemarksText = new ObservableField<>("");
    public ObservableField<String> cashAmountText = new ObservableField<>("");
    public ObservableField<String> originalAmountText = new ObservableField<>("");

    /**
     * Shown only when bicycleCardStatistic gets an ok response that reports a bought card
     * (isBuyBicycleCard 1). An error or a non-ok response leaves it unchanged.
     */
    public ObservableField<Integer> bicycleCardStatVisibility = new ObservableField<>();
    public ObservableField<String> bicycleCardSavingText = new ObservableField<>("");

    /**
     * Picking a rating swaps the icons so only the chosen one is on, then reloads tags through
     * requestSystemParam. That reload rebuilds the tag rows unchecked, so any tags ticked before
     * are cleared.
     */
    public BindingCommand satisfactionOneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            satisfactionDegree = 0;
            commentIcon1.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment1_on));
            commentIcon2.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment2_off));
            commentIcon3.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment3_off));
            requestSystemParam();
        }
    });
    public BindingCommand satisfactionTwoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            satisfactionDegree = 1;
            commentIcon1.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment1_off));
            commentIcon2.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment2_on));
            commentIcon3.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment3_off));
            requestSystemParam();
        }
    });
    public BindingCommand satisfactionThreeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            satisfactionDegree = 2;
            commentIcon1.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment1_off));
            commentIcon2.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment2_off));
            commentIcon3.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment3_on));
            requestSystemParam();
        }
    });
    /**
     * The "Only" variants set the same rating and icons as the three commands above. They skip
     * requestSystemParam, so the current tag rows and their checks stay as they are.
     */
    public BindingCommand satisfactionOneOnlyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            satisfactionDegree = 0;
            commentIcon1.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment1_on));
            commentIcon2.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment2_off));
            commentIcon3.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment3_off));
        }
    });
    public BindingCommand satisfactionTwoOnlyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            satisfactionDegree = 1;
            commentIcon1.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment1_off));
            commentIcon2.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment2_on));
            commentIcon3.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment3_off));
        }
    });
    public BindingCommand satisfactionThreeOnlyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            satisfactionDegree = 2;
            commentIcon1.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment1_off));
            commentIcon2.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment2_off));
            commentIcon3.set(ContextCompat.getDrawable(getApplication(), R.mipmap.icon_comment3_on));
        }
    });

    /**
     * Hides the submit section without touching the rating or tags. A later tag load from
     * requestSystemParam makes it visible again.
     */
    public BindingCommand hideSubmitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitSectionVisibility.set(View.GONE);
        }
    });
    /**
     * Opens WebViewFragment in a container activity, with the URL cached under
     * PROTOCOL_BICYCLE_CARD and a fixed title.
     */
    public BindingCommand bicycleCardAgreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_BICYCLE_CARD"));
            bundle.putString("title", "《悦行骑行卡须知》");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand cyclingCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(CyclingFragment.class.getCanonicalName());
        }
    });
    /**
     * Opens the fault report for this trip with the order number, the raw unmasked bicycle number
     * from the detail, fault source "3" and the trip end time. It does nothing before requestOrder
     * has stored a detail.
     */
    public BindingCommand faultCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (tripDetail == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("orderSn", orderSn);
            bundle.putString("carNum", tripDetail.getOrderInfo().getBicycleSn());
            bundle.putString("faultSource", "3");
            bundle.putLong("endTime", tripDetail.getOrderInfo().getEndTime());
            startContainerActivity(FaultFragment.class.getCanonicalName(), bundle);

        }
    });

    public BindingCommand appealCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (tripDetail == null) {
                return;
            }

            // Checks run in this order, and the first match toasts and stops: an approved appeal
            // already exists, the appeal window has closed (appeal "-1"), or an appeal is pending
            // (appeal "1"). AppealActivity opens only when none of them match.
            if (tripDetail.getIsExistPassAppeal().equals("1")) {
                toastMessage.setValue("您的订单已审核通过，请前往'个人中心-消息'查看");
                return;
            }

            if (tripDetail.getAppeal().equals("-1")) {
                toastMessage.setValue("已过订单申诉时限，申诉有效期订单完成后三个月");
                return;
            }

            if (tripDetail.getAppeal().equals("1")) {
                toastMessage.setValue("订单已提交申诉，将在3-5个工作日完成审核，请耐心等待。");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("orderSn", orderSn);
            startActivity(AppealActivity.class, bundle);

        }
    });

    /**
     * Starts hidden and is set hidden again after requestOrder's delayed default selection; no
     * code in this class sets it visible.
     */
    public ObservableField<Integer> rechargeHintVisibility = new ObservableField<>(View.GONE);

    /**
     * Recharge-agreement flag, starting false. payCommand refuses a recharge while it is false,
     * but paying the owed amount or a riding card does not check it.
     */
    public ObservableField<Boolean> agreeRechargeChecked = new ObservableField<>(false);
    public BindingCommand agreementCheckCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // agreementView must already have been captured by agreementViewCommand. Otherwise
            // setSelected is called on null.
            agreeRechargeChecked.set(!agreeRechargeChecked.get());
            agreementView.setSelected(agreeRechargeChecked.get());
        }
    });
    /**
     * The layout hands its agreement TextView here; the view is stored for agreementCheckCommand.
     */
    public BindingCommand<TextView> agreementViewCommand = new BindingCommand<>(new BindingConsumer<TextView>() {
        @Override
        public void call(TextView view) {
            agreementView = view;
        }
    });
    /**
     * Opens the recharge agreement page in WebViewFragment, using the URL cached under
     * PROTOCOL_RECHARGE_AGREEMENT.
     */
    public BindingCommand rechargeAgreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_RECHARGE_AGREEMENT"));
            bundle.putString("title", "充值协议");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });
    public BindingCommand payCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // An unreturned helmet (isHelmetUnGive "1") takes priority: the detail goes out
            // through helmetEvent and no payment starts. The check dereferences tripDetail, so the
            // detail must already be loaded.
            if (tripDetail.getOrderInfo().getIsHelmetUnGive().equals("1")) {
                helmetEvent.setValue(tripDetail);
            } else {

                //判断订单支付方式 4是订单 0是充值
                Bundle bundle = new Bundle();
                // The branches are checked in this order. isCardPayment wins first. Otherwise
                // index 0, the owed-amount row, pays the order directly, and any other index
                // recharges that row's amount with its prcId once the agreement check passes.
                if (isCardPayment) {
                    bundle.putInt("status", 3); //骑行卡类型
                    bundle.putString("amount", bicycleCard.getCashAmount());
                    bundle.putString("ruleId", bicycleCard.getRuleId() + "");
                } else if (selectedIndex == 0) {
                    bundle.putInt("status", 4);
                    // The owed amount is read from the detail, not from the synthesised row 0,
                    // though requestOrder gives both the same value.
                    bundle.putString("amount", tripDetail.getOrderInfo().getNeedPayAmount());
                } else {
                    // Only an explicit false blocks the recharge. The flag starts false and
                    // agreementCheckCommand flips it.
                    if (Boolean.FALSE.equals(agreeRechargeChecked.get())) {
                        ToastUtils.showLong("您需要阅读并同意充值协议");
                        return;
                    }
                    bundle.putInt("status", 0);
                    // The row is looked up by selectedIndex when the user taps, so the list must
                    // still hold the row chosen in getItemPosition. requireNonNull throws if that
                    // row's entity field is empty.
                    bundle.putString("amount", Objects.requireNonNull(rechargeItems.get(selectedIndex).entity.get()).getRechargeAmount());
                    bundle.putString("prcId", Objects.requireNonNull(rechargeItems.get(selectedIndex).entity.get()).getPrcId());
                }

                // Every payment kind also carries the order number, taken from the detail rather
                // than from the orderSn field.
                bundle.putString("orderSn", tripDetail.getOrderInfo().getOrderSn() + "");
                startActivity(PayActivity.class, bundle);
            }
        }
    });

    //获取选择项
    private String getSelectType() {
        // Appends the item value of every checked tag followed by a comma, then drops the final
        // comma. For example, checked values a and c give "a,c". With nothing checked the buffer
        // stays empty and null is returned, which requestSub treats as no selection.
        StringBuffer stringBuffer = new StringBuffer();
        for (CommentTagItemViewModel tagItem : commentTags) {
            if (tagItem.entity.get().isCheck()) {
                stringBuffer.append(tagItem.entity.get().getItemValue() + ",");
            }
        }
        String selectType = null;
        if (stringBuffer.length() > 0)
            selectType = stringBuffer.substring(0, stringBuffer.length() - 1);
        return selectType;
    }

    /**
     * Asks the server for this order's riding-card savings and, on an ok response, shows or hides
     * the statistic line. It does not open a progress dialog of its own.
     */
    public void bicycleCardStatistic() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("orderSn", orderSn);
        model.bicycleCardStatistic(info)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<CyclingMoneyEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<CyclingMoneyEntity> response) {
                        if (response.isOk()) {
                            if (response.getResult().getIsBuyBicycleCard() == 1) {
                                bicycleCardStatVisibility.set(View.VISIBLE);
                                // More than 0 remaining uses gives plain text. At 0 or below, a
                                // renewal prompt is appended after the same savings sentence; for
                                // example, a total of 12.5 with 0 uses left quotes both numbers
                                // and then the prompt.
                                if (response.getResult().getRemainTimes() > 0) {
                                    bicycleCardSavingText.set("骑行卡累计为您节省" + response.getResult().getTotalAmountStr() + "元，还可用" + response.getResult().getRemainTimes() + "次");
                                } else {
                                    bicycleCardSavingText.set("骑行卡累计为您节省" + response.getResult().getTotalAmountStr() + "元，还可用" + response.getResult().getRemainTimes() + "次 去续费>");
                                }
                            } else {
                                bicycleCardStatVisibility.set(View.GONE);
                            }
                        }

                    }
                });
    }

    /**
     * Selects a recharge row. It moves the highlight from the previous layout to this one,
     * recomputes differenceAmount, records the index, shows the row's recharge amount as the
     * amount to pay, and returns the index. requestOrder calls it once for row 0 after building
     * the list.
     */
    public int getItemPosition(RechargeItemViewModel vm) {
        if (selectedLayout != null) {
            selectedLayout.setSelected(false);
        }
        // vm.itemLayout is dereferenced without a null check, so the row's layout must be set
        // before this runs.
        vm.itemLayout.setSelected(true);
        selectedLayout = vm.itemLayout;
        // Credited is recharge plus present, and the owed amount is subtracted from it: recharging
        // 50 with 5 present against 12.5 owed gives 55.0 − 12.5, stored as "42.5". Row 0 has
        // present "0" and recharge equal to the owed amount, so it yields "0.0". Double.valueOf
        // throws on non-numeric text, and tripDetail must be loaded.
        double creditedAmount = Double.valueOf(vm.entity.get().getRechargeAmount()) + Double.valueOf(vm.entity.get().getPresentAmount());
        differenceAmount.set("" + (creditedAmount - Double.valueOf(tripDetail.getOrderInfo().getNeedPayAmount())));
        // The row must be in rechargeItems; otherwise indexOf yields -1.
        selectedIndex = rechargeItems.indexOf(vm);
        // Replaces the pay amount shown by requestOrder with the chosen row's recharge amount,
        // without a currency suffix.
        payAmountText.set(vm.entity.get().getRechargeAmount());
        return rechargeItems.indexOf(vm);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches a riding card to recommend for this order. An ok result fills bicycleCard and the
     * card texts and shows the section; a null or non-ok result clears bicycleCard and hides it. A
     * network error leaves everything as it was.
     */
    public void recommendBicycleCard() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("orderSn", orderSn);
        model.recommendBicycleCard(info)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<CyclingEntity.ItemsBean>>() {
                    @Override
                    public void onComplete() {

                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {

                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<CyclingEntity.ItemsBean> response) {
                        dismissDialog();
                        // The null check runs before isOk, so a null result is handled the same
                        // way whether or not the response is ok.
                        if (response.getResult() == null) {
                            bicycleCard = null;
                            bicycleCardSectionVisibility.set(View.GONE);
                            return;
                        }
                        if (response.isOk()) {//获取数据成功
                            bicycleCard = response.getResult();
                            bicycleCardSectionVisibility.set(View.VISIBLE);
                            ruleNameText.set(response.getResult().getRuleName());
                            cardRemarksText.set(response.getResult().getCardRemarks());
                            cashAmountText.set(response.getResult().getCashAmount());
                            // Only the original amount gets the currency suffix here; the cash
                            // amount is shown exactly as returned.
                            originalAmountText.set(response.getResult().getOriginalAmount() + "元");
                        } else {
                            bicycleCard = null;
                            bicycleCardSectionVisibility.set(View.GONE);
                        }
                    }
                });
    }

    //====================================网络请求=====================================

    public void requestBanner() {
        // Requests advertisements for the cached regionId, or "-1" when none is cached, with
        // location type 4 and input platform 3. The list reaches the view through advEvent only
        // when the response is ok and the list is non-empty.
        HashMap<String, Object> info = new HashMap<>();
        info.put("regionId", AppCache.getInstance().getString("regionId", "-1"));
        info.put("locationType", 4);
        info.put("inputPlatform", 3);
        model.getAdvertisement(info)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this) //请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("获取广告...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<List<AdvEntity>>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败事件
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<List<AdvEntity>> response) {
                        if (response.isOk()) {//获取数据成功
                            Log.i("广告", response.toString());
                            if (response.getResult() != null && response.getResult().size() != 0) {
                                advEvent.setValue(response.getResult());
                            }
                        }
                    }
                });
    }


    //获取行程详情
    public void requestOrder() {
        // Loads the trip detail and rebuilds the display fields from it. requestSub runs it again
        // after a successful comment, so every field set here is overwritten on each load.
        HashMap<String, Object> info = new HashMap<>();
        info.put("orderSn", orderSn);
        model.tripTripDetail(info)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this) //请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<TripDetailEntity>>() {

                    @Override
                    public void onComplete() {

                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败事件
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<TripDetailEntity> response) {
                        dismissDialog();
                        if (response.isOk()) {//获取数据成功
                            // Captured before tripDetail is replaced, so it is true only for this
                            // view model's first successful load. The helmet check at the end
                            // relies on it.
                            boolean firstLoad = tripDetail == null;
                            tripDetail = response.getResult();
                            // frugalTime is nullable. Only a value above 0 shows both frugal rows;
                            // for example, 120 yields a sentence quoting 120 seconds and an amount
                            // prefixed with a minus sign.
                            if (response.getResult().getOrderInfo().getFrugalTime() != null && response.getResult().getOrderInfo().getFrugalTime() > 0) {
                                frugalTimeVisibility.set(View.VISIBLE);
                                frugalAmountVisibility.set(View.VISIBLE);
                                frugalTimeText.set("平台已为您减免" + response.getResult().getOrderInfo().getFrugalTime() + "秒节省时长费用");
                                frugalTimeDetailText.set("平台已为您减免" + response.getResult().getOrderInfo().getFrugalTime() + "秒节省时长费用");
                                frugalAmountText.set("-" + response.getResult().getOrderInfo().getFrugalAmountStr() + "元");
                                frugalAmountDetailText.set("-" + response.getResult().getOrderInfo().getFrugalAmountStr() + "元");
                            } else {
                                frugalTimeVisibility.set(View.GONE);
                                frugalAmountVisibility.set(View.GONE);
                            }

                            startTimeText.set(TimeUtils.convertToTime(tripDetail.getOrderInfo().getStartTime()));
                            endTimeText.set(TimeUtils.convertToTime(tripDetail.getOrderInfo().getEndTime()));
                            orderSnText.set(tripDetail.getOrderInfo().getOrderSn() + "");
                            settlementTimeText.set(TimeUtils.convertToTime(tripDetail.getOrderInfo().getSettlementTime()));
                            // The displayed bicycle number goes through StringUtils.strCipher,
                            // while faultCommand passes the raw number from the detail.
                            bicycleSnText.set(StringUtils.strCipher(tripDetail.getOrderInfo().getBicycleSn()));
                            // Set with a currency suffix for every state. The unpaid branch below
                            // replaces it, and so does each recharge selection in getItemPosition.
                            payAmountText.set(tripDetail.getOrderInfo().getPayAmount() + "元");
                            ridingAmountText.set(tripDetail.getOrderInfo().getRidingAmount() + "元");
                            moveAmountText.set(tripDetail.getOrderInfo().getMoveAmount() + "元");

                            if (tripDetail.getIsAllowComment().equals("1")) {
                                commentVisibility.set(View.VISIBLE);
                            } else {
                                commentVisibility.set(View.GONE);
                            }

                            // The visibility checks compare the string to exactly "0", so a value
                            // written as "0.00" still shows its row.
                            if ("0".equals(tripDetail.getOrderInfo().getMoveAmount())) {
                                moveAmountVisibility.set(View.GONE);
                            } else {
                                moveAmountVisibility.set(View.VISIBLE);
                            }
                            helmetAmountText.set(tripDetail.getOrderInfo().getHelmetAmount() + "元");

                            if ("0".equals(tripDetail.getOrderInfo().getHelmetAmount())) {
                                helmetVisibility.set(View.GONE);
                            } else {
                                helmetVisibility.set(View.VISIBLE);
                            }

                            // The coupon, balance, pay, riding-card and deduct texts get a leading
                            // minus sign and a currency suffix. Their visibility decisions look
                            // only at the raw string.
                            couponText.set("-" + tripDetail.getOrderInfo().getCouponAmount() + "元");

                            if ("0".equals(tripDetail.getOrderInfo().getCouponAmount())) {
                                couponVisibility.set(View.GONE);
                            } else {
                                couponVisibility.set(View.VISIBLE);
                            }

                            balancePayText.set("-" + tripDetail.getOrderInfo().getBalancePayAmount() + "元");
                            // Unlike the coupon, helmet, card and deduct rows, the balance and pay
                            // rows also hide on an empty string.
                            if (!"".equals(tripDetail.getOrderInfo().getBalancePayAmount()) && !"0".equals(tripDetail.getOrderInfo().getBalancePayAmount())) {
                                balanceVisibility.set(View.VISIBLE);
                            } else {
                                balanceVisibility.set(View.GONE);
                            }

                            payAmountDeductText.set("-" + tripDetail.getOrderInfo().getPayAmount() + "元");
                            if (!"".equals(tripDetail.getOrderInfo().getPayAmount()) && !"0".equals(tripDetail.getOrderInfo().getPayAmount())) {
                                payVisibility.set(View.VISIBLE);
                            } else {
                                payVisibility.set(View.GONE);
                            }

                            bicycleCardAmountText.set("-" + tripDetail.getOrderInfo().getBicycleCardAmount() + "元");
                            if ("0".equals(tripDetail.getOrderInfo().getBicycleCardAmount())) {
                                bicycleCardVisibility.set(View.GONE);
                            } else {
                                bicycleCardVisibility.set(View.VISIBLE);
                            }

                            deductAmountText.set("-" + tripDetail.getOrderInfo().getDeductAmount() + "元");
                            totalOrderAmountText.set(tripDetail.getOrderInfo().getTotalOrderAmount() + "元");
                            if ("0".equals(tripDetail.getOrderInfo().getDeductAmount())) {
                                deductVisibility.set(View.GONE);
                            } else {
                                deductVisibility.set(View.VISIBLE);
                            }
                            // End minus start, divided by 1000, gives seconds for secToHour; for
                            // example, start 1000000 and end 1600000 give 600. This is the
                            // fallback, used only when the server's durationTime is null or 0.
                            long duration = (tripDetail.getOrderInfo().getEndTime() - tripDetail.getOrderInfo().getStartTime()) / 1000;
                            if (tripDetail.getOrderInfo().getDurationTime() != null && tripDetail.getOrderInfo().getDurationTime() != 0) {
                                durationText.set("(" + StringUtils.secToHour(tripDetail.getOrderInfo().getDurationTime().intValue()) + ")");
                            } else {
                                durationText.set("(" + StringUtils.secToHour(duration) + ")");

                            }

                            // Default title, replaced only in the unpaid branch.
                            titleText.set("订单详情");

                            // The order state picks the sections. -4 shows the ended banner and
                            // the recharge section with the owed amount. 2 shows the unpaid
                            // section and hides the recharge and card sections. Any other state
                            // hides only the ended banner and the card section, leaving the two
                            // section visibilities as they were.
                            if (response.getResult().getOrderInfo().getOrderState() == -4) {
                                //未支付
                                titleText.set("行程结束");
                                endedVisibility.set(View.VISIBLE);
                                payAmountText.set("" + tripDetail.getOrderInfo().getNeedPayAmount());
                                unpaidSectionVisibility.set(View.GONE);
                                rechargeSectionVisibility.set(View.VISIBLE);
                                // A missing or empty recharge list hides only the list; the
                                // recharge section stays visible.
                                if (response.getResult().getRechargeList() != null && !response.getResult().getRechargeList().isEmpty()) {
                                    rechargeListVisibility.set(View.VISIBLE);
                                    // The list is cleared before refilling so that a reload does
                                    // not duplicate rows. Row 0 is built from the owed amount with
                                    // present "0", which is what makes index 0 mean "pay the
                                    // order" in payCommand and getItemPosition.
                                    rechargeItems.clear();
                                    BalanceListEntity owedEntity = new BalanceListEntity();
                                    owedEntity.setRechargeAmount(tripDetail.getOrderInfo().getNeedPayAmount());
                                    owedEntity.setPresentAmount("0");
                                    RechargeItemViewModel owedVm = new RechargeItemViewModel(TraceViewModel.this, owedEntity);
                                    rechargeItems.add(owedVm);
                                    for (BalanceListEntity e : response.getResult().getRechargeList()) {
                                        RechargeItemViewModel itemVm = new RechargeItemViewModel(TraceViewModel.this, e);
                                        rechargeItems.add(itemVm);
                                    }
                                    // The default selection of row 0 runs 100 ms later on the
                                    // current thread's looper, after all rows have been added.
                                    // getItemPosition then fills differenceAmount and
                                    // payAmountText for that row.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getItemPosition(rechargeItems.get(0));
                                            rechargeHintVisibility.set(View.GONE);
                                        }
                                    }, 100);
                                } else {
                                    rechargeListVisibility.set(View.GONE);
                                }
                            } else if (response.getResult().getOrderInfo().getOrderState() == 2) {
                                //已支付
                                endedVisibility.set(View.GONE);
                                bicycleCardSectionVisibility.set(View.GONE);
                                unpaidSectionVisibility.set(View.VISIBLE);
                                rechargeSectionVisibility.set(View.GONE);
                            } else {
                                endedVisibility.set(View.GONE);
                                bicycleCardSectionVisibility.set(View.GONE);
                            }

                            // Fired on the first load as well as from payCommand, so an unreturned
                            // helmet is raised as soon as the detail arrives (not again on a reload).
                            if (firstLoad && tripDetail.getOrderInfo().getIsHelmetUnGive().equals("1")) {
                                helmetEvent.setValue(response.getResult());
                            }
                        } else {
                            // A non-ok detail response shows the server message and closes the
                            // screen. The other requests in this class stay on screen after a
                            // non-ok response.
                            ToastUtils.showLong(response.getMessage());
                            finish();
                        }
                    }
                });
    }


    //获取行程轨迹
    public void requestOrderTrace() {
        // Fetches this order's route and hands it to the view through traceEvent; a non-ok
        // response only shows the server message.
        HashMap<String, Object> info = new HashMap<>();
        info.put("orderSn", orderSn);
        model.orderLocation(info)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this) //请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("轨迹获取中...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<TraceEntity>>() {

                    @Override
                    public void onComplete() {

                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败事件
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<TraceEntity> response) {
                        if (response.isOk()) {//获取数据成功
                            traceEvent.setValue(response.getResult());

                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });

    }


    //请求接口
    public void requestSub() {
        // A rating must be chosen first, then at least one tag. Each failed check shows a toast
        // and sends nothing.
        if (satisfactionDegree == -1) {
            ToastUtils.showLong("请选择满意度");
            return;
        }
        if (getSelectType() == null) {
            ToastUtils.showLong("请选评价类型");
            return;
        }
        // Sends the order number, the comma-joined tag values, the rating (0 to 2) and the free
        // text, which may be an empty string.
        HashMap info = new HashMap();
        info.put("orderSn", orderSn);
        info.put("commentTag", getSelectType());
        info.put("satisfactionDegree", satisfactionDegree); //满意度
        info.put("comment", commentText.get()); //评价
        model.rideComment(info)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this) //请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("提交中...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败事件
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isOk()) {//获取数据成功
                            // On success the detail is reloaded, so the comment section is
                            // recomputed from the server's latest isAllowComment. The server
                            // message is toasted whether or not the call succeeded.
                            requestOrder();
                            submitSectionVisibility.set(View.GONE);
                        }
                        ToastUtils.showLong(response.getMessage());
                    }
                });

    }

    //请求标签类型
    //获取系统参数
    public void requestSystemParam() {
        // With no logged-in user nothing is requested, so the tag rows and the submit section stay
        // as they were.
        if (!model.isLogin()) {
            return;
        }
        // Asks only for the COMMENT_TAGS dictionary; that list in the result becomes the tag rows.
        HashMap<String, Object> param = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("COMMENT_TAGS");
        param.put("dictCodeList", list);
        model.getSystemParam(param).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<DicEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败事件
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<DicEntity> response) {
                        dismissDialog();
                        if (response.isOk()) {//获取数据成功
                            if (response.getResult() != null) {
                                // The rows are rebuilt on every rating tap, and each new row's
                                // check flag is forced off, so tags ticked before are cleared. The
                                // submit section becomes visible only after a non-null result.
                                commentTags.clear();
                                for (DicEntity.Item tag : response.getResult().getCOMMENT_TAGS()) {
                                    CommentTagItemViewModel itemViewModel = new CommentTagItemViewModel(TraceViewModel.this, tag);
                                    itemViewModel.entity.get().setCheck(false);
                                    commentTags.add(itemViewModel);
                                }
                                submitSectionVisibility.set(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });


    }

}
