/*
 * Loads coupons page by page for one list page and exposes them as item view models for the bound
 * list. requestCoupon chooses the usable or expired request by type; each request sends page and
 * pageSize, appends the returned items to coupons and advances page on an ok response.
 * refreshCommand restarts at page 1 with an empty list, while loadMoreCommand asks for the current
 * page. After each request one of the two events tells the fragment which indicator to stop,
 * chosen by whether page is 1.
 */
package com.jalvivio.user.ui.coupon;

import android.app.Application;

import androidx.databinding.ObservableArrayList;

import com.jalvivio.user.entity.CouponEntity;
import com.jalvivio.user.ui.base.viewModel.NoDataViewModel;
import com.xycx.user.R;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import androidx.core.content.ContextCompat;
import io.reactivex.disposables.Disposable;
import unnamed.CouponItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class CouponListViewModel extends BaseViewModel<AppRepository> {

    /**
     * Empty-state view with the coupon image; the fragment switches its visibility on refresh
     * events.
     */
    public NoDataViewModel noDataViewModel = new NoDataViewModel(getApplication(), "", ContextCompat.getDrawable(getApplication(), R.mipmap.no_data_coupon));

    public String type = "0";
    //下拉刷新
    public BindingCommand refreshCommand;
    //上拉刷新
    public BindingCommand loadMoreCommand;

    //封装一个界面发生改变的观察者
    public CouponEvents events = new CouponEvents();

    /**
     * page is the next page to request, starting at 1; pageSize stays 10.
     */
    public int page;
    public int pageSize;

    public ObservableList<CouponItemViewModel> coupons = new ObservableArrayList<>();
    /**
     * Each coupon row uses item_coupon, bound through variable id 3, the same id the fragment's
     * initVariableId returns.
     */
    public ItemBinding<CouponItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_coupon);

    /**
     * SingleLiveEvent carriers observed by CouponListFragment: refreshEvent stops the pull-down
     * indicator and updates the empty view, and loadMoreEvent stops the load-more indicator.
     */
    public class CouponEvents {
        public SingleLiveEvent refreshEvent = new SingleLiveEvent();
        public SingleLiveEvent loadMoreEvent = new SingleLiveEvent();
    }

    public CouponListViewModel(Application application, AppRepository model) {
        super(application, model);
        new SingleLiveEvent<>();

        refreshCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Resetting page and clearing before the request makes the first page replace the
                // list instead of being appended to it.
                page = 1;
                coupons.clear();
                requestCoupon();
            }
        });
        loadMoreCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Asks for the page that the last ok response advanced to; for example, after the
                // first page has loaded, page is 2.
                requestCoupon();
            }
        });
        page = 1;
        pageSize = 10;
    }

    /**
     * Removes by equality; an item not in the list leaves it unchanged.
     */
    public void deleteItem(CouponItemViewModel itemViewModel) {
        coupons.remove(itemViewModel);
    }

    public int getItemPosition(CouponItemViewModel item) {
        // Returns -1 when the item is not in the list.
        return coupons.indexOf(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fetches usable coupons for the current page and appends them to coupons.
     */
    public void requestUsableCoupons() {
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("pageSize", pageSize);

        model.couponGetCouponList(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<CouponEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();

                        // page is only advanced in onNext, so on error a value of 1 still means
                        // the first load.
                        if (page == 1) {
                            events.refreshEvent.call();
                        } else {
                            events.loadMoreEvent.call();
                        }
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        // onComplete runs after onNext has advanced page, so after an ok first
                        // page it fires loadMoreEvent as well, refreshEvent having already been
                        // fired in onNext.
                        if (page == 1) {
                            events.refreshEvent.call();
                        } else {
                            events.loadMoreEvent.call();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<CouponEntity> entityBaseResponse) {
                        if (entityBaseResponse.isOk()) {
                            for (CouponEntity.ItemsBean itemsBean : entityBaseResponse.getResult().getItems()){
                                CouponItemViewModel item = new CouponItemViewModel(CouponListViewModel.this, itemsBean);
                                coupons.add(item);
                            }

                            if (page == 1) {
                                events.refreshEvent.call();
                            } else {
                                events.loadMoreEvent.call();
                            }

                            // Advanced only on an ok response; otherwise the next load asks for
                            // the same page again. For example, page 1 loads ten items, page
                            // becomes 2, and the next load-more sends page 2.
                            page++;
                        } else {
                            ToastUtils.showLong(entityBaseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Same paging as requestUsableCoupons, against the expired-coupon list; onError here only
     * dismisses the dialog and stops the indicators, with no toast.
     */
    public void requestExpiredCoupons() {
        HashMap map = new HashMap();
        map.put("page", page);
        map.put("pageSize", pageSize);

        model.couponGetExpiredCouponList(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<CouponEntity>>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();

                        if (page == 1) {
                            events.refreshEvent.call();
                        } else {
                            events.loadMoreEvent.call();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        if (page == 1) {
                            events.refreshEvent.call();
                        } else {
                            events.loadMoreEvent.call();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<CouponEntity> entityBaseResponse) {
                        if (entityBaseResponse.isOk()) {
                            for (CouponEntity.ItemsBean itemsBean : entityBaseResponse.getResult().getItems()){
                                CouponItemViewModel item = new CouponItemViewModel(CouponListViewModel.this, itemsBean);
                                coupons.add(item);
                            }

                            if (page == 1) {
                                events.refreshEvent.call();
                            } else {
                                events.loadMoreEvent.call();
                            }

                            page++;
                        } else {
                            ToastUtils.showLong(entityBaseResponse.getMessage());
                        }
                    }
                });
    }


    /**
     * Called by CouponListFragment.initData and by both commands; it sends page as left by the
     * last ok response or refresh.
     */
    public void requestCoupon() {
        // "0" loads usable coupons through requestUsableCoupons; every other value, including "1",
        // loads the expired list.
        if (type.equals("0")) {
            requestUsableCoupons();
        } else {
            requestExpiredCoupons();
        }
    }
}
