/*
 * Drives a rental and unlock screen for one vehicle, identified by bicycleSn. It turns a JSON rent
 * configuration into a list of rental options with stepped price levels, then sends reservation,
 * beep, face check, unlock, rent, renewal and payment-detail requests through the repository.
 * Every request uses the same chain of two RxUtils transformers and passes its subscription to
 * this view model; most of them turn server result codes into navigation or SingleLiveEvent posts.
 * rentType, selectedLevel, the three level tables and the combo fields are written by initZcItem,
 * getItemPosition and the prev/next commands, and read when requestRentBook or requestRelet builds
 * its parameters. startTimer polls the order every three seconds and counts down an active
 * reservation.
 */
package com.jalvivio.user.ui.unlockZC;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.gson.factory.GsonFactory;
import com.jalvivio.user.entity.BookEntity;
import com.jalvivio.user.entity.BookTimesEntity;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.entity.FaceOneEntity;
import com.jalvivio.user.entity.ZCItemEntity;
import com.jalvivio.user.entity.ZCPayDetailEntity;
import com.jalvivio.user.ui.balance.BalanceFragment;
import com.jalvivio.user.ui.billingRules.BillingRulesFragment;
import com.jalvivio.user.ui.deposit.DepositFragment;
import com.jalvivio.user.ui.identity.IdentityFragment;
import com.jalvivio.user.ui.map.MapActivity;
import com.jalvivio.user.ui.map.MapViewModel;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.runCar.RunCarFragment;
import com.jalvivio.user.ui.trace.TraceFragment;
import com.jalvivio.user.ui.traceZC.TraceZCFragment;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import androidx.core.content.ContextCompat;
import unnamed.RxUtils;
import unnamed.AppCache;
import unnamed.RxBus;
import io.reactivex.Observable;
import unnamed.ToastUtils;
import unnamed.SingleLiveEvent;
import unnamed.FaceAuthError;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import androidx.databinding.ObservableList;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.ZCItemViewModel;
import unnamed.BindingConsumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ResponseObserver;
import io.reactivex.disposables.Disposable;

/**
 * The repository type passed to BaseViewModel is what the request methods reach through the
 * inherited model field. State lives in public fields that the commands and request callbacks both
 * read and write, so changing one field's meaning affects several methods.
 */
public class UnlockZCViewModel extends BaseViewModel<AppRepository> {

    /**
     * Holds the latest order from requestOrderInfo, or null after a non-ok response. startTimer
     * reads its order state on every tick and does nothing while it is null.
     */
    public ObservableField<BookEntity> orderInfo = new ObservableField<>();
    public ObservableField<String> countdownText = new ObservableField<>("");
    public ObservableField<String> hintText = new ObservableField<>("");
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> remarkText = new ObservableField<>("");
    /**
     * Either the result of the last requestUnlock response, whatever its code, or a new BookEntity
     * carrying only a region deposit or helmet amount from a 6004 or 6009 branch. Readers must
     * allow all of these shapes and null.
     */
    public BookEntity depositBook;
    /**
     * These one-shot events hand strings to the view: an amount still owed for a regional deposit,
     * a general deposit value, a helmet fee, a server message, or face-check data when
     * verification is required.
     */
    public SingleLiveEvent<String> needDepositEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> depositValueEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> helmetEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> errorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<FaceOneEntity> faceEvent = new SingleLiveEvent<>();
    /**
     * Written only by setBattery. It keeps its previous drawable when setBattery gets a negative
     * value.
     */
    public ObservableField<Drawable> batteryIcon = new ObservableField<>();
    /**
     * confirmCommand reads this flag to choose between requestRentBook (false) and requestRelet
     * (true). Nothing in this class assigns it, so only outside code can switch to renewal.
     */
    public boolean isRelet = false;

    /**
     * Set only by checkBoxCommand. toggleAgreeCommand calls setSelected on it, so checkBoxCommand
     * must run before the first toggle.
     */
    public TextView agreeCheckBox;

    /**
     * Tick number of the last order poll. It starts at 3 and interval ticks start at 0, so the
     * first poll fires at tick 6, about seven seconds after subscribing, then at ticks 9, 12 and
     * so on.
     */
    public long lastCheckTime = 3;
    /**
     * Seconds left on a reservation. requestOrderInfo recomputes it from server times, and the
     * timer lowers it by one per tick in between, so drift is corrected at every three-second
     * poll.
     */
    public long countdownSeconds = 0;
    /**
     * 0 flexible, 1 hour, 2 day, 3 month. Set by initZcItem to the option it preselects, then by
     * getItemPosition from the list position, and sent as comboType.
     */
    public int rentType = 1;
    /**
     * Index into whichever level table rentType selects, shared by all three tables. setHour,
     * setDay and setMonth reset it only when their table is non-null, so after switching to a type
     * with no table it keeps the old index.
     */
    public int selectedLevel = 0;


    /**
     * Applies entry level of the day table to the combo fields, so level must be a valid index. A null
     * table leaves every field, including selectedLevel, unchanged. Example: timeLength 3 and
     * amount 50 give comboNum "3", comboUnit "3日", amount "50", rentSummary "日租3日" and priceText
     * "50元".
     */
    private void setDay(int level){
        if(dayLevels != null){
            selectedLevel = level;
            comboNum.set(""+dayLevels[level].getTimeLength());
            comboUnit.set(dayLevels[level].getTimeLength()+"日");
            amount.set(""+dayLevels[level].getAmount());
            rentSummary.set("日租"+dayLevels[level].getTimeLength()+"日");
            priceText.set(dayLevels[level].getAmount()+"元");
        }
    }

