/*
 * Runs a move-car payment screen. request() loads the move info for bicycleId and orderSn into
 * moveCarInfo, and ordinarySet formats its fee, time windows and rules into bound text fields.
 * payCommand starts a chain of calls: requestCheck, then requestRentPayInfo, then either
 * PayActivity when an amount is owed or requestOk when nothing is owed. requestOk pays the shift
 * amount and opens the reservation detail. Payment results come back as RxBus events, subscribed
 * in registerRxBus, which clear paying, show a toast and finish on success. Most steps after the
 * load read moveCarInfo.get(), so they depend on request having stored a result first.
 */
package com.jalvivio.user.ui.moveCar;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.MoveCarInfoEntity;
import com.jalvivio.user.entity.ZCPayDetailEntity;
import com.jalvivio.user.entity.ZCPayEntity;
import com.jalvivio.user.event.WxPayResult;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.reservationDetail.ReservationDetailFragment;
import com.xycx.user.R;

import java.util.HashMap;
import java.util.Objects;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import org.json.JSONObject;

import unnamed.AliPayResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.ResponseObserver;
import unnamed.RxBus;
import unnamed.RxSubscriptions;
import unnamed.RxUtils;
import unnamed.SingleLiveEvent;
import unnamed.ToastUtils;

public class MoveCarViewModel extends BaseViewModel<AppRepository> {

    /**
     * Kept in fields so removeRxBus can hand the same Disposable instances to
     * RxSubscriptions.remove.
     */
    public Disposable aliPaySubscription, wxPaySubscription;
    /**
     * Sent with both request and requestCheck.
     */
    public String orderSn ="";
    /**
     * Used only by request; the later calls send bicycleSn instead.
     */
    public String bicycleId ="" ;
    /**
     * Stays null until request gets an ok response. payCommand and two of the initializer commands
     * return early on null, but ordinarySet and requestOk read it without a check, so they must
     * run after a successful load.
     */
    public ObservableField<MoveCarInfoEntity> moveCarInfo;
    public ObservableField<String> payTitle;
    public ObservableField<String> moveTimeTip;
    public ObservableField<String> serviceFeeTip;
    public ObservableField<String> timeRange;
    public ObservableField<String> reserveNoticeTitle;
    public ObservableField<String> reserveRules;
    public ObservableField<String> feeTitle;
    public ObservableField<String> feeAmountText;
    public String bicycleSn = "";
    /**
     * Passed to payShiftAmount in requestOk, and put into the PayActivity bundle when
     * requestRentPayInfo finds an amount owed.
     */
    public String comboSn = "";
    /**
     * Set to false by both payment-result handlers when any result arrives.
     */
    public boolean paying;



    /**
     * Set to 1 or 2 by the two initializer commands that first check moveCarInfo.
     */
    public int payType;

    /**
     * Posted with payAmount instead of opening PayActivity when payTypeName matches the refund
     * label.
     */
    public SingleLiveEvent<String> payRequestEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> toastEvent = new SingleLiveEvent<>();
    /**
     * Read by the Alipay handler. 0 selects credit-authorization messages.
     */
    public int payMode = 1;
    public ObservableField<String> bicycleNoText =new ObservableField<>("车辆编号: ****0000");
    public String pendingOrderId;
    /**
     * Starts false, so payCommand shows the agreement toast until the flag is set to true.
     */
    public boolean agreementChecked = false;

    /**
     * These two fields are read only by the command that chooses between payRequestEvent and
     * PayActivity.
     */
    public ObservableField<String> payAmount = new ObservableField<>("");
    public ObservableField<String> payTypeName = new ObservableField<>("");

