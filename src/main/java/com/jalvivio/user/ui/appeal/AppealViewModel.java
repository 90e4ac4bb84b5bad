/*
 * Collects an appeal against an order and submits it. The view toggles four type flags and fills
 * the description, bicycle number and image string. submitCommand then picks the endpoint: an
 * empty comboSn goes to requestSub and tripAppeal, and any other value goes to requestSubZC and
 * zucheAppeal with comboSn added. Both paths run the same checks and show a progress dialog while
 * the request runs. On success they close the page; otherwise they pass the server's message to
 * the view through viewEvents.messageEvent. orderSn, comboSn, bicycleSn and appealImage are
 * written from outside, because nothing here sets them to a non-empty value.
 */
package com.jalvivio.user.ui.appeal;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.xycx.user.R;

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
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class AppealViewModel extends BaseViewModel<AppRepository> {

    //各申诉类型是否选中
    public Boolean hasTypeOne = false;
    public Boolean hasTypeTwo = false;
    public Boolean hasTypeThree = false;
    //其他
    public Boolean hasTypeOther = false;


    /**
     * Rebuilt from the four flags on every submit as comma-separated codes in the fixed order 1,
     * 2, 3, 999, so a value left from a failed attempt is never sent.
     */
    public String appealType = "";
    public ObservableField<Drawable> typeOneIcon = new ObservableField<>();

    /**
     * Holds the picture as a string; the submit paths require at least 10 characters, and
     * resetCommand empties it.
     */
    public String appealImage = "";
    public ObservableField<Drawable> typeTwoIcon = new ObservableField<>();

    public ObservableField<Drawable> typeThreeIcon = new ObservableField<>();

    public ObservableField<Drawable> typeOtherIcon = new ObservableField<>();

    /**
     * Starts hidden, and resetCommand hides it again when the picture is removed.
     */
    public ObservableInt contentVisibility = new ObservableInt(View.GONE);
    /**
     * comboSn decides the endpoint at submit time, so it must be set before the user taps submit.
     */
    public String orderSn = "";
    public String comboSn = "";

    public ViewEvents viewEvents = new ViewEvents();

    /**
     * Starts as "" so the requireNonNull checks pass; setting it to null from the view would make
     * submit throw.
     */
    public ObservableField<String> appealContent = new ObservableField<>("");

    public ObservableField<String> bicycleSn = new ObservableField<>("");



    //关闭页面的点击事件
    public BindingCommand finishCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    //删除图片
    public BindingCommand resetCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            appealImage = "";
            contentVisibility.set(View.GONE);
        }
    });
    //拍照
    public BindingCommand photoCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only asks the view to take a picture; the resulting image string must be written
            // into appealImage by the caller.
            viewEvents.cameraEvent.call();
        }
    });

    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Objects.equals treats null as not equal to "", so a null comboSn takes the rental
            // path.
            if (Objects.equals(comboSn, "")){
                requestSub();
            }else {
                requestSubZC();
            }
        }
    });


    public AppealViewModel(Application application, AppRepository model) {
        super(application, model);
        new ObservableArrayList<>();
        ItemBinding.of(3, R.layout.item_fault);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestSub(){
        // Example: with hasTypeOne and hasTypeThree set, the first check gives "1", the second is
        // skipped, and the third appends ",3", sending "1,3".
        appealType = "";
        if (hasTypeOne){
            appealType = "1";
        }
        if (hasTypeTwo){
            if (appealType.equals("")){
                appealType = "2";
            }else {
                appealType = appealType+",2";
            }
        }
        if (hasTypeThree){
            if (appealType.equals("")){
                appealType = "3";
            }else {
                appealType = appealType+",3";
            }
        }
        if (hasTypeOther){
            if (appealType.equals("")){
                appealType = "999";
            }else {
                appealType = appealType+",999";
            }
        }
        // The checks run in a fixed order (type, description, image), so the user sees only the
        // first failing one.
        if (appealType.equals("")){
            ToastUtils.showLong("申诉类型不能为空!");
            return;
        }
        if (Objects.requireNonNull(appealContent.get()).equals("")){
            ToastUtils.showLong("描述不能为空!");
            return;
        }
        if (appealImage.length()<10){
            ToastUtils.showLong("图片不能为空!");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn.get());//自行车sn
        map.put("appealContent", appealContent.get());//申诉内容
        map.put("appealImage", appealImage);//图片
        map.put("orderSn", orderSn);//订单sn
        map.put("appealType", appealType);//申诉类型
        // doOnSubscribe(this) passes the Disposable to this ViewModel as a Consumer; the second
        // doOnSubscribe opens the dialog that onComplete or onError closes.
        model.tripAppeal(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("提交中...");
                    }
                }).subscribe(new ResponseObserver<BaseResponse>() {
            @Override
            public void onComplete() {
                dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                // Only ResponseThrowable carries a message to show; other errors just close the
                // dialog.
                if (e instanceof ResponseThrowable) {
                    ToastUtils.showShort(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onNext(BaseResponse response) {
                if (response.isOk()) {
                    finish();
                    ToastUtils.showLong("提交成功");
                } else {
                    // A rejected appeal keeps the page open and lets the view show the server's
                    // message once.
                    viewEvents.messageEvent.setValue(response.getMessage());
                }
            }
        });
    }

    /**
     * Same flag-to-code building and checks as requestSub, with a different empty-description
     * message, plus comboSn in the request map.
     */
    public void requestSubZC(){
        appealType = "";
        if (hasTypeOne){
            appealType = "1";
        }
        if (hasTypeTwo){
            if (appealType.equals("")){
                appealType = "2";
            }else {
                appealType = appealType+",2";
            }
        }
        if (hasTypeThree){
            if (appealType.equals("")){
                appealType = "3";
            }else {
                appealType = appealType+",3";
            }
        }
        if (hasTypeOther){
            if (appealType.equals("")){
                appealType = "999";
            }else {
                appealType = appealType+",999";
            }
        }
        if (appealType.equals("")){
            ToastUtils.showLong("申诉类型不能为空!");
            return;
        }
        if (Objects.requireNonNull(appealContent.get()).equals("")){
            ToastUtils.showLong("请填写申诉内容，方便我们更快审核喔~!");
            return;
        }
        if (appealImage.length()<10){
            ToastUtils.showLong("图片不能为空!");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn.get());//自行车sn
        map.put("appealContent", appealContent.get());//申诉内容
        map.put("appealImage", appealImage);//图片
        map.put("orderSn", orderSn);//订单sn
        map.put("appealType", appealType);//申诉类型
        // This is the only field that differs from the trip request map.
        map.put("comboSn", comboSn);
        model.zucheAppeal(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("提交中...");
                    }
                }).subscribe(new ResponseObserver<BaseResponse>() {
            @Override
            public void onComplete() {
                dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Here an error only closes the dialog, with no toast.
                dismissDialog();
            }

            @Override
            public void onNext(BaseResponse response) {
                if (response.isOk()) {
                    finish();
                    ToastUtils.showLong("提交成功");
                } else {
                    viewEvents.messageEvent.setValue(response.getMessage());
                }
            }
        });
    }

    /**
     * One-shot events for the view. cameraEvent asks it to take the picture (the picture frame's
     * click), and messageEvent carries the server's rejection message.
     */
    public class ViewEvents {
        public SingleLiveEvent cameraEvent = new SingleLiveEvent();
        public SingleLiveEvent<String> messageEvent = new SingleLiveEvent();

        public ViewEvents() {
            new SingleLiveEvent<>();
        }
    }
}
