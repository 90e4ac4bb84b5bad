/*
 * Drives the helmet photo upload. The upload button sends nothing itself: it fires
 * takePictureEvent, the screen takes the picture, and the screen then calls uploadImage.
 * uploadImage posts the Base64 image with the order number, shows a progress dialog while the
 * request runs and closes the screen on success.
 */
package com.jalvivio.user.ui.photoHelmet;

import android.app.Application;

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

/** The helmet photo of a trip: the screen's camera takes it, and it is sent for the order orderSn. */
public class PhotoHelmetViewModel extends BaseViewModel<AppRepository> {
    /**
     * Empty until the screen copies it from its intent extras; it is sent as orderSn with the
     * photo.
     */
    public String orderSn = "";

    /** Asks the screen, which owns the camera, to take the picture. */
    public SingleLiveEvent takePictureEvent = new SingleLiveEvent<String>();

    /**
     * Closes the screen without taking or sending a photo.
     */
    public BindingCommand onCloseCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand uploadImageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            takePictureEvent.call();
        }
    });

    public PhotoHelmetViewModel(Application application, AppRepository model) {
        super(application, model);
    }

    /** Sends the picture taken (JPEG in Base64); the screen closes once the server has it. */
    public void uploadImage(String imageBase64) {
        // Only the image is reported, so the fault description goes out empty.
        HashMap<String, Object> map = new HashMap<>();
        map.put("faultDesc", "");
        map.put("faultImage", imageBase64);
        map.put("orderSn", orderSn);
        // The subscription is handed to the view model through doOnSubscribe(this) before the
        // dialog opens, so it is tracked for the view model's lifetime.
        model.addHelmetFault(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("提交中...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                        // The dialog is dismissed on both completion and error, so a failed
                        // request leaves the screen open for another try.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isOk()) {
                            finish();
                            ToastUtils.showLong("提交成功");
                        } else {
                            // A refused upload keeps the screen open and shows the server's
                            // message.
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }
}
