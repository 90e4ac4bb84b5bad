/*
 * Pages through wallet records with a shared page counter. requestNetWork asks for page and
 * pageSize, appends each returned record as a WalletDetailItemViewModel, and advances page only on
 * success. refreshCommand resets the counter and clears the list before requesting,
 * loadMoreCommand requests with the counter as it stands, and finishEvent fires on completion or
 * error.
 */
package com.jalvivio.user.ui.walletDetail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.jalvivio.user.entity.WalletRecordEntity;
import com.xycx.user.R;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;
import unnamed.WalletDetailItemViewModel;

/**
 * 钱包明细: the wallet's payments and refunds, a page at a time; pull down reloads from the first
 * page, pull up appends the next.
 */
public class WalletDetailListViewModel extends BaseViewModel<AppRepository> {

    /** A request ended: the screen stops the refresh layout's indicators. */
    public SingleLiveEvent finishEvent = new SingleLiveEvent();

    public ItemBinding<WalletDetailItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_wallet_detail);
    public ObservableList<WalletDetailItemViewModel> items = new ObservableArrayList<>();

    /**
     * The next page to ask for, starting at 1. Only a successful response advances it, so a failed
     * load-more asks for the same page again.
     */
    public int page = 1;
    /**
     * Each request asks for up to 10 records.
     */
    public int pageSize = 10;

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            page = 1;
            // Cleared before the request so page 1 replaces the list instead of being appended:
            // after three loaded pages (page is 4), a pull down sets page to 1, empties the list
            // and reloads page 1.
            items.clear();
            requestNetWork();
        }
    });

    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Requests whatever page the counter holds, with no reset, so results append.
            requestNetWork();
        }
    });

    public WalletDetailListViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /** Asks for the page `page` and appends its records; the next request asks for the page after. */
    public void requestNetWork() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", pageSize);
        model.walletRecordList(param)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<WalletRecordEntity>>() {
                    @Override
                    public void onComplete() {
                        // Fires on completion as well as on error, so the indicators stop either
                        // way.
                        finishEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishEvent.call();
                    }

                    @Override
                    public void onNext(BaseResponse<WalletRecordEntity> response) {
                        if (response.isOk()) {
                            // Advanced for any successful page, even an empty one: page 2
                            // succeeds, and the next request asks for page 3.
                            page++;
                            for (WalletRecordEntity.ItemsBean item : response.getResult().getItems()) {
                                // Each item view model gets this list view model as its parent.
                                items.add(new WalletDetailItemViewModel(WalletDetailListViewModel.this, item));
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }
}
