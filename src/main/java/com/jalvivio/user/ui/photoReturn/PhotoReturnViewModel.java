/*
 * Holds the photo return form: the Base64 picture, the order number and a fault description, sent
 * together as one fault report. The activity fills imageBase64 from the camera and orderSn from
 * its intent. The take and clear commands only fire events that the activity observes;
 * clearPictureCommand also empties imageBase64 so that a new picture can be taken. submitCommand
 * runs requestSub, which posts the report and, on success, closes the screen and sends a message
 * with RunCarViewModel.PHOTO_RETURN_TOKEN over RxBus.
 */
package com.jalvivio.user.ui.photoReturn;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.jalvivio.user.ui.runCar.RunCarViewModel;
import com.xycx.user.R;

import java.util.HashMap;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.RxBus;
import unnamed.RxUtils;
import unnamed.ResponseObserver;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;


public class PhotoReturnViewModel extends BaseViewModel<AppRepository> {


    /**
     * A length under 10 counts as no picture, both in requestSub and in the activity's
     * takePicture; clearPictureCommand sets it back to empty.
     */
    public String imageBase64 = "";
    public String orderSn = "";

    public ObservableField<String> faultDesc;
    public BindingCommand backCommand;


    public PhotoReturnViewModel(Application application, AppRepository model) {
        super(application, model);
        new ObservableArrayList<>();
        ItemBinding.of(3, R.layout.item_fault);
        faultDesc = new ObservableField<>("");
        new ObservableField<>("");
        backCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                finish();
            }
        });
    }

    /**
     * An inner class, so each instance is tied to one view model; the activity observes both
     * events through the events field.
     */
    public class PhotoReturnEvents {

        public SingleLiveEvent takePictureEvent = new SingleLiveEvent<String>();

        public SingleLiveEvent clearPictureEvent = new SingleLiveEvent<String>();

        public PhotoReturnEvents() {
            new SingleLiveEvent<>();
        }

    }

    /**
     * Declared above the commands, so it is set before their initializers run; the commands read
     * it only when invoked.
     */
    public PhotoReturnEvents events = new PhotoReturnEvents();


    public BindingCommand clearPictureCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            imageBase64 = "";
            events.clearPictureEvent.call();
        }
    });

    public BindingCommand takePictureCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            events.takePictureEvent.call();
        }
    });

    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            requestSub();
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestSub(){
        // Example: right after clearPictureCommand the length is 0, so a toast shows and nothing
        // is sent.
        if (imageBase64.length() < 10){
            ToastUtils.showLong("图片不能为空!");
            return;
        }
        HashMap map = new HashMap<>();
        map.put("faultDesc", faultDesc.get());
        map.put("faultImage", imageBase64);
        map.put("orderSn", orderSn);
        // doOnSubscribe(this) gives the Disposable to this view model, and the second
        // doOnSubscribe shows a progress dialog that onComplete or onError dismisses.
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
                    public void onNext(BaseResponse baseResponse) {
                        // Only an ok response closes the screen and sends the RxBus message;
                        // otherwise the server's message is shown and the form stays open.
                        if (baseResponse.isOk()){
                            finish();
                            RxBus.getDefault().send("拍照完成",RunCarViewModel.PHOTO_RETURN_TOKEN);
                            ToastUtils.showLong("提交成功");
                        }else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }

                    }
                });
    }

}