    /**
     * Fired without a value by one initializer command that has no other logic.
     */
    public SingleLiveEvent<String> reserveConfirmEvent = new SingleLiveEvent<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These defaults are shown until request returns. ordinarySet then overwrites payTitle,
     * timeRange, feeAmountText, serviceFeeTip and reserveRules with server values.
     */
    public MoveCarViewModel(Application application, AppRepository repository) {
        super(application, repository);
        new ObservableField<>(getApplication().getDrawable(R.drawable.bbuton_red_line_round5));
        new ObservableField<>(getApplication().getDrawable(R.drawable.bbuton_gray_line_round5));
        new ObservableField<>(0)  ;
        moveCarInfo = new ObservableField<>()  ;
        payTitle = new ObservableField<>("免费预约")  ;
        new ObservableField<>("（本月剩余0次）")  ;
        new ObservableField<>("（本次加价0元）")  ;
        moveTimeTip = new ObservableField<>("1.挪车服务时间")  ;
        serviceFeeTip = new ObservableField<>("2.预约换电时间后，在预约时间点之前完成换电")  ;
        timeRange = new ObservableField<>("00:00~24:00")  ;
        reserveNoticeTitle = new ObservableField<>("预约挪车说明")  ;
        reserveRules = new ObservableField<>("1.每月提供8次免费预约换电服务。\n" +
                "2.每日可预约3次，预约成功后，车辆不可继续使用，30分钟内可免费取消预约。取消预约后，车辆恢复使用。\n" +
                "3.每月可免费取消4次预约，超出次数每次取消预约将收取1元手续费。\n" +
                "4.换电进度请前往“消息”中查看挪车通知。\n" +
                "5.如遇恶劣天气，服务可能延误，感谢理解~")  ;
        feeTitle = new ObservableField<>("预约挪车费")  ;
        feeAmountText = new ObservableField<>("")  ;
        new ObservableField<>("")  ;
        new ObservableField<>("")  ;
    }

