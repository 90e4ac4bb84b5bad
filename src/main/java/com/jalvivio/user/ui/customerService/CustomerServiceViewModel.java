/*
 * Backs the customer-service screen: it holds the user, the latest order with its formatted texts,
 * a paged question list, and commands bound to the layout's buttons. requestLastOrder and
 * requestList each call the repository on a scheduled stream, show a progress dialog on subscribe,
 * dismiss it on completion or error, and fill the observable fields the layout reads. Questions
 * are split into pages of five, and questionItems holds the item view models of one page, which
 * nextPageCommand cycles through. The trace, fault and appeal commands read orderInfo, so they
 * only act once requestLastOrder has stored an order. Dial and message requests reach the fragment
 * through two events.
 */
package com.jalvivio.user.ui.customerService;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.QuestionEntity;
import com.jalvivio.user.entity.TripDetailEntity;
import com.jalvivio.user.entity.UserEntity;
import com.jalvivio.user.ui.appeal.AppealActivity;
import com.jalvivio.user.ui.appealList.AppealListFragment;
import com.jalvivio.user.ui.applyPark.ApplyParkFragment;
import com.jalvivio.user.ui.billingRules.BillingRulesFragment;
import com.jalvivio.user.ui.fault.FaultFragment;
import com.jalvivio.user.ui.trace.TraceFragment;
import com.jalvivio.user.ui.traceZC.TraceZCFragment;
import com.xycx.user.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import unnamed.CustomerServiceQuestionItemViewModel;
import io.reactivex.disposables.Disposable;
import unnamed.AppCache;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.RxUtils;
import unnamed.ResponseObserver;
import unnamed.SingleLiveEvent;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class CustomerServiceViewModel extends BaseViewModel<AppRepository> {

    //用户信息
    public ObservableField<UserEntity.DataBean> userInfo = new ObservableField<>();

    //当前行程的订单详情
    public ObservableField<TripDetailEntity.OrderInfoBean> orderInfo = new ObservableField<>();
    /**
     * Set only when requestLastOrder receives an order; until then they stay null.
     */
    public ObservableField<String> startTimeText = new ObservableField<>();
    public ObservableField<String> amountText = new ObservableField<>();
    public ObservableField<String> durationText = new ObservableField<>();


    //显示类型
    public ObservableField<Integer> refundVisibility = new ObservableField<>();
    public ObservableField<Integer> payVisibility = new ObservableField<>();


    //问题
    public List<List<QuestionEntity>> questionPages = new ArrayList<>();
    public List<QuestionEntity> pendingQuestions = new ArrayList<>();
    /**
     * Index of the page shown in questionItems; it starts at 0, matching the first page that
     * requestList loads.
     */
    public int pageIndex = 0;

    //拨打电话
    public SingleLiveEvent<String> dialPhoneEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> messageEvent = new SingleLiveEvent<>();

    //页面展示
    public ObservableInt emptyVisibility = new ObservableInt(View.VISIBLE);


    //问题列表
    public ObservableList<CustomerServiceQuestionItemViewModel> questionItems = new ObservableArrayList<>();
    /**
     * Each question item view model is inflated into item_question.
     */
    public ItemBinding<CustomerServiceQuestionItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_question);


    public boolean isLogin() {
        // Login state comes straight from the repository.
        if (!model.isLogin()) {
            return false;
        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    public void requestLastOrder() {
        HashMap<String, Object> bodyMap = new HashMap<>();
        model.getUserLastOrder(bodyMap)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(CustomerServiceViewModel.this).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showDialog("获取订单...");
            }
        })
                .subscribe(new ResponseObserver<BaseResponse<TripDetailEntity.OrderInfoBean>>() {
                    @Override
                    public void onComplete() {
                        // The dialog is dismissed on both terminal paths, so a failed request does
                        // not leave it on screen.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<TripDetailEntity.OrderInfoBean> rootBean) {
                        // On a non-OK response only the server message is shown; every field keeps
                        // its earlier value.
                        if (rootBean.isOk()) {
                            if (rootBean.getResult() != null) {
                                orderInfo.set(rootBean.getResult());
                                // The paid amount is the default. A state of -4 replaces it with
                                // the order amount, e.g. an order amount of 12 shows "￥12元", and
                                // switches the refund view on in place of the pay view.
                                amountText.set("￥" + rootBean.getResult().getPayAmount() + "元");
                                if (rootBean.getResult().getOrderState() == -4) {
                                    amountText.set("￥" + rootBean.getResult().getOrderAmount() + "元");
                                    payVisibility.set(View.GONE);
                                    refundVisibility.set(View.VISIBLE);
                                } else {
                                    refundVisibility.set(View.GONE);
                                    payVisibility.set(View.VISIBLE);
                                }
                                startTimeText.set("用车时间:" + rootBean.getResult().getStartTimeStr());
                                // The timestamps are in milliseconds, so dividing by 1000 gives
                                // seconds, e.g. start 1000000 and end 4600000 give 3600.
                                long duration = (rootBean.getResult().getEndTime() - rootBean.getResult().getStartTime()) / 1000;
                                // getDurationTime is taken as seconds; when it is null or 0
                                // the times give the duration, as on the trip detail.
                                durationText.set("用车时长:" + StringUtils.secToHour(rootBean.getResult().getDurationTime() != null && rootBean.getResult().getDurationTime() != 0 ? rootBean.getResult().getDurationTime() : duration));
                                emptyVisibility.set(View.GONE);
                            } else {
                                // orderInfo is not reset here, so the commands still see any order
                                // stored by an earlier call.
                                emptyVisibility.set(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.showLong(rootBean.getMessage());
                        }
                    }
                });

    }


    /**
     * 获取问题列表
     */
    public void requestList() {
        HashMap<String, Object> bodyMap = new HashMap<>();
        model.questionList(bodyMap)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(CustomerServiceViewModel.this).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showDialog("获取订单...");
            }
        })
                .subscribe(new ResponseObserver<BaseResponse<List<QuestionEntity>>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionEntity>> rootBean) {
                        if (rootBean.isOk()) {
                            // A null or empty list leaves the pages and items untouched.
                            if (rootBean.getResult() == null || rootBean.getResult().size() == 0) {
                                return;
                            }
                            for (QuestionEntity dataBean : rootBean.getResult()) {
                                pendingQuestions.add(dataBean);
                                // A page is cut every five questions. For example, 12 questions
                                // give pages of 5 and 5 here, and the leftover 2 become a third
                                // page below.
                                if (pendingQuestions.size() >= 5) {
                                    // Copied because the buffer is cleared on the next line;
                                    // adding the buffer itself would leave an empty page.
                                    questionPages.add(new ArrayList<>(pendingQuestions));
                                    pendingQuestions.clear();
                                }
                            }

                            if (pendingQuestions.size() > 0) {
                                questionPages.add(new ArrayList<>(pendingQuestions));
                                pendingQuestions.clear();
                            }

                            // Only the first page is turned into items. questionItems is not
                            // cleared first, so a repeated call appends to what is shown.
                            if (questionPages.size() > 0) {
                                for (QuestionEntity dataBean : questionPages.get(0)) {
                                    CustomerServiceQuestionItemViewModel itemViewModel = new CustomerServiceQuestionItemViewModel(CustomerServiceViewModel.this, dataBean);
                                    questionItems.add(itemViewModel);
                                }
                            }
                        } else {
                            ToastUtils.showLong(rootBean.getMessage());
                        }
                    }
                });

    }

    public void initData() {

    }

    //下一页
    public BindingCommand nextPageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // With no pages loaded the command does nothing, which also keeps get(pageIndex) from
            // failing.
            if (questionPages.isEmpty()) {
                return;
            }
            // Advances and wraps, e.g. with 3 pages the index goes 0→1→2→0.
            if (questionPages.size() - 1 > pageIndex) {
                pageIndex++;
            } else {
                pageIndex = 0;
            }


            // Cleared first so that only the selected page's items are displayed.
            questionItems.clear();
            for (QuestionEntity dataBean : questionPages.get(pageIndex)) {
                CustomerServiceQuestionItemViewModel itemViewModel = new CustomerServiceQuestionItemViewModel(CustomerServiceViewModel.this, dataBean);
                questionItems.add(itemViewModel);
            }

        }
    });


    //拨打电话按钮的点击事件
    public BindingCommand callPhoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reads the service number from the cache and falls back to the given default when the
            // key is absent.
            String phone = AppCache.getInstance().getString("PROTOCOL_ABOUT_US_SERVICEPHONE", "4000000000");
            // The fragment observes this event and opens the dialer with the number.
            dialPhoneEvent.setValue(phone);
        }
    });


    //关闭事件
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });



    //申请停车点点击事件
    public BindingCommand applyParkCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!isLogin()) {
                ToastUtils.showShort("请先登录");
                return;
            }
            // Opens ApplyParkFragment in the container activity, named by its canonical class
            // name.
            startContainerActivity(ApplyParkFragment.class.getCanonicalName());
        }
    });


    //行程追踪命令
    public BindingCommand traceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Trace needs an order but, unlike fault and appeal, makes no login check.
            if (orderInfo.get() == null) {
                ToastUtils.showShort("当前无订单");
                return;
            }
            Bundle bundle = new Bundle();
            // The "" + turns orderSn into a string whatever type the getter returns.
            bundle.putString("orderSn", "" + orderInfo.get().getOrderSn());
            bundle.putString("jumpType", "0");
            // Order type 1 opens TraceZCFragment; every other type opens TraceFragment.
            if (orderInfo.get().getOrderType() == 1) {
                startContainerActivity(TraceZCFragment.class.getCanonicalName(), bundle);
            } else {
                startContainerActivity(TraceFragment.class.getCanonicalName(), bundle);
            }
        }
    });


    //故障上报命令
    public BindingCommand faultCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!isLogin()) {
                ToastUtils.showShort("请先登录");
                return;
            }

            if (orderInfo.get() == null) {
                ToastUtils.showShort("当前无订单");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("orderSn", "" + orderInfo.get().getOrderSn());
            bundle.putString("carNum", orderInfo.get().getBicycleSn());
            bundle.putLong("endTime", orderInfo.get().getEndTime());
            // Every fault report started from this screen carries the source "3".
            bundle.putString("faultSource", "3");

            startContainerActivity(FaultFragment.class.getCanonicalName(), bundle);


        }
    });



    //计费规则命令
    public BindingCommand billingRulesCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(BillingRulesFragment.class.getCanonicalName());
        }
    });


    //订单申诉命令
    public BindingCommand appealCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!isLogin()) {
                ToastUtils.showShort("请先登录");
                return;
            }
            if (orderInfo.get() == null) {
                ToastUtils.showShort("当前无订单");
                return;
            }
            // Order type 1 skips the appeal-state checks below and opens the appeal list for the
            // order.
            if (orderInfo.get().getOrderType() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", "" + orderInfo.get().getOrderSn());
                startContainerActivity(AppealListFragment.class.getCanonicalName(), bundle);
                return;
            }
            // Checked in order: an approved appeal, then an appeal value of "-1" (past the time
            // limit), then "1" (already submitted). Each of these shows a message through
            // messageEvent, and any other appeal value opens AppealActivity.
            if (orderInfo.get().getIsExistPassAppeal().equals("1")) {
                messageEvent.setValue("您的订单已审核通过，请前往'个人中心-消息'查看");
                return;
            }

            if (orderInfo.get().getAppeal().equals("-1")) {
                messageEvent.setValue("已过订单申诉时限，申诉有效期订单完成后三个月");
                return;
            }
            if (orderInfo.get().getAppeal().equals("1")) {
                messageEvent.setValue("订单已提交申诉，将在3-5个工作日完成审核，请耐心等待。");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("orderSn", "" + orderInfo.get().getOrderSn());
            // This opens AppealActivity directly, unlike the other pages, which go through the
            // container activity.
            startActivity(AppealActivity.class, bundle);
        }
    });


    public CustomerServiceViewModel(@NonNull Application application, AppRepository repository) {
        // The repository becomes the base class's model, which isLogin and both requests call.
        super(application, repository);
        new ObservableInt(0);
        new ObservableInt(8);
        new ObservableField<>("");
        new ObservableField<>("");
    }
}
