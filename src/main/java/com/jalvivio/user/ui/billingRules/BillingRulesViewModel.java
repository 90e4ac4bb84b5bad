/*
 * Loads the charging description from AppRepository and turns it into text fields and visibility
 * flags for the billing rules screen. Each call to request makes one subscription: a loading
 * dialog appears on subscribe and is dismissed on completion or error. onNext stores the entity.
 * Only when rent is enabled does it also fill the general rule text and the hourly, daily and
 * monthly price texts.
 */
package com.jalvivio.user.ui.billingRules;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.BillingRulesEntity;

import java.util.HashMap;
import java.util.Objects;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.ToastUtils;

public class BillingRulesViewModel extends BaseViewModel<AppRepository> {
    public ObservableField<BillingRulesEntity> rulesEntity = new ObservableField<>();
    /**
     * The screen starts with the empty view hidden and the content shown. onNext swaps both when
     * rent is enabled.
     */
    public ObservableField<Integer> emptyVisibility = new ObservableField<>(View.GONE);
    public ObservableField<Integer> contentVisibility = new ObservableField<>(View.VISIBLE);
    public ObservableField<String> generalRuleText = new ObservableField<>();
    public ObservableField<String> hourPriceText = new ObservableField<>();
    public ObservableField<String> dayPriceText = new ObservableField<>();
    public ObservableField<String> monthPriceText = new ObservableField<>();

    public BillingRulesViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*关闭界面*/

    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public void request() {
        HashMap<String, Object> params = new HashMap<>();
        // Sends an empty parameter map. The view model itself is passed to doOnSubscribe as the
        // Consumer of the Disposable, so BaseViewModel receives each subscription.
        model.getChargeDescription(params).compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(BillingRulesViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("获取计价规则中");

                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<BillingRulesEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not a ResponseThrowable only dismiss the dialog and show
                        // no toast.
                        dismissDialog();
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<BillingRulesEntity> response) {
                        // A response that is not ok shows its message in a long toast and leaves
                        // every field unchanged.
                        if (response.isOk()) {
                            rulesEntity.set(response.getResult());
                            // requireNonNull throws a NullPointerException if the result is null.
                            // When IsEnableRent is any value other than 1, only rulesEntity is
                            // updated.
                            if (Objects.requireNonNull(rulesEntity.get()).getIsEnableRent() == 1) {
                                emptyVisibility.set(View.VISIBLE);
                                contentVisibility.set(View.GONE);
                                // Example: minAmount 2, firstStepTime 30, sectionAmount 1 and
                                // sectionUnit 15 give "2元30分钟起 时长费1元15分钟".
                                generalRuleText.set(rulesEntity.get().getMinAmount() + "元" + rulesEntity.get().getFirstStepTime() + "分钟起 时长费" + rulesEntity.get().getSectionAmount() + "元" + rulesEntity.get().getSectionUnit() + "分钟");

                                // Each price is joined with "元起", so an hourly price of 5 gives
                                // "5元起". All three reads require getRentChargeDescriptionDTO() to
                                // be non-null.
                                hourPriceText.set(((rulesEntity.get().getRentChargeDescriptionDTO().getHourRentalPrice())) + "元起");

                                dayPriceText.set((rulesEntity.get().getRentChargeDescriptionDTO().getDayRentalPrice()) + "元起");

                                monthPriceText.set((rulesEntity.get().getRentChargeDescriptionDTO().getMonthRentalPrice()) + "元起");


                            }

                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }
}
