/*
 * Backs a screen where the user proposes a new parking point, holding the chosen coordinates,
 * photo URL and reason and sending them to the server. requestPark stores the latitude and
 * longitude from a LocationEvent and fetches nearby points, publishing them through
 * uiEvents.parkList. addPark later sends those same stored coordinates, so until requestPark has
 * run it sends 0 and 0. Buttons reach the view model through BindingCommand fields, and results go
 * back to the view as SingleLiveEvent values in UiEvents.
 */
package com.jalvivio.user.ui.applyPark;

import android.app.Application;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.MsgEntity;
import com.jalvivio.user.entity.ParkEntity;
import com.jalvivio.user.event.LocationEvent;
import com.jalvivio.user.ui.map.MapActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.AppRepository;
import unnamed.AppCache;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class ApplyParkViewModel extends BaseViewModel<AppRepository> {
    /**
     * Empty means no photo; addPark sends it as the url field, and resetCommand puts it back to
     * empty.
     */
    public String imageUrl="";
    /**
     * Both start at 0 and in this class are written only by requestPark.
     */
    public double latitude=0,longitude=0;
    public ObservableField<String> phone=new ObservableField<>("");
    public ObservableField<String> reason=new ObservableField<>("");

    /**
     * Starts hidden; in this class only resetCommand writes it, always back to GONE.
     */
    public ObservableInt visibility=new ObservableInt(View.GONE);
    //UI事件
    public BindingCommand resetCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            imageUrl="";
            visibility.set(View.GONE);
        }
    });;
    public UiEvents uiEvents = new UiEvents();

    public BindingCommand selectLocationCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // This class receives a location only through requestPark, which takes a
            // LocationEvent.
            startActivity(MapActivity.class);
        }
    });

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uiEvents.backEvent.call();
        }
    });
    public BindingCommand submitCommand=new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            addPark();
        }
    });
    /**
     * A non-static inner class, so each UiEvents belongs to one view model instance and is
     * observed by that screen's view.
     */
    public class UiEvents {
        //停车点列表
        public SingleLiveEvent<List<ParkEntity>> parkList = new SingleLiveEvent<>();

        //关闭界面事件
        public SingleLiveEvent backEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<MsgEntity> resultMessage=new SingleLiveEvent<MsgEntity>();

    }
    public ApplyParkViewModel(Application application, AppRepository model) {
        super(application,model);
        //未使用的空命令
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {

            }
        });
    }

    /**
     * The body mixes the stored coordinates, the reason field and imageUrl with the mobile number
     * and region id read from AppCache at call time.
     */
    public void addPark(){
        Map<String, Object> map = new HashMap<>();
        map.put("lng", longitude);
        map.put("lat", latitude);
        map.put("phone", AppCache.getInstance().getString("mobile"));
        map.put("reason", reason.get());
        map.put("regionId", AppCache.getInstance().getString("regionId"));
        map.put("url",imageUrl);
        model.addPark(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                        if (t instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) t).message);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Success is reported as a MsgEntity with back set to true rather than a
                        // toast; a non-ok response toasts the server's message instead.
                        if (baseResponse.isOk()){
                            MsgEntity msgEntity=new MsgEntity();
                            msgEntity.setTitle("提交成功");
                            msgEntity.setContent("感谢您的反馈，我们会尽快核实信息");
                            msgEntity.setBack(true);
                            uiEvents.resultMessage.setValue(msgEntity);
                        }else{
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }

                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //请求附近停车点
    public void requestPark(LocationEvent event){
        // Stored before the request, so addPark can reuse them even if this lookup fails.
        latitude=event.latitude;
        longitude=event.longitude;
        Map<String, Object> map = new HashMap<>();
        // The keys here are longitude and latitude, while addPark uses lng and lat.
        map.put("longitude",event.longitude);
        map.put("latitude",event.latitude);
        model.nearsite(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResponseObserver<BaseResponse<List<ParkEntity>>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<List<ParkEntity>> baseResponse) {
                        Log.i("收到了","停车点");

                        // The result list is handed to parkList as returned, whether or not it is
                        // empty.
                        if (baseResponse.isOk()) {
                            uiEvents.parkList.setValue(baseResponse.getResult());
                        } else {
                            ToastUtils.showLong(baseResponse.getMessage());
                        }
                    }

                });

    }


}
