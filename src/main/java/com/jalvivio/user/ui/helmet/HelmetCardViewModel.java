package com.jalvivio.user.ui.helmet;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.WalletEntity;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

/**
 * 头盔诚信金: the helmet deposit held, or the one still to pay, read from the wallet; its button
 * refunds the one held or pays the one owed, as My wallet's helmet row does.
 */
public class HelmetCardViewModel extends BaseViewModel<AppRepository> {
    public ObservableField<Integer> helmetVisibility = new ObservableField<>();
    public ObservableField<String> helmetDepositLabel = new ObservableField<>("缴纳头盔诚信金");
    public ObservableField<String> helmetAmount = new ObservableField<>("");

    /** "0" refund the deposit held, "1" pay the one owed. */
    public SingleLiveEvent<String> helmetRefundEvent = new SingleLiveEvent<>();

    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand helmetRefundCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (helmetDepositLabel.get().equals("退还头盔诚信金")) {
                helmetRefundEvent.setValue("0");
            } else {
                helmetRefundEvent.setValue("1");
            }
        }
    });

    public HelmetCardViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public void request() {
        HashMap<String, String> params = new HashMap<>();
        model.walletInfo(params).compose(RxUtils.schedulersTransformer())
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
                    public void onNext(BaseResponse<WalletEntity> response) {
                        if (response.isOk()) {
                            // A deposit held comes before one owed; with neither there is nothing to do.
                            if ("1".equals(response.getResult().getHasHelmetAmount())) {
                                helmetVisibility.set(View.VISIBLE);
                                helmetDepositLabel.set("退还头盔诚信金");
                                helmetAmount.set(response.getResult().getHelmetAmount());
                            } else if ("1".equals(response.getResult().getNeedHelmetAmount())) {
                                helmetVisibility.set(View.VISIBLE);
                                helmetDepositLabel.set("缴纳头盔诚信金");
                                helmetAmount.set(response.getResult().getNeedHelmetAmountValue());
                            } else {
                                helmetVisibility.set(View.INVISIBLE);
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    public void requestMoneyBackHelmet() {
        HashMap<String, Object> params = new HashMap<>();
        model.refundHelmetAmount(params).compose(RxUtils.schedulersTransformer())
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
                    public void onNext(BaseResponse<WalletEntity> response) {
                        request();
                        if (response.getCode() == 0) {
                            ToastUtils.showLong("提交成功");
                            finish();
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }
}
