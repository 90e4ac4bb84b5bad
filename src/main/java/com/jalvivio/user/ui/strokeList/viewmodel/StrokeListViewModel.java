/*
 * Holds the trip list state and loads it page by page from AppRepository.tripGetTripList.
 * refreshCommand resets to page 1 and clears the list before requesting, while loadMoreCommand
 * requests the next page. Each successful response adds its items to the list as
 * StrokeItemViewModel entries and advances page. When a request ends, uiEvents tells the view
 * which indicator to stop, chosen by whether page is 1. The fragment reads tripItems and
 * noDataViewModel to decide on the empty view, and item clicks reach it through itemClickEvent.
 */
package com.jalvivio.user.ui.strokeList.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;

import com.jalvivio.user.entity.TripEntity;
import com.jalvivio.user.ui.base.viewModel.NoDataViewModel;
import com.xycx.user.R;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import androidx.core.content.ContextCompat;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.StrokeItemViewModel;
import unnamed.ToastUtils;

public class StrokeListViewModel extends BaseViewModel<AppRepository> {


    /**
     * Empty-state view that the fragment shows when a refresh ends with no trips; it starts with
     * empty text and the no-data stroke image.
     */
    public NoDataViewModel noDataViewModel = new NoDataViewModel(getApplication(), "",ContextCompat.getDrawable(getApplication(),R.mipmap.no_data_stroke));
    public SingleLiveEvent<StrokeItemViewModel> itemClickEvent = new SingleLiveEvent<>();
    public UiEvents uiEvents = new UiEvents();
    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //关闭界面
            finish();
        }
    });
    /**
     * Backing list for the recycler; it is cleared only by refreshCommand, grown by onNext and
     * shrunk by deleteItem, so load-more pages add up.
     */
    public ObservableList<StrokeItemViewModel> tripItems = new ObservableArrayList<>();
    public ItemBinding<StrokeItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_stroke);

    public BindingCommand refreshCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("刷新中");
            page = 1;
            tripItems.clear();
            requestNetWork();
        }
    });

    //加载更多
    public BindingCommand loadMoreCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            requestNetWork();
        }
    });
    /**
     * Next page to request; 1 means the coming result is handled as a refresh. Example: after page
     * 1 loads, page is 2, so load more asks for items 11 to 20 at a pageSize of 10.
     */
    public int page = 1;
    public int pageSize = 10;


    public StrokeListViewModel(Application application, AppRepository repository) {
        super(application, repository);
    }

    //移除item
    public void deleteItem(StrokeItemViewModel itemViewModel) {
        tripItems.remove(itemViewModel);
    }

    //获取item的位置
    public int getItemPosition(StrokeItemViewModel itemViewModel) {
        // Returns -1 when the item is not in the list, as List.indexOf does.
        return tripItems.indexOf(itemViewModel);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void requestNetWork() {
        //请求网络
        HashMap<String, Object> para = new HashMap<>();
        para.put("page", page);
        para.put("pageSize", pageSize);
        model.tripGetTripList(para)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(StrokeListViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<TripEntity>>() {

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        if (page == 1) {
                            uiEvents.finishRefreshEvent.call();
                        } else {
                            uiEvents.finishLoadmoreEvent.call();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        if (page == 1) {
                            uiEvents.finishRefreshEvent.call();
                        } else {
                            uiEvents.finishLoadmoreEvent.call();
                        }
                        // Only a ResponseThrowable carries a message to show; other errors just
                        // close the dialog and stop the indicator.
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<TripEntity> response) {
                        // A response that is not ok shows its message and leaves page unchanged,
                        // so the next load asks for the same page again.
                        if (response.isOk()) {
                            for (TripEntity.ItemsBean bean : response.getResult().getItems()) {
                                StrokeItemViewModel itemViewModel = new StrokeItemViewModel(StrokeListViewModel.this, bean);
                                tripItems.add(itemViewModel);
                            }
                            if (page == 1) {
                                uiEvents.finishRefreshEvent.call();
                            } else {
                                uiEvents.finishLoadmoreEvent.call();
                            }
                            // Advanced only after a successful page, and after the finish event
                            // has already been sent using the old page value.
                            page++;
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    public class UiEvents {
        //刷新结束
        public SingleLiveEvent finishRefreshEvent = new SingleLiveEvent<>();
        //加载更多结束
        public SingleLiveEvent finishLoadmoreEvent = new SingleLiveEvent<>();
    }


}
