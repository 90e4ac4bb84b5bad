/*
 * Drives a fault-report form. It loads a fault dictionary from the repository and builds checkable
 * rows from whichever category flags are true. It takes the vehicle number from scan results
 * posted on RxBus and submits the checked types with a description and a photo reference.
 * getSelectFault can only fill faultItems after requestNetWork has stored faultDic, and the layout
 * shows the list through itemBinding. UiEvents carries one-shot signals back to the view for the
 * camera, the fault selector and server messages. Both network calls share the same dialog and
 * error handling and are disposed with the view model through doOnSubscribe(this).
 */
package com.jalvivio.user.ui.fault;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.FaultEntity;
import com.xycx.user.R;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.FaultItemViewModel;
import unnamed.RxUtils;
import unnamed.StringUtils;
import unnamed.AppCache;
import unnamed.RxBus;
import unnamed.ToastUtils;
import unnamed.SingleLiveEvent;
import androidx.databinding.ObservableList;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.BindingConsumer;
import unnamed.ResponseObserver;

public class FaultViewModel extends BaseViewModel<AppRepository> {


    public UiEvents events = new UiEvents();
    public ObservableList<FaultItemViewModel> faultItems = new ObservableArrayList<>();
    /**
     * Every row in faultItems is inflated from the item_fault layout.
     */
    public ItemBinding<FaultItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_fault);
    public ObservableField<FaultEntity> faultDic = new ObservableField<>();
    public ObservableField<String> faultContent = new ObservableField<>("");
    public ObservableField<String> bicycleSn = new ObservableField<>("");
    /**
     * requestSub rejects any value shorter than ten characters, so the empty string that
     * clearImageCommand sets counts as no image.
     */
    public String faultImage = "";
    public String orderSn = "";
    public String faultSource = "1";
    public long pendingId = 0;
    /**
     * These flags are Boolean wrappers that getSelectFault unboxes, so setting one to null would
     * throw a NullPointerException there.
     */
    public Boolean handleEnabled = false;
    public Boolean otherEnabled = false;
    public Boolean helmetEnabled = false;
    public Boolean cushionEnabled = false;
    public Boolean frontWheelEnabled = false;
    public Boolean carBodyEnabled = false;
    public Boolean afterWheelEnabled = false;
    public int selectedCount = 0;
    public ObservableField<Drawable> imageDrawable = new ObservableField<>();
    public ObservableInt sceneVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt faultListVisibility = new ObservableInt(View.GONE);
    public ObservableInt imageVisibility = new ObservableInt(View.GONE);

    /**
     * RxBus tag that registerRxBus listens on for scan results. It is static and not final, so
     * every instance shares it.
     */
    public static String SCAN_FAULT_EVENT = "SCAN_FAULT";

    public FaultViewModel(Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * Hides the preview and empties faultImage, so a later submit fails the image check until a
     * new image is set.
     */
    public BindingCommand clearImageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            faultImage = "";
            imageVisibility.set(View.GONE);
        }
    });

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand photoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            events.cameraEvent.call();
        }
    });

    public BindingCommand faultSelectCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            events.faultSelectEvent.call();
        }
    });

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            requestSub();
        }
    });

    /**
     * Joins the attrValue of every checked row with commas, then drops the trailing comma. For
     * example, checked values A and B build "A,B," and return "A,B". It returns null when nothing
     * is checked, which requestSub's TextUtils.isEmpty check catches.
     */
    private String getSelectFaultType() {
        StringBuffer stringBuffer = new StringBuffer();
        for (FaultItemViewModel item : faultItems) {
            if (item.entity.get().isCheck()) {
                stringBuffer.append(item.entity.get().getAttrValue() + ",");
            }
        }
        return stringBuffer.length() > 0 ? stringBuffer.substring(0, stringBuffer.length() - 1) : null;
    }

    /**
     * Does nothing until the dictionary has loaded. Otherwise it clears faultItems and rebuilds
     * the rows as new view models in a fixed category order: handle, other, helmet, cushion, front
     * wheel, body, rear wheel. Calling it again replaces the list rather than appending.
     */
    public void getSelectFault() {
        if (faultDic.get() == null) return;
        faultItems.clear();
        if (handleEnabled) {
            for (FaultEntity.Item item : faultDic.get().getHANDLE()) {
                FaultItemViewModel faultItemViewModel = new FaultItemViewModel(this, item);
                faultItems.add(faultItemViewModel);
            }
        }
        if (otherEnabled) {
            for (FaultEntity.Item item : faultDic.get().getOTHER()) {
                FaultItemViewModel faultItemViewModel = new FaultItemViewModel(this, item);
                faultItems.add(faultItemViewModel);
            }
        }
        if (helmetEnabled) {
            for (FaultEntity.Item item : faultDic.get().getHELMET()) {
                FaultItemViewModel faultItemViewModel = new FaultItemViewModel(this, item);
                faultItems.add(faultItemViewModel);
            }
        }
        if (cushionEnabled) {
            for (FaultEntity.Item item : faultDic.get().getCUSHION()) {
                FaultItemViewModel faultItemViewModel = new FaultItemViewModel(this, item);
                faultItems.add(faultItemViewModel);
            }
        }
        if (frontWheelEnabled) {
            for (FaultEntity.Item item : faultDic.get().getFRONTWHEEL()) {
                FaultItemViewModel faultItemViewModel = new FaultItemViewModel(this, item);
                faultItems.add(faultItemViewModel);
            }
        }
        if (carBodyEnabled) {
            for (FaultEntity.Item item : faultDic.get().getCARBODY()) {
                FaultItemViewModel faultItemViewModel = new FaultItemViewModel(this, item);
                faultItems.add(faultItemViewModel);
            }
        }
        if (afterWheelEnabled) {
            for (FaultEntity.Item item : faultDic.get().getAFTERWHEEL()) {
                FaultItemViewModel faultItemViewModel = new FaultItemViewModel(this, item);
                faultItems.add(faultItemViewModel);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Only results that contain "=" are handled. Any other scan string is ignored without a
        // message.
        RxBus.getDefault().register(this, SCAN_FAULT_EVENT, String.class, new BindingConsumer<String>() {
            @Override
            public void call(String result) {
                Log.i("扫描结果", result);
                if (result.contains("=")) {
                    // Takes everything after the last "=", so a result such as "a=1&sn=12345"
                    // yields "12345".
                    String deviceSn = result.substring(result.lastIndexOf("=") + 1, result.length());
                    // Only a value that StringUtils.isNumeric accepts replaces bicycleSn; anything else
                    // leaves the previous number in place.
                    if (StringUtils.isNumeric(deviceSn)) {
                        bicycleSn.set(deviceSn);
                    } else {
                        ToastUtils.showLong("车辆不存在，或车辆设备不存在");
                    }
                }
            }
        });
    }

    /**
     * Sends an empty parameter map to fetch the whole dictionary. On success it clears faultItems
     * before storing the result, so rows from an older dictionary are not left showing. The list
     * fills again only when getSelectFault runs.
     */
    public void requestNetWork(){
        Map<String,Object> map = new HashMap<>();

        model.queryAppFaultDicAll(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(disposable -> showDialog("正在请求..."))
                .subscribe(new ResponseObserver<BaseResponse<FaultEntity>>(){
                    // Both the completion and error paths dismiss the dialog opened on subscribe.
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
                    public void onNext(BaseResponse<FaultEntity> response) {
                        if (response.isOk()){
                            faultItems.clear();
                            faultDic.set(response.getResult());
                        }else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Checks run in order: at least one checked type, then a non-empty vehicle number, then an
     * image value of ten or more characters. The first check that fails shows its toast and
     * returns before any request is built.
     */
    public void requestSub(){
        String type = getSelectFaultType();
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showLong("请选择至少一个故障类型");
            return;
        }
        if (bicycleSn.get().equals("")) {
            ToastUtils.showLong("车辆编号为空");
            return;
        }
        if (faultImage.length() < 10) {
            ToastUtils.showLong("图片不能为空!");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The user id comes from AppCache and is empty when none is stored.
        map.put("userId", AppCache.getInstance().getString("userId", ""));
        map.put("bicycleSn", bicycleSn.get());
        map.put("faultType", type);
        map.put("faultContent", faultContent.get());
        map.put("faultImage", faultImage);
        // orderSn and faultSource are sent as they stand, "" and "1" unless changed from outside.
        map.put("orderSn", orderSn);
        map.put("faultSource", faultSource);
        model.serviceAddFault(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(disposable -> showDialog("提交中..."))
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
                        // On success the screen closes before the toast. On failure the server
                        // message goes to messageEvent for the view to show, instead of a toast
                        // from here.
                        if (response.isOk()) {
                            finish();
                            ToastUtils.showLong("提交成功");
                        } else {
                            events.messageEvent.setValue(response.getMessage());
                        }
                    }
                });
    }


    /**
     * Holds the one-shot events the view observes: cameraEvent and faultSelectEvent carry no
     * value, while messageEvent carries the server's failure text.
     */
    public class UiEvents {
        public SingleLiveEvent cameraEvent = new SingleLiveEvent();
        public SingleLiveEvent<String> messageEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<String> dismissEvent = new SingleLiveEvent<>();
        public SingleLiveEvent faultSelectEvent = new SingleLiveEvent();

        public UiEvents() {
            new SingleLiveEvent<>();
        }
    }
}
