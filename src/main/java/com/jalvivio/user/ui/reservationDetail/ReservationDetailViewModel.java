/*
 * Loads and cancels one reservation through a single id map whose key follows batteryOrShift. The
 * screen sets batteryOrShift and reserveBatteryId, then calls requestInfo or requestInfoShift;
 * InfoObserver hands the answer to setInfo, which fills the bound texts and the cancel button. The
 * cancel button only fetches the cost, which CancelInfoObserver forwards on cancelInfo or
 * shiftCancelInfo. A confirmed cancel goes through CancelObserver, which reloads the reservation.
 * Every request opens a loading dialog on subscribe and closes it on completion or error.
 */
package com.jalvivio.user.ui.reservationDetail;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.jalvivio.user.entity.BatteryEntity;

import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

/**
 * One reservation, a battery swap (batteryOrShift 0) or a car move (1): its bike, time, fee and state,
 * and its cancellation. The cancel button first asks the server what cancelling costs (cancelInfo /
 * shiftCancelInfo); the screen shows that and, once confirmed, calls cancelBattery, cancelBatteryPay or
 * cancelShift.
 */
public class ReservationDetailViewModel extends BaseViewModel<AppRepository> {
    /**
     * Only the value 1 means a car move; any other value, including the default 0, is treated as a
     * battery swap. It must be set before any request, since it picks the id key in idMap and
     * which detail request a cancellation reloads.
     */
    public int batteryOrShift;
    /** The reservation's id, for either kind. */
    public String reserveBatteryId = "";

    public ObservableField<BatteryEntity.Item> info = new ObservableField<>();
    /** The car move's answer, which carries the free cancellations left this month. */
    public ObservableField<BatteryEntity.Item> gratisInfo = new ObservableField<>();

    public ObservableField<String> titleText = new ObservableField<>("预约详情");
    public ObservableField<String> bicycleSnText = new ObservableField<>("");
    public ObservableField<String> typeText = new ObservableField<>("");
    public ObservableField<String> timeText = new ObservableField<>("");
    public ObservableField<String> amountText = new ObservableField<>("");
    public ObservableField<String> stateText = new ObservableField<>("");
    /**
     * Hidden until an answer arrives; setInfo shows it only while reserveState is 0.
     */
    public ObservableInt cancelVisibility = new ObservableInt(View.GONE);

    public SingleLiveEvent<String> depositNeededAmount = new SingleLiveEvent<>();
    public SingleLiveEvent<String> cityChangeDepositAmount = new SingleLiveEvent<>();
    public SingleLiveEvent<String> headDepositAmount = new SingleLiveEvent<>();
    /**
     * Carries server refusals of a cost query or a cancellation to the screen, instead of a toast.
     */
    public SingleLiveEvent<String> messageEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<JSONObject> cancelInfo = new SingleLiveEvent<>();
    public SingleLiveEvent<JSONObject> shiftCancelInfo = new SingleLiveEvent<>();

