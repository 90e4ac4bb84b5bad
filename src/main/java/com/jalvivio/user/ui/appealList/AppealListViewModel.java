/*
 * Holds the appeal list state and calls the repository. requestAppealPage fetches one page of
 * appeals for orderSn, wraps each result in an AppealItemViewModel appended to items, and advances
 * page. The refresh command resets page and items before fetching, while load-more fetches
 * whatever page is current. Each request reports its end through uiEvents, choosing the refresh or
 * load-more event by whether page is 1, so the fragment can stop its refresh layout. requestCheck
 * checks a combo's end time and, on an ok response, opens AppealActivity with the order and combo
 * numbers.
 */
package com.jalvivio.user.ui.appealList;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableArrayList;

import com.jalvivio.user.entity.ZCAppealEntity;
import com.jalvivio.user.ui.appeal.AppealActivity;
import com.jalvivio.user.ui.base.viewModel.NoDataViewModel;
import com.xycx.user.R;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.AppealItemViewModel;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import androidx.core.content.ContextCompat;
import io.reactivex.disposables.Disposable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class AppealListViewModel extends BaseViewModel<AppRepository> {
    /**
     * The empty-state view model that the fragment shows when items is empty; it has no text and
     * uses the coupon no-data image.
     */
    public NoDataViewModel noDataViewModel = new NoDataViewModel(getApplication(), "", ContextCompat.getDrawable(getApplication(), R.mipmap.no_data_coupon));
    //封装一个界面发生改变的观察者
    public UiEvents uiEvents = new UiEvents();
    /**
     * Defaults to empty and is sent as-is by both requests; the fragment overwrites it from its
     * arguments before the first request.
     */
    public String orderSn = "";

    /**
     * The fragment observes these to end the refresh or load-more animation; the refresh event
     * also triggers its empty-view check.
     */
    public class UiEvents {
        public SingleLiveEvent refreshEvent = new SingleLiveEvent<>();
        public SingleLiveEvent loadMoreEvent = new SingleLiveEvent<>();
    }

    //返回按钮的点击事件
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Backs the RecyclerView, and the item binding below inflates item_appeal for each entry.
     * Entries are appended page by page and removed only by a refresh or by deleteItem.
     */
    public ObservableList<AppealItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<AppealItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_appeal);
    /**
     * The next page to fetch, starting at 1. It is incremented only after a successful non-empty
     * page: after page 1 succeeds it becomes 2, and if page 2 comes back empty it stays 2, so that
     * page is requested again.
     */
    public int page = 1;
    public int pageSize = 10;
    //下拉刷新
    public BindingCommand refreshCommand;
    //上拉加载
    public BindingCommand loadMoreCommand;
    public AppealListViewModel(Application application, AppRepository appRepository) {
        super(application, appRepository);
        new SingleLiveEvent<>();
        //下拉刷新
        refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Reset before fetching so page 1 replaces the list rather than appending to it;
                // clearing first also means a failed refresh leaves an empty list and shows the
                // no-data view.
                page = 1;
                items.clear();
                requestAppeals();
            }
        });

        //上拉加载
        loadMoreCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Does not change page; page only advances in onNext.
                requestAppeals();
            }
        });
    }


    /**
     * 删除Item
     */
    public void deleteItem(AppealItemViewModel viewModel) {
        // Removal through the observable list notifies the bound RecyclerView; an item that is not
        // present leaves the list unchanged.
        items.remove(viewModel);
    }

    public int getItemPosition(AppealItemViewModel item) {
        // Returns -1 when the item is not in the list, as List.indexOf does.
        return items.indexOf(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestAppeals(){
        requestAppealPage();
    }

    public void requestAppealPage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("orderSn", orderSn);
        // Sends page, pageSize and orderSn, so a load-more after a successful first page sends
        // page=2 and pageSize=10. The first doOnSubscribe hands the subscription to this view
        // model, which accepts it as a Consumer<Disposable>; the second then shows a loading
        // dialog.
        model.zuCheComboAppealList(params)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(AppealListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<List<ZCAppealEntity>>>() {

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        if (page == 1) {
                            uiEvents.refreshEvent.call();
                        } else {
                            uiEvents.loadMoreEvent.call();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the dialog is dismissed and the indicator is ended as well,
                        // so the layout does not stay in its refreshing state. Only errors mapped
                        // to ResponseThrowable are shown as a toast.
                        dismissDialog();
                        if (page == 1) {
                            uiEvents.refreshEvent.call();
                        } else {
                            uiEvents.loadMoreEvent.call();
                        }
                        if (throwable instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) throwable).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<List<ZCAppealEntity>> response) {
                        // An ok response with an empty result takes the else branch: it toasts the
                        // server message and leaves page unchanged.
                        if (response.isOk() && !response.getResult().isEmpty()) {
                            for (ZCAppealEntity entity : response.getResult()) {
                                AppealItemViewModel itemViewModel = new AppealItemViewModel(AppealListViewModel.this,entity);
                                items.add(itemViewModel);
                            }
                            // Fired before page++, as in the coupon list: onComplete sees the
                            // advanced page and signals load-more.
                            if (page == 1) {
                                uiEvents.refreshEvent.call();
                            } else {
                                uiEvents.loadMoreEvent.call();
                            }
                            page++;
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }


                });
    }

    /**
     * Opens AppealActivity only when the end-time check for this combo returns ok, passing orderSn
     * and comboSn in the bundle.
     */
    public void requestCheck(String comboSn) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderSn", orderSn);
        params.put("comboSn", comboSn);
        model.checkComboEndTime(params)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(AppealListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<List<ZCAppealEntity>>>() {

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        // Uses the same page-based choice of event as the list request, so
                        // finishing this check also ends the list indicator that page points to,
                        // and reruns the fragment's empty-view check when page is 1.
                        if (page == 1) {
                            uiEvents.refreshEvent.call();
                        } else {
                            uiEvents.loadMoreEvent.call();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissDialog();
                        if (page == 1) {
                            uiEvents.refreshEvent.call();
                        } else {
                            uiEvents.loadMoreEvent.call();
                        }
                        if (throwable instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) throwable).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<List<ZCAppealEntity>> response) {
                        if (response.isOk()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderSn", orderSn);
                            bundle.putString("comboSn", comboSn);
                            startActivity(AppealActivity.class, bundle);
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }


                });
    }


}
