/*
 * Loads a single appeal by id through tripAppealDetail and publishes the result on appealDetail
 * for the fragment to render. A progress dialog covers the request. A server rejection shows its
 * message as a toast, while a transport error only closes the dialog.
 */
package com.jalvivio.user.ui.appealDetail;

import android.app.Application;

import com.jalvivio.user.entity.AppealDetailEntity;
import com.jalvivio.user.ui.base.viewModel.ToolbarViewModel;

import java.util.HashMap;

import me.goldze.mvvmhabit.http.BaseResponse;

import unnamed.AppRepository;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class AppealDetailViewModel extends ToolbarViewModel<AppRepository> {


    /**
     * SingleLiveEvent delivers each loaded detail once, so the fragment renders it once per
     * request.
     */
    public SingleLiveEvent<AppealDetailEntity> appealDetail = new SingleLiveEvent<>();

    public AppealDetailViewModel(Application application, AppRepository model) {
        super(application, model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestAppealDetail(String appealId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appealId", appealId);
        // The map carries only appealId; the same scheduling and error transformers as the submit
        // requests run before subscription.
        model.tripAppealDetail(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("提交中...");
                    }
                }).subscribe(new ResponseObserver<BaseResponse<AppealDetailEntity>>() {
            @Override
            public void onComplete() {
                dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
            }

            @Override
            public void onNext(BaseResponse<AppealDetailEntity> response) {
                if (response.isOk()) {
                    // Only a successful response reaches the fragment; nothing is emitted on
                    // failure, so the screen keeps its previous content.
                    appealDetail.setValue(response.getResult());
                } else {
                    ToastUtils.showLong(response.getMessage());
                }
            }
        });
    }

}
