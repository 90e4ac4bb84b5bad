/*
 * Backs the illegal-parking report. It loads the selectable parking types into faultItems, takes a
 * vehicle number from a scan result, and submits type, photo, address, description and vehicle
 * number through the repository. The fragment observes uiEvents.photoDialogEvent and writes
 * imageBase64 and reportAddress. scanCommand opens CaptureActivity with scanEventKey, and
 * registerRxBus listens on that same key for the scanned text. requestSub joins the checked item
 * values into a comma list and refuses to send without a type or an image.
 */
package com.jalvivio.user.ui.illegalStop;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.FaultListEntity;
import com.jalvivio.user.zxing.CaptureActivity;
import com.xycx.user.R;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.BindingConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.FaultItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.databinding.ObservableList;
import unnamed.RxBus;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ResponseObserver;

public class IllegalStopViewModel extends BaseViewModel<AppRepository> {
    /**
     * The same key goes into the bundle for CaptureActivity and into the RxBus registration, so
     * both must stay equal for scan results to arrive.
     */
    public static String scanEventKey = "SCAN_ILLEGAL";
    /**
     * Starts empty; requestSub refuses values shorter than 10 characters.
     */
    public String imageBase64 = "";

    public ObservableList<FaultItemViewModel> faultItems = new ObservableArrayList<>();
    public ItemBinding<FaultItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_illegal_stop);

    public UiEvents uiEvents = new UiEvents();


    public ObservableField<String> content = new ObservableField<>("");
    public ObservableField<String> bicycleSn = new ObservableField<>("");
    public ObservableField<String> reportAddress = new ObservableField<>("");

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand photoDialogCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uiEvents.photoDialogEvent.call();
        }
    });

    public BindingCommand scanCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            Bundle bundle = new Bundle();
            bundle.putString("scan", scanEventKey);
            startActivity(CaptureActivity.class, bundle);
        }
    });

    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            requestSub();
        }
    });

    public IllegalStopViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /**
     * Joins the attrValue of every checked item with commas and drops the trailing comma. For
     * example, checked values "1" and "3" build "1,3," and return "1,3". With nothing checked it
     * returns null.
     */
    private String getSelectFaultType() {
        StringBuffer typeBuffer = new StringBuffer();
        for (FaultItemViewModel model : faultItems) {
            if (model.entity.get().isCheck()) {
                typeBuffer.append(model.entity.get().getAttrValue() + ",");
            }
        }
        if (typeBuffer.length() > 0) {
            return typeBuffer.substring(0, typeBuffer.length() - 1);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxBus.getDefault().register(this, scanEventKey, String.class, new BindingConsumer<String>() {
            @Override
            public void call(String data) {
                Log.i("扫描结果", data);
                // Text without "=" is ignored with no message. Otherwise everything after the last
                // "=" is taken, so "x=a=12345" yields "12345". That value is kept only if
                // StringUtils.isNumeric accepts it, and a toast is shown if not.
                if (data.contains("=")) {
                    String deviceSn = data.substring(data.lastIndexOf("=") + 1, data.length());
                    //判断Number
                    if (StringUtils.isNumeric(deviceSn)) {
                        bicycleSn.set(deviceSn);
                    } else {
                        ToastUtils.showLong("车辆不存在，或车辆设备不存在");
                    }
                }
            }
        });
    }

    public class UiEvents {
        /**
         * Fired by photoDialogCommand through call(); the fragment shows the photo dialog on each
         * event.
         */
        public SingleLiveEvent photoDialogEvent = new SingleLiveEvent<>();

        public UiEvents() {
            // extra event, not kept in a field
            new SingleLiveEvent<>();
        }
    }

    /**
     * Requests the parking types with empty params. Server-side failures toast the response
     * message, and errors of type ResponseThrowable toast their message. Any other error only
     * closes the dialog.
     */
    public void requestNetWork() {
        HashMap<String, Object> map = new HashMap<>();
        model.getIllegalPark(map)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<List<FaultListEntity>>>() {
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
                    public void onNext(BaseResponse<List<FaultListEntity>> response) {
                        if (response.isOk()) {
                            // Clearing first makes a repeated load replace the list instead of
                            // appending duplicates. Each item gets this ViewModel as its parent.
                            faultItems.clear();
                            List<FaultListEntity> list = response.getResult();
                            for (FaultListEntity entity : list) {
                                FaultItemViewModel itemViewModel = new FaultItemViewModel(IllegalStopViewModel.this, entity);
                                faultItems.add(itemViewModel);
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });

    }

    public void requestSub() {
        String type = getSelectFaultType();
        // TextUtils.isEmpty covers the null that getSelectFaultType returns when nothing is
        // checked.
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showLong("违停类型不能为空");
            return;
        }
        if (imageBase64.length() < 10) {
            ToastUtils.showLong("图片不能为空!");
            return;
        }

        // bicycleSn, reportAddress and content are sent as they are, including empty strings when
        // no scan, geocode or text was entered.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn.get());
        map.put("reportAddress", reportAddress.get());
        map.put("content", content.get());
        map.put("fileImage", imageBase64);
        map.put("parkType", type);
        model.serviceAddIllegalParking(map)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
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
                    public void onNext(BaseResponse response) {
                        // Success closes the screen; failures keep it open with the server message
                        // so the user can resubmit.
                        if (response.isOk()) {
                            finish();
                            ToastUtils.showLong("提交成功");
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }
}
