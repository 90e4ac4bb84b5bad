/*
 * Collects a holder name, bank name and card number from two-way bound fields and, when the submit
 * command fires, posts them to the repository as a deposit-refund application. The request runs
 * through the RxUtils scheduler and exception transformers and is tied to the view model's
 * lifetime through doOnSubscribe(this). A progress dialog shows until the stream completes or
 * fails. A successful response closes the screen, and a rejected one shows the server's message.
 */
package com.jalvivio.user.ui.deposit;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.WalletEntity;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.RxUtils;
import unnamed.ToastUtils;
import unnamed.SingleLiveEvent;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.ResponseObserver;

public class RefundDepositViewModel extends BaseViewModel<AppRepository> {

    /**
     * These start as empty strings rather than null, so the length checks in requestBackOut can
     * call get() directly.
     */
    public ObservableField<String> username = new ObservableField<>("");
    public ObservableField<String> bankName = new ObservableField<>("");
    public ObservableField<String> bankCard = new ObservableField<>("");

    public RefundDepositViewModel(Application application, AppRepository model) {
        super(application, model);
        new SingleLiveEvent<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            requestBackOut();
        }
    });

    /**
     * If any field is empty, a toast is shown and nothing is sent. Only length zero is checked, so
     * a value of spaces still passes.
     */
    public void requestBackOut() {
        if (bankName.get().length() == 0
                || bankCard.get().length() == 0
                || username.get().length() == 0) {
            ToastUtils.showLong("请填写完整");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("bankName", bankName.get());
        map.put("bankCard", bankCard.get());
        map.put("username", username.get());

        model.walletSubmitDepositApply(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(disposable -> showDialog("正在请求..."))
                .subscribe(new ResponseObserver<BaseResponse<WalletEntity>>() {
                    // The dialog is dismissed on both completion and error, so it closes however
                    // the stream ends.
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        // Only a ResponseThrowable carries a message for the user; any other error
                        // just closes the dialog.
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) e).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<WalletEntity> response) {
                        if (response.isOk()) {
                            ToastUtils.showLong("提交成功");
                            finish();
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }
}