    /**
     * Same as setDay but for hourLevels, with the hour unit. Example: timeLength 2 and amount 8
     * give comboNum "2", comboUnit "2小时", rentSummary "时租2小时" and priceText "8元". level must be a
     * valid index into hourLevels.
     */
    private void setHour(int level){
        if(hourLevels != null){
            selectedLevel = level;
            comboNum.set(""+hourLevels[level].getTimeLength());
            comboUnit.set(hourLevels[level].getTimeLength()+"小时");
            amount.set(""+hourLevels[level].getAmount());
            rentSummary.set("时租"+hourLevels[level].getTimeLength()+"小时");
            priceText.set(hourLevels[level].getAmount()+"元");
        }
    }

    /**
     * Same as setDay but for monthLevels. Example: timeLength 1 and amount 300 give comboUnit
     * "1月", rentSummary "月租1月" and priceText "300元". level must be a valid index.
     */
    private void setMonth(int level){
        if(monthLevels != null){
            selectedLevel = level;
            comboNum.set(""+monthLevels[level].getTimeLength());
            comboUnit.set(monthLevels[level].getTimeLength()+"月");
            amount.set(""+monthLevels[level].getAmount());
            rentSummary.set("月租"+monthLevels[level].getTimeLength()+"月");
            priceText.set(monthLevels[level].getAmount()+"元");
        }
    }

