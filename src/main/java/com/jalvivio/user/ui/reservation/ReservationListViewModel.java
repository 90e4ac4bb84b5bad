/*
 * Loads reservation records one page at a time and exposes them as bindable item view models. type
 * picks the endpoint: battery reservations with page and pageSize, or shift reservations, which
 * also send the cached userId. page is shared state: refreshCommand and the hosting fragment reset
 * it to 1 and clear items, each accepted response appends its records and advances page, and
 * loadMoreCommand requests the current page again. Every request ends by raising refreshEvent or
 * loadMoreEvent in uiEvents, chosen by page, so the view can stop its spinners.
 */
package com.jalvivio.user.ui.reservation;

import android.app.Application;

import androidx.databinding.ObservableArrayList;

import com.jalvivio.user.entity.BatteryEntity;
import com.jalvivio.user.ui.base.viewModel.NoDataViewModel;
import com.xycx.user.R;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import androidx.core.content.ContextCompat;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.ReservationItemViewModel;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class ReservationListViewModel extends BaseViewModel<AppRepository> {
    //封装一个界面发生改变的观察者
    public UiEvents uiEvents;

    /**
     * Empty-list placeholder whose visibility is set by the hosting fragment, not by this class.
     */
    public NoDataViewModel noDataViewModel = new NoDataViewModel(getApplication(), "", ContextCompat.getDrawable(getApplication(), R.mipmap.no_data_coupon));

    /**
     * Item view models in display order, cleared on refresh and appended to by each accepted
     * response.
     */
    public ObservableList<ReservationItemViewModel> items;

    public ItemBinding<ReservationItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_reservation);

    public BindingCommand refreshCommand;

    public BindingCommand loadMoreCommand;

    /**
     * Next page to request, starting at 1. It advances only after a response with isOk true, so a
     * failed or rejected page is asked for again on the next load-more.
     */
    public int page;
    public int pageSize;
    public String type = "0";

    public ReservationListViewModel(Application application, AppRepository model) {
        super(application, model);
        new SingleLiveEvent<>();
        uiEvents = new UiEvents();
        items = new ObservableArrayList<>();
        refreshCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Resetting page before the request makes it fetch the first page and makes the
                // callbacks raise refreshEvent.
                page = 1;
                items.clear();
                requestReservations();
            }
        });
        loadMoreCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // No reset here: page already points past the last loaded page, e.g. after pages 1
                // and 2 have loaded it is 3.
                requestReservations();
            }
        });
        page = 1;
        pageSize = 10;
    }

    public void deleteItem(ReservationItemViewModel reservationItemViewModel) {
        items.remove(reservationItemViewModel);
    }

    /**
     * Returns -1 when the item is not in items.
     */
    public int getItemPosition(ReservationItemViewModel item) {
        return items.indexOf(item);
    }

    /**
     * "0" selects requestBatteryReservations. Any other value selects requestShiftReservations. A
     * null type throws here.
     */
    public void requestReservations() {
        if (type.equals("0")) {
            requestBatteryReservations();
        } else {
            requestShiftReservations();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestBatteryReservations() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // Applies the RxUtils scheduler and exception transformers and passes the subscription to
        // this view model. The progress dialog opens on subscribe, and each terminal callback
        // below dismisses it.
        model.reserveBatteryList(map).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer()).doOnSubscribe(this).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showDialog("正在请求...");

            }
        }).subscribe(new ResponseObserver<BaseResponse<BatteryEntity>>() {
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
            public void onError(Throwable e) {
                dismissDialog();
                if (page == 1) {
                    uiEvents.refreshEvent.call();
                } else {
                    uiEvents.loadMoreEvent.call();
                }
                if (e instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onNext(BaseResponse<BatteryEntity> response) {
                // A response that is not ok shows its message and leaves items and page untouched,
                // raising no event here. onComplete still raises one.
                if (response.isOk()) {
                    List<BatteryEntity.Item> records = response.getResult().getItems();
                    for (BatteryEntity.Item item : records) {
                        ReservationItemViewModel itemViewModel = new ReservationItemViewModel(ReservationListViewModel.this, item);
                        items.add(itemViewModel);
                    }
                    if (page == 1) {
                        uiEvents.refreshEvent.call();
                    } else {
                        uiEvents.loadMoreEvent.call();
                    }
                    // Advanced after the event, so the event reflects the page just loaded and the
                    // next load-more asks for the following page.
                    page++;
                } else {
                    ToastUtils.showLong(response.getMessage());

                }
            }
        });
    }


    /**
     * Follows the same paging and callback rules as requestBatteryReservations, but calls
     * reserveShiftList.
     */
    public void requestShiftReservations() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        // This list also sends the cached user id. requestBatteryReservations sends only page and
        // pageSize.
        map.put("userId", AppCache.getInstance().getString("userId"));
        model.reserveShiftList(map).compose(RxUtils.schedulersTransformer()).compose(RxUtils.exceptionTransformer()).doOnSubscribe(this).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showDialog("正在请求...");

            }
        }).subscribe(new ResponseObserver<BaseResponse<BatteryEntity>>() {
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
            public void onError(Throwable e) {
                dismissDialog();
                // Unlike the battery list, the toast is shown before the event is raised.
                if (e instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) e).message);
                }
                if (page == 1) {
                    uiEvents.refreshEvent.call();
                } else {
                    uiEvents.loadMoreEvent.call();
                }
            }

            @Override
            public void onNext(BaseResponse<BatteryEntity> response) {
                if (response.isOk()) {
                    List<BatteryEntity.Item> records = response.getResult().getItems();
                    for (BatteryEntity.Item item : records) {
                        // Tags each record with 1 before wrapping it. requestBatteryReservations
                        // leaves this field as it arrives.
                        item.setBatteryOrShift(1);
                        ReservationItemViewModel itemViewModel = new ReservationItemViewModel(ReservationListViewModel.this, item);
                        items.add(itemViewModel);
                    }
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
     * Both events are raised with no value, so observers use them only as signals.
     */
    public class UiEvents {
        public SingleLiveEvent refreshEvent = new SingleLiveEvent<>();
        public SingleLiveEvent loadMoreEvent = new SingleLiveEvent<>();
    }


}
