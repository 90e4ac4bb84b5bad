/*
 * Loads the riding cards returned by walletUseBicycleCard, tracks which one is picked, and starts
 * paying for it. requestList fetches a page into items, wrapping each entry in a
 * PurchasedCyclingItemViewModel that holds this view model, and switches between the no-data view
 * and the list. getItemPosition, called for a picked item, stores its ruleId, shows its name and
 * price and reveals the bottom bar. requestPayCard then sends that ruleId with paymentType and
 * posts the returned pay data to payResult, which the fragment observes.
 */
package com.jalvivio.user.ui.purchasedCycling;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.CyclingEntity;
import com.jalvivio.user.entity.PayEntity;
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
import unnamed.PurchasedCyclingItemViewModel;
import unnamed.RxUtils;
import unnamed.ResponseObserver;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class PurchasedCyclingViewModel extends BaseViewModel<AppRepository> {

    /**
     * Field initializers run after super(application, repository), so getApplication() already
     * returns the application here; the no-data view gets an empty text and the cycling no-data
     * image.
     */
    public NoDataViewModel noDataViewModel = new NoDataViewModel(getApplication(), "",
            ContextCompat.getDrawable(getApplication(), R.mipmap.no_data_cycling));
    /**
     * Sent unchanged as paymentType by requestPayCard.
     */
    public int paymentType = 1;
    /**
     * Empty until getItemPosition sets it, so a requestPayCard run before any pick sends an empty
     * ruleId.
     */
    public String ruleId = "";
    public ObservableInt bottomVisibility;

    public ObservableField<String> selectedRuleName;

    /**
     * All field initializers, including those written below this constructor, run before the rest
     * of its body, so items and the other fields already exist here.
     */
    public PurchasedCyclingViewModel(Application application, AppRepository repository) {
        super(application, repository);
        new ObservableField<>("");

        bottomVisibility = new ObservableInt();

        selectedRuleName = new ObservableField<>("");

        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                ToastUtils.showShort("下拉刷新");
                page = 1;
                items.clear();
                requestList();
            }
        });
        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                requestList();
            }
        });
        // requestList sends these values, so the first request asks for page 1 with 10 entries.
        page = 1;
        pageSize = 10;
    }

    public SingleLiveEvent<PayEntity> payResult = new SingleLiveEvent<>();

    public ObservableInt emptyVisibility = new ObservableInt(View.GONE);

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableList<PurchasedCyclingItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<PurchasedCyclingItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_purchased_cycling);

    /**
     * Returns the item's index in items, or -1 if it is not there. It also picks the item for
     * payment: the bottom bar is shown, the label is set and ruleId is stored. Example: a rule
     * named Month with cash amount 30 gives the label "Month30元".
     */
    public int getItemPosition(PurchasedCyclingItemViewModel item) {
        int position = items.indexOf(item);

        bottomVisibility.set(View.VISIBLE);

        selectedRuleName.set(item.entity.get().getRuleName() + item.entity.get().getCashAmount() + "元");

        // Appending "" turns the id into a String, the type requestPayCard sends as ruleId.
        ruleId = item.entity.get().getRuleId() + "";
        return position;
    }

    public int page;
    public int pageSize;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        model.walletUseBicycleCard(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<CyclingEntity>>() {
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
                    public void onNext(BaseResponse<CyclingEntity> cyclingEntityBaseResponse) {
                        // Here items is cleared and refilled only on an ok response; a failed
                        // response leaves the previous list in place and shows the server's
                        // message.
                        if (cyclingEntityBaseResponse.isOk()) {
                            items.clear();
                            for (CyclingEntity.ItemsBean itemsBean :
                                    cyclingEntityBaseResponse.getResult().getItems()) {
                                PurchasedCyclingItemViewModel viewModel = new PurchasedCyclingItemViewModel(
                                        PurchasedCyclingViewModel.this, itemsBean);
                                items.add(viewModel);
                            }
                        } else {
                            ToastUtils.showLong(cyclingEntityBaseResponse.getMessage());
                        }
                        // Runs after ok and failed responses alike. With no items the no-data view
                        // is shown, otherwise it is hidden, and emptyVisibility always takes the
                        // opposite value. onError updates neither.
                        if (items.size() == 0) {
                            noDataViewModel.visibility.set(View.VISIBLE);
                            emptyVisibility.set(View.GONE);
                        } else {
                            noDataViewModel.visibility.set(View.GONE);
                            emptyVisibility.set(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * Sends the ruleId last stored by getItemPosition together with the current paymentType, using
     * the same progress dialog handling as requestList.
     */
    public void requestPayCard() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ruleId", ruleId);
        map.put("paymentType", paymentType);
        model.walletAddBicycleCard(map)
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
                    public void onNext(BaseResponse<PayEntity> entityBaseResponse) {
                        if (entityBaseResponse.isOk()) {
                            // The fragment observing payResult picks the pay app by the entity's
                            // payment code.
                            payResult.setValue(entityBaseResponse.getResult());
                        } else {
                            ToastUtils.showLong(entityBaseResponse.getMessage());
                        }
                    }
                });
    }
}