    public ReservationDetailViewModel(Application application, AppRepository repository) {
        super(application, repository);
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Pressing cancel does not cancel yet: it asks, by kind, what cancelling costs, and the screen
     * confirms from that answer.
     */
    public BindingCommand cancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (batteryOrShift == 1) {
                requestShiftCancelInfo();
            } else {
                requestCancelInfo();
            }
        }
    });

    /**
     * Builds a new map on each call so callers can add their fee without touching other requests.
     * For example, with batteryOrShift 1 and id "42" it yields {reserveShiftId=42}; with 0 it
     * yields {reserveBatteryId=42}.
     */
    private HashMap<String, Object> idMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(batteryOrShift == 1 ? "reserveShiftId" : "reserveBatteryId", reserveBatteryId);
        return map;
    }

    /**
     * Returns a doOnSubscribe hook that opens the loading dialog with the given title when a
     * request starts; each observer here closes it again.
     */
    private Consumer<Disposable> dialog(final String title) {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showDialog(title);
            }
        };
    }

    /** 预约换电详情 */
    public void requestInfo() {
        // The id key comes from batteryOrShift, not from this method, so batteryOrShift must be
        // anything but 1 for this call to send reserveBatteryId.
        model.reserveBatteryInfo(idMap())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(dialog("正在请求..."))
                .subscribe(new InfoObserver());
    }

    /** 预约挪车详情 */
    public void requestInfoShift() {
        model.reserveShiftInfo(idMap())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(dialog("正在请求..."))
                .subscribe(new InfoObserver());
    }

    /**
     * Shared by both detail requests. A refused answer is toasted and leaves the fields unchanged.
     * An error closes the dialog and is toasted only when it is a ResponseThrowable; other errors
     * pass silently.
     */
    private class InfoObserver extends ResponseObserver<BaseResponse<BatteryEntity.Item>> {
        @Override
        public void onNext(BaseResponse<BatteryEntity.Item> response) {
            if (response.isOk()) {
                setInfo(response.getResult());
            } else {
                ToastUtils.showLong(response.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissDialog();
            if (e instanceof ResponseThrowable) {
                ToastUtils.showShort(((ResponseThrowable) e).message);
            }
        }

        @Override
        public void onComplete() {
            dismissDialog();
        }
    }

    /**
     * Fills every bound text from one answer. For a battery swap with reserveType 2 and
     * reserveState 0, the type reads the urgent label, the time line shows createTime because
     * reserveType is not 1, and the cancel button becomes visible. Any reserveState other than 0
     * reads as cancelled and hides the button.
     */
    private void setInfo(BatteryEntity.Item item) {
        info.set(item);
        if (batteryOrShift == 1) {
            gratisInfo.set(item);
        }
        titleText.set(batteryOrShift == 1 ? "预约挪车" : "预约换电");
        bicycleSnText.set("车辆编号: " + item.getBicycleSn());
        if (batteryOrShift == 1) {
            typeText.set("预约挪车");
        } else {
            typeText.set(item.getReserveType() == 2 ? "加急换电" : "普通换电");
        }
        // reserveType decides the time line for both kinds: 1 shows the booked time, and any other
        // value shows the order time.
        if (item.getReserveType() == 1) {
            timeText.set("预约时间: " + item.getReserveTime());
        } else {
            timeText.set("下单时间: " + item.getCreateTime());
        }
        amountText.set("费用: " + item.getAmount() + "元");
        stateText.set(item.getReserveState() == 0 ? "已预约" : "已取消");
        cancelVisibility.set(item.getReserveState() == 0 ? View.VISIBLE : View.GONE);
    }

    /** What cancelling the battery swap costs: changeBatteryFee, cancelFee, userSurplusMonthFreeCancelNum, refundBatteryFee. */
    public void requestCancelInfo() {
        model.reserveBatteryCancelInfo(idMap())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(dialog("正在请求..."))
                .subscribe(new CancelInfoObserver(cancelInfo));
    }

    /** What cancelling the car move costs: deductFee, serviceFee, thisPayFee, backFee. */
    public void requestShiftCancelInfo() {
        model.reserveShiftCancelInfo(idMap())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(dialog("正在请求..."))
                .subscribe(new CancelInfoObserver(shiftCancelInfo));
    }

    /**
     * Shared by both cost queries; the constructor picks which event a successful answer goes to,
     * so the screen can tell a battery swap cost from a car move cost.
     */
    private class CancelInfoObserver extends ResponseObserver<BaseResponse<JSONObject>> {
        private final SingleLiveEvent<JSONObject> event;

        CancelInfoObserver(SingleLiveEvent<JSONObject> event) {
            this.event = event;
        }

        @Override
        public void onNext(BaseResponse<JSONObject> response) {
            if (response.isOk()) {
                event.setValue(response.getResult());
            } else {
                // A refusal goes to messageEvent rather than a toast, so the screen can show it in
                // its message dialog.
                messageEvent.setValue(response.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            dismissDialog();
        }

        @Override
        public void onComplete() {
            dismissDialog();
        }
    }

    /** Cancels a battery swap that costs nothing. */
    public void cancelBattery(String cancelFee) {
        HashMap<String, Object> map = idMap();
        map.put("cancelFee", cancelFee);
        model.reserveBatteryCancel(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(dialog("取消中..."))
                .subscribe(new CancelObserver());
    }

    /** Pays the fee (from the urgent fee paid, then the balance) and cancels the battery swap. */
    public void cancelBatteryPay(String cancelFee) {
        HashMap<String, Object> map = idMap();
        map.put("cancelFee", cancelFee);
        model.reserveBatteryCancelPay(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(dialog("取消中..."))
                .subscribe(new CancelObserver());
    }

    /** Cancels the car move, the service fee taken from the move fee paid. */
    public void cancelShift(String serviceFee) {
        HashMap<String, Object> map = idMap();
        map.put("serviceFee", serviceFee);
        model.reserveShiftCancel(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(dialog("取消中..."))
                .subscribe(new CancelObserver());
    }

    /** A cancellation done reloads the reservation; a refused one is shown in the message dialog. */
    private class CancelObserver extends ResponseObserver<BaseResponse> {
        @Override
        public void onNext(BaseResponse response) {
            if (response.isOk()) {
                // The server's success message is toasted, then the details are fetched again by
                // kind so the state text and cancel button reflect the new state.
                ToastUtils.showLong(response.getMessage());
                if (batteryOrShift == 1) {
                    requestInfoShift();
                } else {
                    requestInfo();
                }
            } else {
                messageEvent.setValue(response.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only the dialog is closed; no reload happens, so the shown state stays as it was.
            dismissDialog();
        }

        @Override
        public void onComplete() {
            dismissDialog();
        }
    }
}