    /**
     * Called from request's onNext right after moveCarInfo is set, so ordinarySet always sees a
     * non-null value on that path.
     */
    public void initInfo(){
        ordinarySet();
    }
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    {
        // Sets payType to 1 and reformats the text from moveCarInfo. The guard avoids the
        // unchecked reads in ordinarySet.
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if(moveCarInfo.get() ==null ){
                    return;
                }
                payType = 1;
                ordinarySet();
            }
        });
    }



    /**
     * Uses at most the first three time-list entries; any further entries are ignored. With
     * 08:00-12:00, 14:00-18:00 and 20:00-00:00, timeRange becomes "08:00-12:00 14:00-18:00". With
     * an empty list, timeRange keeps its previous value, "00:00~24:00" by default.
     */
    public void ordinarySet(){
        payTitle.set("支付挪车费");
        if(moveCarInfo.get().getTimeList().size()>0){
            // If the first entry ends at "00:00", timeRange is blanked. A second entry 14:00-18:00
            // is then appended after a leading space, giving " 14:00-18:00".
            if(moveCarInfo.get().getTimeList().get(0).getEndTime().equals("00:00")){
                timeRange.set("");
            }else{
                timeRange.set(moveCarInfo.get().getTimeList().get(0).getStartTime()+"-"+moveCarInfo.get().getTimeList().get(0).getEndTime());
            }
        }
        // The second and third entries are appended, each after a space, only when their end time
        // is not "00:00".
        if(moveCarInfo.get().getTimeList().size()>1){
            if(!moveCarInfo.get().getTimeList().get(1).getEndTime().equals("00:00")){
                timeRange.set(timeRange.get()+" "+moveCarInfo.get().getTimeList().get(1).getStartTime()+"-"+moveCarInfo.get().getTimeList().get(1).getEndTime());
            }
        }
        if(moveCarInfo.get().getTimeList().size()>2){
            if(!moveCarInfo.get().getTimeList().get(2).getEndTime().equals("00:00")){
                timeRange.set(timeRange.get()+" "+moveCarInfo.get().getTimeList().get(2).getStartTime()+"-"+moveCarInfo.get().getTimeList().get(2).getEndTime());
            }
        }
        // Replaces the title set at the start of this method with one that includes the fee, e.g.
        // a fee of 5 gives "支付挪车费5元".
        payTitle.set("支付挪车费"+moveCarInfo.get().getShiftFee()+"元");
        feeAmountText.set(moveCarInfo.get().getShiftFee()+"元");
        serviceFeeTip.set("2.服务费"+moveCarInfo.get().getShiftFee()+"元,支付后"+moveCarInfo.get().getPayFinishShiftTime()+"分钟内完成挪车");
        // Rebuilds the rules from four server limits: daily reservations, free-cancel time,
        // monthly free cancels and cancel fee. Each value is inserted as returned, with no unit
        // conversion.
        reserveRules.set("1.每日可预约"+moveCarInfo.get().getDayReserveNumShift()+"次，预约成功后，车辆不可继续使用，"
                +moveCarInfo.get().getFreeCancelSecondShift()+"分钟内可免费取消预约。取消预约后，车辆恢复使用。\n" +
                "2.每月可免费取消"+moveCarInfo.get().getMonthFreeCancelNumShift()+"次预约，超出次数每次取消预约将收取"
                +moveCarInfo.get().getCancelFeeShift()+"元手续费。\n" +
                "3.挪车进度请前往“消息”中查看挪车通知。\n" +
                "4.如遇恶劣天气，服务可能延误，感谢理解~");
    }

    {
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Same null guard as the payType 1 command. This one only records payType 2 and
                // does not reformat anything.
                if(moveCarInfo.get() ==null ){
                    return;
                }
                payType = 2;

            }
        });
    }

    {
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                reserveConfirmEvent.call();
            }
        });
    }

    /**
     * Bound where the layout needs a command that does nothing.
     */
    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Payment only starts after the agreement is checked. Otherwise a toast asks the user to read
     * it first. Nothing happens until the move info has loaded, as the payment needs its fee.
     */
    public BindingCommand payCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(moveCarInfo.get() ==null ){
                return;
            }
            if(agreementChecked){
                // Starts the network chain. requestCheck calls requestRentPayInfo on success,
                // which then opens PayActivity or calls requestOk.
                requestCheck();
            }else{
                ToastUtils.showLong("请先阅读协议");
            }
        }
    });

    @Override
    public void registerRxBus() {
        // The base registration runs first, then both payment-result streams are subscribed and
        // delivered on the main thread.
        super.registerRxBus();

        wxPaySubscription = RxBus.getDefault().toObservable(WxPayResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    paying = false;
                    // error_code 0 finishes the screen, -2 shows the cancel toast, and every other
                    // code shows the failure toast.
                    switch (result.error_code) {
                        case  0 :
                            finish();
                            ToastUtils.showLong("充值成功");
                            break;
                        case -2:
                            ToastUtils.showLong("取消支付");
                            break;
                        default:

                            ToastUtils.showLong("支付失败");
                            break;
                    }

                });
        // Registered with RxSubscriptions so removeRxBus can take the same subscription out again.
        RxSubscriptions.add(wxPaySubscription);
        aliPaySubscription = RxBus.getDefault().toObservable(AliPayResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    paying = false;
                    // TextUtils.equals accepts null, so a null status matches neither checked code
                    // and falls through to the cancel branch.
                    String resultStatus = result.getResultStatus();

                    Log.i("支付信息",result.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                        if(payMode==0){
                            ToastUtils.showLong("芝麻信用授权成功");
                        }else{
                            ToastUtils.showLong("支付成功");
                        }
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        if(payMode==0){
                            ToastUtils.showLong("芝麻信用授权失败");
                        }else{
                            ToastUtils.showLong("支付失败");
                        }
                    } else {
                        if(payMode==0){
                            ToastUtils.showLong("取消芝麻信用授权");
                        }else{
                            ToastUtils.showLong("取消支付");
                        }
                    }

                });
        RxSubscriptions.add(aliPaySubscription);
    }

    {
        // Posts payAmount through payRequestEvent when payTypeName is the refund label. Otherwise
        // it opens PayActivity with status 5, the amount and type "1". Because payTypeName starts
        // as "", the default path is PayActivity.
        new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                if (payTypeName.get().equals("退诚信金")){
                    payRequestEvent.setValue(payAmount.get());
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 5);
                    bundle.putString("amount", payAmount.get());
                    bundle.putString("type", "1");
                    startActivity(PayActivity.class, bundle);
                }

            }
        });
    }

    @Override
    public void removeRxBus() {
        // Removes the same Disposable references that registerRxBus stored in the two fields.
        super.removeRxBus();
        RxSubscriptions.remove(wxPaySubscription);
        RxSubscriptions.remove(aliPaySubscription);

    }

    /**
     * Loads the move info. doOnSubscribe(this) passes the Disposable to this view model, which
     * BaseViewModel accepts as a Consumer. The loading dialog opens on subscribe and closes in
     * either onComplete or onError.
     */
    public void request() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleId", bicycleId);
        map.put("orderSn", orderSn);
        model.initRegionConfig(map)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                .doOnSubscribe(MoveCarViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<MoveCarInfoEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<MoveCarInfoEntity> response) {
                        // Only an ok response replaces moveCarInfo and refreshes the text.
                        // Otherwise the server message is toasted and the earlier value is kept.
                        if (response.isOk()) {
                            moveCarInfo.set(response.getResult());
                            initInfo();

                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }

                    }
                });
    }


    //** 判断是否可以支付
    public void requestCheck() {
        // Sends bicycleSn rather than bicycleId. On an ok response it continues with
        // requestRentPayInfo; otherwise it shows the server message and the chain stops.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        map.put("orderSn", orderSn);

        model.reserveCheck(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(MoveCarViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<JSONObject>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<JSONObject> response) {
                        if (response.isOk()) {

                            // The amount is the fee turned into a String by concatenation, and
                            // requestRentPayInfo puts it in the bundle as moveAmount.
                            requestRentPayInfo(bicycleSn,moveCarInfo.get().getShiftFee()+"");
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }

                    }
                });
    }

    public void requestOk(){

        // Pays the shift fee with paymentType 2 and comboSn. It is reached only when
        // requestRentPayInfo reports an owed amount of exactly "0".
        HashMap<String, Object> map = new HashMap<>();
        map.put("shiftAmount", moveCarInfo.get().getShiftFee());
        map.put("comboSn", comboSn);
        map.put("paymentType", 2);
        model.payShiftAmount(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(MoveCarViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<ZCPayEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<ZCPayEntity> response) {
                        if (response.isOk()) {
                            String reserveShiftId = response.getResult().getReserveShiftId();
                            // A positive needPay stops the flow with a contact-customer-service
                            // toast. Otherwise the screen finishes and ReservationDetailFragment
                            // opens with the reserveShiftId and batteryOrShift 1.
                            if (response.getResult().getNeedPay()>0) {
                                ToastUtils.showLong("请联系客服");
                            }else{
                                finish();


                                Bundle bundle = new Bundle();
                                bundle.putString("reserveBatteryId", reserveShiftId);
                                bundle.putInt("batteryOrShift", 1);
                                startContainerActivity(ReservationDetailFragment.class.getCanonicalName(), bundle);


                            }

                        }
                        // Runs after the branch for every response, ok or not, so the server
                        // message is always shown. When needPay is positive, it comes after the
                        // contact-customer-service toast.
                        ToastUtils.showLong(response.getMessage());
                    }
                });
    }


    /**
     * Fetches how much of the amount is still owed for bicycleSn. The dialog opens on subscribe
     * and closes on completion or error, as in the other requests.
     */
    public void requestRentPayInfo(String bicycleSn, String amount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        map.put("amount", amount);
        model.getRentPayInfo(map)
                .compose(RxUtils.schedulersTransformer()) // 线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换,这里可以换成自己的ExceptionHandle
                .doOnSubscribe(MoveCarViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("获取明细...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<ZCPayDetailEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<ZCPayDetailEntity> response) {
                        // A non-ok response or a null result only toasts the server message and
                        // goes no further.
                        if (response.isOk() && response.getResult()!=null) {
                            // Objects.equals is null-safe and compares the text exactly, so only
                            // the literal "0" reaches requestOk. A null or "0.00" opens
                            // PayActivity with status 8, the move amount, the owed amount and
                            // comboSn.
                            if (!Objects.equals(response.getResult().getNeedPayAmount(), "0")){
                                Bundle bundle = new Bundle();
                                bundle.putInt("status", 8);
                                bundle.putString("moveAmount", amount);
                                bundle.putString("amount", response.getResult().getNeedPayAmount());
                                bundle.putString("comboSn", comboSn);
                                startActivity(PayActivity.class, bundle);
                            }else{
                                requestOk();
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

}