    /**
     * Picks one of five icons from the first band the value passes: 85 gives battery100, 61 gives
     * battery80, 21 gives battery40, and 0 to 20 gives battery20. A negative value matches no
     * branch and leaves batteryIcon unchanged.
     */
    public void setBattery(int battery){
        if(battery > 80)
            batteryIcon.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery100));
        else if(battery > 60)
            batteryIcon.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery80));
        else if(battery > 40)
            batteryIcon.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery60));
        else if(battery > 20)
            batteryIcon.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery40));
        else if(battery >= 0)
            batteryIcon.set(ContextCompat.getDrawable(getApplication(), R.mipmap.battery20));
    }

    /**
     * Cleared by initZcItem when operateModel is 2 and a config is present, and never set back to
     * true in this class. A later initZcItem call therefore keeps the flexible option hidden.
     */
    public boolean showFlexibleItem = true;
    /**
     * Called with a tapped option. It moves the selected flag to that option, turns its list
     * position into rentType, and switches the panels and price fields to that type's first level.
     */
    public int getItemPosition(ZCItemViewModel item) {
        if (selectedItem != null){
            selectedItem.entity.setSelected(false);
        }
        selectedItem = item;
        item.entity.setSelected(true);
        // With the flexible option shown, positions map straight to rentType: 0 flexible, 1 hour,
        // 2 day, 3 month. Without it the list starts at the hour option, so one is added. For
        // example, the day option at position 1 becomes rentType 2.
        rentType = items.indexOf(item);
        if(!showFlexibleItem){
            rentType = rentType + 1;
        }
        // rentType 0 shows the day panel and time-level row and hides the hour panel, without
        // touching the combo fields. The other types show the hour panel instead and load level 0
        // of their table.
        if(rentType == 0){
            hourPanelVisibility.set(View.GONE);
            dayPanelVisibility.set(View.VISIBLE);
            timeLevelVisibility.set(View.VISIBLE);
        } else {
            hourPanelVisibility.set(View.VISIBLE);
            dayPanelVisibility.set(View.GONE);
            timeLevelVisibility.set(View.GONE);
            if(rentType == 1){
                setHour(0);
            } else if(rentType == 2){
                setDay(0);
            } else if(rentType == 3){
                setMonth(0);
            }
        }
        // Returns the raw list position, not rentType. With the flexible option hidden these
        // differ by one.
        return items.indexOf(item);
    }

    /**
     * Rebuilds items from the rent config JSON. It parses the JSON twice: first to decide whether
     * the flexible option is shown, then to build the hour, day and month options and store the
     * level tables. Must run before getItemPosition or the prev/next commands can do anything.
     */
    public void initZcItem(String rentConfig) {
        int operateModel = AppCache.getInstance().getInt("operateModel", 0);
        // The list is cleared before the null check below, so a config that parses to null leaves
        // an empty option list.
        items.clear();

        // The first parse only decides showFlexibleItem, which has to be settled before the
        // flexible option is added, since that option must come first in the list.
        if (rentConfig != null && !rentConfig.isEmpty()) {
            Gson gson = GsonFactory.getSingletonGson();
            CarEntity.RentConfig res = gson.fromJson(rentConfig, CarEntity.RentConfig.class);
            if (res == null) {
                return;
            }
            // Only operate model 2 hides the flexible option, and only when a non-empty config is
            // supplied. A null or empty config keeps the flexible option and adds nothing after
            // it.
            if (operateModel == 2) {
                showFlexibleItem = false;
            }
        }

        if(showFlexibleItem) {
            ZCItemEntity zcItem = new ZCItemEntity();
            zcItem.setName("随租随还");
            zcItem.setVisible(false);
            zcItem.setSelected(true);
            // Builds the flexible option's price as minimum amount per first step: values "2" and
            // "30" from AppCache give "2元/30分钟".
            zcItem.setPresent(AppCache.getInstance().getString("minAmount")+"元/"+AppCache.getInstance().getString("firstStepTime")+"分钟");
            ZCItemViewModel flexibleOption = new ZCItemViewModel(UnlockZCViewModel.this, zcItem);
            items.add(flexibleOption);

            // The flexible option starts selected, so rentType is set to 0 to match it before any
            // tap reaches getItemPosition.
            selectedItem = flexibleOption;
            rentType = 0;
        }

        // Second parse of the same JSON. A null result returns here too, leaving only the flexible
        // option, if shown.
        if (rentConfig != null && !rentConfig.isEmpty()) {
            Gson gson = GsonFactory.getSingletonGson();
            CarEntity.RentConfig res = gson.fromJson(rentConfig, CarEntity.RentConfig.class);
            if (res == null) {
                return;
            }

            // Only deposit model 1 replaces the no-deposit default texts. Example: rentDeposit 99
            // gives "缴纳押金99元".
            if (res.getRentDepositModel() == 1) {
                depositText.set("缴纳押金"+res.getRentDeposit()+"元");
                refundText.set("还车后退回");
            }

            // 时租
            ZCItemEntity hourItem = new ZCItemEntity();
            hourItem.setName("时租");
            // The hour option is made visible and selected only when it is the first option in the
            // list, that is, when the flexible option is hidden.
            if(!showFlexibleItem) {
                hourItem.setVisible(true);
                hourItem.setSelected(true);
            }
            hourItem.setPresent(res.getHourDiscountPrice()+"元");
            hourItem.setOriginal(res.getHourDiscount()+"元");
            ZCItemViewModel hourOption = new ZCItemViewModel(UnlockZCViewModel.this, hourItem);
            items.add(hourOption);

            // hourLevels must be assigned before the setHour(0) call below, because setHour
            // returns without effect while the table is null.
            hourLevels = res.getHoursRentLevelDTO();

            // With no flexible option, the hour option is preselected here. The hour panel is
            // shown and the combo fields are loaded from hour level 0 so the pay flow has a
            // comboNum and amount straight away.
            if(!showFlexibleItem) {
                selectedItem = hourOption;
                hourPanelVisibility.set(View.VISIBLE);
                dayPanelVisibility.set(View.GONE);
                timeLevelVisibility.set(View.GONE);
                setHour(0);
            }

            // 日租
            ZCItemEntity dayItem = new ZCItemEntity();
            // The day and month options are always visible and start unselected, whichever option
            // is preselected.
            dayItem.setName("日租");
            dayItem.setVisible(true);
            dayItem.setSelected(false);
            dayItem.setPresent(res.getDayDiscountPrice()+"元");
            dayItem.setOriginal(res.getDayDiscount()+"元");
            ZCItemViewModel dayOption = new ZCItemViewModel(UnlockZCViewModel.this, dayItem);
            items.add(dayOption);

            // 月租
            ZCItemEntity monthItem = new ZCItemEntity();
            monthItem.setName("月租");
            monthItem.setVisible(true);
            monthItem.setSelected(false);
            monthItem.setPresent(res.getMonthDiscountPrice()+"元");
            monthItem.setOriginal(res.getMonthDiscount()+"元");
            ZCItemViewModel monthOption = new ZCItemViewModel(UnlockZCViewModel.this, monthItem);
            items.add(monthOption);

            // The day and month tables are stored only now. Earlier setHour calls never read them,
            // so this late assignment does not change the preselection.
            dayLevels = res.getDayRentLevelDTO();
            monthLevels = res.getMonthRentLevelDTO();
        }
    }

    /**
     * 每秒定时器(轮询)
     */
    public void startTimer() {
        // Starts a one-second interval. Each tick may poll the order and, while a reservation is
        // active, updates countdownText. The Disposable is handed to this view model through
        // doOnSubscribe, and the ticks are observed on the Android main thread.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(UnlockZCViewModel.this)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        // With no order loaded the tick does nothing, including polling. After
                        // requestOrderInfo stores null, only some other call to requestOrderInfo
                        // can restart the cycle.
                        if (orderInfo != null && orderInfo.get() != null) {
                            // Throttles polling to once every three ticks using the tick count,
                            // not wall time.
                            if (tick - lastCheckTime >= 3) {
                                lastCheckTime = tick;
                                // Order state "-4" is never polled again by the timer, although
                                // the countdown branch below still checks the current state.
                                if (!orderInfo.get().getOrderState().equals("-4")) {
                                    requestOrderInfo();
                                }
                            }
                            // State "0" is the reservation state; only then is the countdown
                            // advanced and shown.
                            if (orderInfo.get().getOrderState().equals("0")) {
                                // 预约中
                                countdownSeconds--;
                                // The value is lowered before this check, so a remaining time of 0
                                // clears the text on the next tick instead of showing "00:00".
                                if (countdownSeconds < 0) {
                                    countdownText.set("");
                                    return;
                                }
                                // Example: 125 seconds gives 2 minutes and 5 seconds, padded to
                                // "(预约剩余:02:05)". Minutes are not capped, so 6000 seconds shows
                                // "100:00".
                                int minutes = (int) (countdownSeconds / 60);
                                int seconds = (int) (countdownSeconds % 60);
                                String minutesText = "" + minutes;
                                String secondsText = "" + seconds;

                                if (seconds < 10) {
                                    secondsText = "0" + seconds;
                                }
                                if (minutes < 10) {
                                    minutesText = "0" + minutes;
                                }
                                countdownText.set("(预约剩余:" + minutesText + ":" + secondsText + ")");

                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the booking-time result to bookTimesEvent or the server message to messageEvent; it
     * does not book anything itself. The parameter shadows the bicycleSn field, and appointCommand
     * passes that field in.
     */
    public void requestBookTimes(String bicycleSn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        model.getBookTimes(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("预约中...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<BookTimesEntity>>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse<BookTimesEntity> response) {
                        if (response.isOk()) {
                            events.bookTimesEvent.setValue(response.getResult());
                        } else {
                            events.messageEvent.setValue(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The loading dialog is shown on subscribe and dismissed on both
                        // completion and error, so every path that shows it also closes it.
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Books the vehicle. On success it clears the car list through carListEvent, flips
     * bookButtonText to the cancel label, and reloads the order so the timer can start the
     * countdown.
     */
    public void requestCarAppointment(String bicycleSn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        // scan is always sent as "0" from this screen.
        map.put("scan", "0");
        model.appointmentBook(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("预约中...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse response) {
                        if (response.isOk()) {
                            ToastUtils.showLong("预约成功");
                            List<CarEntity> result = new ArrayList<>();
                            events.carListEvent.setValue(result);
                            bookButtonText.set("取消预约");
                            // Reloading the order sets countdownSeconds from yEndTime and nowTime.
                            // Without this call the countdown would stay blank until the next
                            // timed poll.
                            requestOrderInfo();
                        } else {
                            // Codes 2 and 5 open identity verification, 6007 and 6010 open the
                            // deposit screen, and 6001 opens the balance screen. Any other failure
                            // goes to messageEvent.
                            if ((response.getCode() == 2) || (response.getCode() == 5)) {
                                startActivity(IdentityFragment.class);
                            } else if (response.getCode() == 6007) {
                                // 押金
                                startContainerActivity(DepositFragment.class.getCanonicalName());
                            } else if (response.getCode() == 6001) {
                                // 余额不足
                                startContainerActivity(BalanceFragment.class.getCanonicalName());
                            } else if (response.getCode() == 6010) {
                                // 押金
                                startContainerActivity(DepositFragment.class.getCanonicalName());
                            } else {
                                events.messageEvent.setValue(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Asks the vehicle to beep. No loading dialog is shown for this request.
     */
    public void requestCarBeep(String bicycleSn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        model.rideBeepLock(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse response) {
                        // The server message is shown whether or not isOk is true, so success and
                        // failure look the same to the user.
                        ToastUtils.showLong(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Cancels the reservation. On success it restores the booking label, clears the countdown,
     * fires cancelEvent and reloads the order. Failures only show the server message.
     */
    public void requestCarCancel(String bicycleSn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        model.appointmentCancel(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("取消预约...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse response) {
                        if (response.isOk()) {
                            ToastUtils.showLong("取消成功");
                            // bookButtonText doubles as reservation state: appointCommand compares
                            // it with "预约用车" to choose between booking and cancelling, so both
                            // labels must stay exactly as written here and in
                            // requestCarAppointment.
                            bookButtonText.set("预约用车");
                            countdownText.set("");
                            events.cancelEvent.call();
                            requestOrderInfo();
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Fetches the deposit amount with an empty parameter map and posts it to depositValueEvent as
     * a string.
     */
    public void requestDeposit() {
        HashMap<String, Object> map = new HashMap<>();
        model.getDepositCharge(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse response) {
                        if (response.isOk()) {
                            // The result is re-read as JSON through its toString form and must be
                            // an object with a depositValue member. Anything else fails inside
                            // onNext.
                            String result = response.getResult().toString();
                            JsonElement element = JsonParser.parseString(result);
                            JsonObject jsonObject = element.getAsJsonObject();
                            JsonElement depositValue = jsonObject.get("depositValue");
                            depositValueEvent.setValue(depositValue.getAsString());
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                        // Only ResponseThrowable errors get a toast; other errors just close the
                        // dialog.
                        if (t instanceof ResponseThrowable) {
                            ToastUtils.showShort(((ResponseThrowable) t).message);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * First step of unlocking. If the server needs a face check, the data goes to faceEvent;
     * otherwise requestUnlock runs straight away. Failure codes lead to navigation, other requests
     * or events.
     */
    public void requestStartFaceAuth() {
        // bicycleSn must be non-null here; an empty value only shows a retry toast and sends
        // nothing.
        if (bicycleSn.length() < 1) {
            ToastUtils.showLong("请稍后重试");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        model.startFaceAuth(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<FaceOneEntity>>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse<FaceOneEntity> response) {
                        if (response.isOk()) {
                            // needVerify 1 hands face-check data to the view. Any other value
                            // skips the check and unlocks in the same callback.
                            if (response.getResult().getNeedVerify() == 1) {
                                faceEvent.setValue(response.getResult());
                            } else {
                                requestUnlock();
                            }
                        } else {
                            if ((response.getCode() == 2) || (response.getCode() == 5)) {
                                // 认证
                                ToastUtils.showLong(response.getMessage());
                                startActivity(IdentityFragment.class);
                            } else if (response.getCode() == 5003) {
                                ToastUtils.showLong(response.getMessage());
                                // Code 5003 opens the ride screen and closes this one, the same
                                // way a successful unlock does.
                                startContainerActivity(RunCarFragment.class.getCanonicalName());
                                finish();
                            } else if (response.getCode() == 6007) {
                                // 押金
                                ToastUtils.showLong(response.getMessage());
                                // Unlike requestCarAppointment, code 6007 here requests the
                                // deposit amount rather than opening the deposit screen.
                                requestDeposit();
                            } else if (response.getCode() == 6001) {
                                // 余额不足
                                ToastUtils.showLong(response.getMessage());
                                startContainerActivity(BalanceFragment.class.getCanonicalName());
                            } else if (response.getCode() == 6004) {
                                // 地区押金
                                ToastUtils.showLong(response.getMessage());
                                // depositBook is replaced with a new entity that only carries the
                                // region deposit. The amount still owed goes to the view through
                                // needDepositEvent.
                                depositBook = new BookEntity();
                                depositBook.setRegionDeposit(response.getResult().getRegionDeposit());
                                needDepositEvent.setValue(response.getResult().getNeedDepositValue());
                            } else if (response.getCode() == 6009) {
                                // 头盔费
                                ToastUtils.showLong(response.getMessage());
                                // Code 6009 posts the helmet fee without changing depositBook,
                                // unlike the 6009 branches in requestRentBook and requestUnlock.
                                helmetEvent.setValue(response.getResult().getHelmetAmountValue());
                            }  else if (response.getCode() == 6010) {
                                // 押金
                                ToastUtils.showLong(response.getMessage());
                                startContainerActivity(DepositFragment.class.getCanonicalName());
                            } else {
                                // Codes with no branch of their own fall through to errorEvent
                                // with the server message.
                                errorEvent.setValue(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * 网络请求订单信息
     */
    public void requestOrderInfo() {

        // Without a login no request is sent and orderInfo keeps its current value.
        if (!model.isLogin()) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();

        // Sends an empty parameter map; the current order is asked for without a vehicle or order
        // number.
        model.rideBicycleinfo(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .subscribe(new ResponseObserver<BaseResponse<BookEntity>>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse<BookEntity> response) {

                        if (response.isOk()) {
                            // Example: yEndTime 1000900000 and nowTime 1000000000, both in
                            // milliseconds, give 900 seconds. The next tick lowers this to 899 and
                            // shows "(预约剩余:14:59)".
                            orderInfo.set(response.getResult());
                            if (orderInfo.get().getOrderState().equals("0")) {
                                countdownSeconds = (orderInfo.get().getyEndTime() - orderInfo.get().getNowTime()) / 1000;
                            }
                        } else {
                            // A non-ok response clears the order. This stops both polling and the
                            // countdown in startTimer.
                            orderInfo.set(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Sends the chosen package: comboType is rentType (0 to 3) and comboNum is the selected
     * level's time length as a string, or "" if no level was ever applied.
     */
    public void requestRentBook(String bicycleSn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        map.put("comboType", rentType);
        map.put("comboNum", comboNum.get());

        model.rentBook(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("获取明细...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<ZCPayDetailEntity>>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse<ZCPayDetailEntity> response) {
                        if (response.isOk() && response.getResult() != null) {
                            // An empty or "0" amount due means the rental starts without payment,
                            // so the ride screen opens and this screen closes. Any other amount
                            // goes to PayActivity.
                            if(response.getResult().getNeedPayAmount().isEmpty() || Objects.equals(response.getResult().getNeedPayAmount(), "0")){
                                startContainerActivity(RunCarFragment.class.getCanonicalName());
                                finish();
                            } else {
                                // 支付
                                Bundle bundle = new Bundle();
                                // PayActivity gets status 6 with the amount due and comboSn, which
                                // identifies the package being paid for.
                                bundle.putInt("status", 6);
                                bundle.putString("amount", response.getResult().getNeedPayAmount());
                                bundle.putString("comboSn", response.getResult().getComboSn());
                                startActivity(PayActivity.class, bundle);
                            }
                        } else {
                            // Code 5006 reads ordersDTO from the result without a null check and
                            // opens that order's trace screen with jumpType "1".
                            if (response.getCode() == 5006){
                                ToastUtils.showLong(response.getMessage());
                                Bundle bundle = new Bundle();
                                bundle.putString("orderSn", "" + response.getResult().getOrdersDTO().getOrderSn());
                                bundle.putString("jumpType", "1");
                                // Order type 1 opens TraceZCFragment; every other type opens
                                // TraceFragment.
                                if (response.getResult().getOrdersDTO().getOrderType() == 1) {
                                    startContainerActivity(TraceZCFragment.class.getCanonicalName(), bundle);
                                } else {
                                    startContainerActivity(TraceFragment.class.getCanonicalName(), bundle);
                                }
                            } else if ((response.getCode() == 2) || (response.getCode() == 5)) {
                                // 实名认证
                                ToastUtils.showLong(response.getMessage());
                                startActivity(IdentityFragment.class);
                            } else if (response.getCode() == 6007) {
                                // 押金
                                ToastUtils.showLong(response.getMessage());
                                // Code 6007 posts the deposit value only when bookCheckDTO is
                                // present and its value is non-empty; otherwise only the toast
                                // appears.
                                if (response.getResult().getBookCheckDTO() != null && !response.getResult().getBookCheckDTO().getNeedDepositValue().isEmpty()) {
                                    depositValueEvent.setValue(response.getResult().getBookCheckDTO().getNeedDepositValue());
                                }
                            } else if (response.getCode() == 6001) {
                                // 余额不足
                                ToastUtils.showLong(response.getMessage());
                                startContainerActivity(BalanceFragment.class.getCanonicalName());
                            } else if (response.getCode() == 6004) {
                                // 地区押金
                                ToastUtils.showLong(response.getMessage());
                                // Code 6004 reads bookCheckDTO without the null check used in the
                                // 6007 and 6009 branches.
                                needDepositEvent.setValue(response.getResult().getBookCheckDTO().getNeedDepositValue());
                            }  else if (response.getCode() == 6009) {
                                // 头盔费
                                ToastUtils.showLong(response.getMessage());
                                if (response.getResult().getBookCheckDTO() != null && !response.getResult().getBookCheckDTO().getHelmetAmountValue().isEmpty()) {
                                    depositBook = new BookEntity();
                                    // The helmet amount is stored in depositBook's region deposit
                                    // field, the same field the 6004 branch of requestStartFaceAuth fills
                                    // with the region deposit.
                                    depositBook.setRegionDeposit(response.getResult().getBookCheckDTO().getHelmetAmountValue());
                                    helmetEvent.setValue(response.getResult().getBookCheckDTO().getHelmetAmountValue());
                                }
                            } else if (response.getCode() == 6010) {
                                // 押金
                                ToastUtils.showLong(response.getMessage());
                                startContainerActivity(DepositFragment.class.getCanonicalName());
                            } else if (response.getCode() == 2006 || response.getCode() == 2007  || response.getCode() == 2008 || response.getCode() == 2011 || response.getCode() == 2012 || response.getCode() == 2015 || response.getCode() == 2031) {
                                if (response.getResult() == null || response.getResult().getMapBicycleDTO() == null){
                                    errorEvent.setValue(response.getMessage());
                                } else {
                                CarEntity car = new CarEntity();
                                car.setLockSn(response.getResult().getMapBicycleDTO().getLockSn());
                                car.setLng(response.getResult().getMapBicycleDTO().getLng());
                                car.setDistance(response.getResult().getMapBicycleDTO().getDistance());
                                car.setBicycleSn(response.getResult().getMapBicycleDTO().getBicycleSn());
                                car.setBattery(response.getResult().getMapBicycleDTO().getBattery());
                                car.setLat(response.getResult().getMapBicycleDTO().getLat());
                                car.setMileage(response.getResult().getMapBicycleDTO().getMileage());
                                car.setMsg(response.getMessage());

                                // The car is sent before the map activity is started, in the same
                                // callback.
                                RxBus.getDefault().send(car, MapViewModel.TOKEN_CAR);
                                startActivity(MapActivity.class);
                                }
                            }else {
                                errorEvent.setValue(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * 用车
     */
    public void requestUnlock() {
        // Second step of unlocking, called directly by unlockCommand or after
        // requestStartFaceAuth. bicycleSn must be non-null; an empty value only shows a retry
        // toast.
        if (bicycleSn.length() < 1) {
            ToastUtils.showLong("请稍后重试");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        model.rideBook(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("正在请求...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<BookEntity>>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse<BookEntity> response) {
                        // depositBook is overwritten before the isOk check, so even a failed
                        // response, and a null result, replaces what an earlier branch stored.
                        depositBook = response.getResult();
                        if (response.isOk()) {

                            startContainerActivity(RunCarFragment.class.getCanonicalName());
                            finish();
                        } else {
                            if (response.getCode() == 5003) {
                                ToastUtils.showLong(response.getMessage());
                                startContainerActivity(RunCarFragment.class.getCanonicalName());
                                finish();
                            } else if (response.getCode() == 5006){
                                ToastUtils.showLong(response.getMessage());
                                Bundle bundle = new Bundle();
                                bundle.putString("orderSn", "" + response.getResult().getOrderSn());
                                bundle.putString("jumpType", "1");
                                if (response.getResult().getOrderType() == 1) {
                                    startContainerActivity(TraceZCFragment.class.getCanonicalName(), bundle);
                                } else {
                                    startContainerActivity(TraceFragment.class.getCanonicalName(), bundle);
                                }
                            } else if ((response.getCode() == 2) || (response.getCode() == 5)) {
                                // 实名认证
                                ToastUtils.showLong(response.getMessage());
                                startActivity(IdentityFragment.class);
                            } else if (response.getCode() == 6007) {
                                // 押金
                                ToastUtils.showLong(response.getMessage());
                                // Reads getResult() without a null check and posts the deposit
                                // value only if it is non-empty.
                                if(!response.getResult().getNeedDepositValue().isEmpty()) {
                                    depositValueEvent.setValue(response.getResult().getNeedDepositValue());
                                }
                            } else if (response.getCode() == 6001) {
                                // 余额不足
                                ToastUtils.showLong(response.getMessage());
                                startContainerActivity(BalanceFragment.class.getCanonicalName());
                            } else if (response.getCode() == 6004) {
                                // 地区押金
                                ToastUtils.showLong(response.getMessage());
                                needDepositEvent.setValue(response.getResult().getNeedDepositValue());
                            }  else if (response.getCode() == 6009) {
                                // 头盔费
                                ToastUtils.showLong(response.getMessage());
                                // Code 6009 replaces depositBook with one that keeps only the
                                // region deposit from this response, and posts the helmet fee
                                // separately.
                                depositBook = new BookEntity();
                                depositBook.setRegionDeposit(response.getResult().getRegionDeposit());
                                helmetEvent.setValue(response.getResult().getHelmetAmountValue());
                            }  else if (response.getCode() == 6010) {
                                // 押金
                                ToastUtils.showLong(response.getMessage());
                                startContainerActivity(DepositFragment.class.getCanonicalName());
                            } else if (response.getCode() == 2006 || response.getCode() == 2007  || response.getCode() == 2008 || response.getCode() == 2011 || response.getCode() == 2012 || response.getCode() == 2015 || response.getCode() == 2031) {
                                // Unlike requestRentBook, the vehicle fields here come straight
                                // from the BookEntity result, not from a nested map vehicle
                                // object.
                                if (response.getResult() == null){
                                    errorEvent.setValue(response.getMessage());
                                } else {

                                    CarEntity car = new CarEntity();
                                    car.setLockSn(response.getResult().getLockSn());
                                    car.setLng(response.getResult().getLng());
                                    car.setDistance(response.getResult().getDistance());
                                    car.setBicycleSn(response.getResult().getBicycleSn());
                                    car.setBattery(response.getResult().getBattery());
                                    car.setLat(response.getResult().getLat());
                                    car.setMileage(response.getResult().getMileage());
                                    car.setMsg(response.getMessage());

                                    RxBus.getDefault().send(car, MapViewModel.TOKEN_CAR);
                                    startActivity(MapActivity.class);
                                }
                            }else{
                                errorEvent.setValue(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Reports the outcome of a smart verification by certifyId and a passed flag string. The
     * response body is ignored; only the dialog is dismissed.
     */
    public void requestVerify(String certifyId, String passed) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("certifyId", certifyId);
        map.put("passed", passed);
        model.endSmartVerify(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse response) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Reports the end of a face check by bizToken and passed flag. errorCode and errorMsg are
     * added only when error is non-null, so a passing check sends just the two base fields.
     */
    public void requestEndFaceAuth(String token, String passed, FaceAuthError error) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizToken", token);
        map.put("passed", passed);
        if (error != null){
            map.put("errorCode", error.getCode());
            map.put("errorMsg", error.getReason());
        }
        model.endFaceAuth(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse response) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /**
     * Renews the order held in orderSn with the current comboType and comboNum. orderSn defaults
     * to "", so it must be set before confirmCommand runs with isRelet true.
     */
    public void requestRelet() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderSn", orderSn);
        map.put("comboType", rentType);
        map.put("comboNum", comboNum.get());

        model.relet(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("获取明细...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<ZCPayDetailEntity>>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse<ZCPayDetailEntity> response) {
                        if (response.isOk() && response.getResult() != null) {
                            // With nothing to pay, renewal only closes this screen; unlike
                            // requestRentBook, it does not open the ride screen.
                            if(response.getResult().getNeedPayAmount().isEmpty() || Objects.equals(response.getResult().getNeedPayAmount(), "0")){
                               finish();
                            } else {
                                // 支付
                                Bundle bundle = new Bundle();
                                bundle.putInt("status", 6);
                                bundle.putString("amount", response.getResult().getNeedPayAmount());
                                bundle.putString("comboSn", response.getResult().getComboSn());
                                startActivity(PayActivity.class, bundle);
                            }
                        } else {
                            if (response.getCode() == 2006 || response.getCode() == 2007  || response.getCode() == 2008 || response.getCode() == 2011 || response.getCode() == 2012 || response.getCode() == 2015 || response.getCode() == 2031) {
                                if (response.getResult() == null){
                                    errorEvent.setValue(response.getMessage());
                                } else {
                                    // For renewal the published car carries only the server
                                    // message, no position or battery, before the map opens.
                                    CarEntity car = new CarEntity();
                                    car.setMsg(response.getMessage());

                                    RxBus.getDefault().send(car, MapViewModel.TOKEN_CAR);
                                    startActivity(MapActivity.class);
                                }
                            } else {
                                errorEvent.setValue(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }

    /***** 租车选项 *****/
    public ZCItemViewModel selectedItem;
    //适配器
    public ObservableList<ZCItemViewModel> items = new ObservableArrayList<>();
    // 列表项布局绑定，3 为绑定变量 id
    public ItemBinding<ZCItemViewModel> itemBinding = ItemBinding.of(3, R.layout.item_unlock_btn);
    /**
     * All three tables use the DayRentLevelDTO type and stay null until initZcItem finds a config.
     * The setX helpers and nextCommand check for null before indexing.
     */
    public CarEntity.RentConfig.DayRentLevelDTO[] hourLevels;
    public CarEntity.RentConfig.DayRentLevelDTO[] dayLevels;
    public CarEntity.RentConfig.DayRentLevelDTO[] monthLevels;
    /**
     * Order number used only by requestRelet.
     */
    public String orderSn = "";

    /**
     * Its text is the reservation state read by appointCommand, set by requestCarAppointment and
     * requestCarCancel.
     */
    public ObservableField<String> bookButtonText = new ObservableField<>("预约用车");
    /**
     * Visible by default and changed only by getItemPosition and initZcItem, together with the
     * hour and day panels.
     */
    public ObservableField<Integer> timeLevelVisibility = new ObservableField<>(View.VISIBLE);

    /**
     * Must be set before unlockCommand, requestStartFaceAuth or the appointment and pay commands run.
     */
    public String bicycleSn;

    // 时租操作
    public ObservableField<String> comboNum = new ObservableField<>("");
    public ObservableField<String> comboUnit = new ObservableField<>("");
    public ObservableField<String> amount = new ObservableField<>("");
    /**
     * The hour panel and day panel are switched as a pair: getItemPosition and initZcItem always
     * set one visible and the other gone.
     */
    public ObservableField<Integer> hourPanelVisibility = new ObservableField<>(View.GONE);
    /**
     * These default texts stay unless the rent config has deposit model 1.
     */
    public ObservableField<String> depositText = new ObservableField<>("免押金");
    public ObservableField<String> refundText = new ObservableField<>("您有免押资格");
    public ObservableField<Integer> dayPanelVisibility = new ObservableField<>(View.VISIBLE);
    /**
     * Steps one level down within the current type. Nothing happens at level 0 or when rentType is
     * 0, which has no level table.
     */
    public BindingCommand prevCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (rentType == 1 && selectedLevel > 0){
                selectedLevel = selectedLevel - 1;
                setHour(selectedLevel);
            } else if (rentType == 2 && selectedLevel > 0){
                selectedLevel = selectedLevel - 1;
                setDay(selectedLevel);
            } else if (rentType == 3 && selectedLevel > 0){
                selectedLevel = selectedLevel - 1;
                setMonth(selectedLevel);
            }
        }
    });
    /**
     * Steps one level up, stopping at the last entry. Example: a day table of length 3 at level 1
     * moves to 2; at level 2 the check 3 - 1 > 2 fails and nothing changes.
     */
    public BindingCommand nextCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (rentType == 1 && hourLevels != null && (hourLevels.length - 1 > selectedLevel)) {
                selectedLevel = selectedLevel + 1;
                setHour(selectedLevel);
            } else if (rentType == 2 && dayLevels != null && (dayLevels.length - 1 > selectedLevel)){
                selectedLevel = selectedLevel + 1;
                setDay(selectedLevel);
            } else if (rentType == 3 && monthLevels != null && (monthLevels.length - 1 > selectedLevel)){
                selectedLevel = selectedLevel + 1;
                setMonth(selectedLevel);
            }
        }
    });
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand billingRulesCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(BillingRulesFragment.class.getCanonicalName());
        }
    });
    /**
     * Books or cancels the reservation depending on the label text in bookButtonText.
     */
    public BindingCommand appointCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Booking first asks for booking times through requestBookTimes rather than calling
            // requestCarAppointment directly.
            if (bookButtonText.get().equals("预约用车")){
                requestBookTimes(bicycleSn);
            } else {
                requestCarCancel(bicycleSn);
            }
        }
    });
    public BindingCommand beepCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            requestCarBeep(bicycleSn);
        }
    });
    /**
     * Skips requestStartFaceAuth and its face check, calling the unlock request directly.
     */
    public BindingCommand unlockCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            requestUnlock();
        }
    });
    // 预支付
    public ObservableField<Integer> payPanelVisibility = new ObservableField<>(View.GONE);
    /**
     * Hides the pay-detail panel without clearing its texts, so reopening it through payCommand
     * refetches them.
     */
    public BindingCommand hidePayCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            payPanelVisibility.set(View.GONE);
        }
    });
    public ObservableField<Integer> discountVisibility = new ObservableField<>(View.VISIBLE);
    /**
     * rentSummary and priceText are written only by setHour, setDay and setMonth.
     */
    public ObservableField<String> rentSummary = new ObservableField<>("");
    public ObservableField<String> priceText = new ObservableField<>("");
    public ObservableField<Integer> priceRowVisibility = new ObservableField<>(View.GONE);
    public ObservableField<String> priceRowText = new ObservableField<>("");
    public ObservableField<Integer> balanceVisibility = new ObservableField<>(View.GONE);
    public ObservableField<String> balanceText = new ObservableField<>("");
    public ObservableField<Integer> couponVisibility = new ObservableField<>(View.GONE);
    public ObservableField<String> couponText = new ObservableField<>("");
    public ObservableField<Integer> deductVisibility = new ObservableField<>(View.GONE);
    public ObservableField<String> deductText = new ObservableField<>("");
    public ObservableField<String> needPayText = new ObservableField<>("");
    /**
     * Agreement flag that confirmCommand checks before any rent or renewal request.
     */
    public ObservableField<Boolean> agreedFlag = new ObservableField<>(false);
    /**
     * Flips the flag and mirrors it onto the stored TextView's selected state. That view must have
     * been captured by checkBoxCommand first.
     */
    public BindingCommand toggleAgreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreedFlag.set(!agreedFlag.get());
            agreeCheckBox.setSelected(agreedFlag.get());
        }
    });
    /**
     * Receives the agreement TextView from the view and keeps it for toggleAgreeCommand.
     */
    public BindingCommand<TextView> checkBoxCommand = new BindingCommand<>(new BindingConsumer<TextView>() {
        @Override
        public void call(TextView textView) {
            agreeCheckBox = textView;
        }
    });
    public BindingCommand rentProtocolCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //进入租车协议
            Bundle bundle = new Bundle();
            // Opens the agreement page in WebViewFragment using a URL read from AppCache.
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_RECHARGE_AGREEMENT"));
            bundle.putString("title", "租车协议");
            startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }
    });
    /**
     * Works as a toggle: an open pay panel is closed; otherwise the pay details for the current
     * amount are requested, and that request opens the panel.
     */
    public BindingCommand payCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if(payPanelVisibility.get() == View.VISIBLE){
                payPanelVisibility.set(View.GONE);
            } else {
                // amount holds the selected level's price as set by setHour, setDay or setMonth,
                // or "" if none was applied.
                requestRentPayInfo(bicycleSn, amount.get());
            }
        }
    });
    // 去支付
    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Without agreement only a toast appears and no request is sent.
            if(!agreedFlag.get()){
                ToastUtils.showLong("请先阅读并同意租车协议");
                return;
            }
            // isRelet picks the request: false rents this vehicle by bicycleSn, true renews the
            // order in orderSn.
            if(!isRelet){
                requestRentBook(bicycleSn);
            } else {
                requestRelet();
            }
        }
    });

    // 创建后未保存的命令
    {
        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                startActivity(MapActivity.class);
            }
        });
        new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // 收费标准
                Bundle bundle = new Bundle();
                bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_CHARGES"));
                bundle.putString("title", "收费标准");
                startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
            }
        });
    }

    /**
     * Created with the field initializers, so the events exist before any request can post to
     * them.
     */
    public UiEvents events = new UiEvents();

    /**
     * Groups the events used by the reservation flow. bookTimesEvent and carListEvent are posted
     * by the booking requests, cancelEvent by requestCarCancel, and messageEvent by the booking
     * failures.
     */
    public class UiEvents {
        // 预约
        public SingleLiveEvent<BookTimesEntity> bookTimesEvent;
        public SingleLiveEvent<List<CarEntity>> carListEvent;
        public SingleLiveEvent<String> cancelEvent;
        public SingleLiveEvent<String> messageEvent;

        public UiEvents() {
            new SingleLiveEvent<>();
            bookTimesEvent = new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new ObservableField<>("");
            carListEvent = new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            cancelEvent = new SingleLiveEvent<>();
            new SingleLiveEvent<>();
            messageEvent = new SingleLiveEvent<>();
            new SingleLiveEvent<>();
        }
    }

    /**
     * Java runs all field initializers, including the commands and events, after this super call
     * and before the rest of the body, so they are ready when the constructor returns.
     */
    public UnlockZCViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * Fetches the pay breakdown for a vehicle and amount and fills the pay panel rows. The amount
     * parameter shadows the amount field inside this method.
     */
    public void requestRentPayInfo(String bicycleSn, String amount) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bicycleSn", bicycleSn);
        map.put("amount", amount);
        model.getRentPayInfo(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(UnlockZCViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("获取明细...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<ZCPayDetailEntity>>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull BaseResponse<ZCPayDetailEntity> response) {
                        if (response.isOk() && response.getResult() != null) {
                            // An empty coupon amount hides the coupon row. Example: "3" shows
                            // "3元".
                            if(response.getResult().getCouponAmount().isEmpty()){
                                couponVisibility.set(View.GONE);
                            } else {
                                couponText.set(response.getResult().getCouponAmount()+"元");
                                couponVisibility.set(View.VISIBLE);
                            }

                            // A non-empty balance payment is shown as a deduction, so "5" becomes
                            // "-5元". Unlike the deduction row below, "0" is still shown.
                            if(response.getResult().getBalancePayAmount().isEmpty()){
                                balanceVisibility.set(View.GONE);
                            } else {
                                String money = "-" + response.getResult().getBalancePayAmount()+"元";
                                balanceText.set(money);
                                balanceVisibility.set(View.VISIBLE);
                            }

                            // The deduction row is hidden for both "" and "0"; "4" shows "-4元".
                            if(response.getResult().getDeductTotalAmount().isEmpty() || Objects.equals(response.getResult().getDeductTotalAmount(), "0")){
                                deductVisibility.set(View.GONE);
                            } else {
                                String money = "-" + response.getResult().getDeductTotalAmount()+"元";
                                deductText.set(money);
                                deductVisibility.set(View.VISIBLE);
                            }
                            // The amount due is always written, even if empty, which would show
                            // just "元".
                            String money = response.getResult().getNeedPayAmount()+"元";
                            needPayText.set(money);

                            // The panel opens only on a full success with a result; on failure the
                            // server message is shown and the panel keeps its current visibility.
                            payPanelVisibility.set(View.VISIBLE);
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });
    }
}
