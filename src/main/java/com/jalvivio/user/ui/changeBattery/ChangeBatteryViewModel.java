/*
 * Drives a battery-change reservation screen. request() loads the region's reservation settings
 * into batteryInfo, and its onNext calls initInfo(), which fills the count and fee texts and then
 * calls ordinarySet(). The ordinary and urgent commands switch reserveType and rebuild every bound
 * text through ordinarySet() or urgentSet(); both read batteryInfo, so they may only run after it
 * is loaded. payCommand sends an ordinary booking through requestOk(), or routes an urgent one
 * through requestRentPayInfo(), which either opens PayActivity or books at once via
 * requestOkUrgent(). Payment outcomes arrive as RxBus events subscribed in registerRxBus() and
 * released in removeRxBus(), while the public identifier fields must be filled by the caller
 * before any request copies them.
 */
package com.jalvivio.user.ui.changeBattery;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableField;

import com.jalvivio.user.entity.ChangeBatteryInfoEntity;
import com.jalvivio.user.entity.ZCPayDetailEntity;
import com.jalvivio.user.entity.ZCPayEntity;
import com.jalvivio.user.event.WxPayResult;
import com.jalvivio.user.ui.pay.PayActivity;
import com.jalvivio.user.ui.reservationDetail.ReservationDetailFragment;
import com.xycx.user.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import unnamed.RxUtils;
import unnamed.RxBus;
import unnamed.RxSubscriptions;
import unnamed.AliPayResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ToastUtils;
import unnamed.SingleLiveEvent;
import io.reactivex.functions.Consumer;
import unnamed.AppRepository;
import unnamed.BindingAction;
import unnamed.BindingCommand;
import unnamed.ResponseObserver;
import io.reactivex.disposables.Disposable;

public class ChangeBatteryViewModel extends BaseViewModel<AppRepository> {
    /**
     * Subscription to WxPayResult events created in registerRxBus(); it is kept in a field so
     * removeRxBus() can remove the same Disposable from RxSubscriptions.
     */
    public Disposable wxPayDisposable;
    /**
     * Cleared by both payment-result handlers in registerRxBus(); nothing in this class sets it to
     * true.
     */
    public boolean paying;

    //支付宝支付
    public Disposable alipayDisposable;

    /**
     * orderSn, bicycleId, bicycleSn, parkId and comboSn are filled by the caller and copied into
     * request maps and PayActivity bundles; they start as empty strings so they are non-null
     * unless a caller assigns null.
     */
    public String orderSn = "";
    public String bicycleId = "";
    public String bicycleSn = "";
    public String parkId = "";
    /**
     * Chosen booking time for ordinary mode; requestOk() refuses to send an ordinary booking while
     * this is still empty, so it must be set before payCommand runs.
     */
    public String reserveBicycleTime = "";
    public String comboSn = "";
    /**
     * Gates payCommand: while false, pressing pay only shows a toast and sends no request.
     */
    public boolean agreeProtocol = false;

    //车辆编号
    public ObservableField<String> carNoText = new ObservableField<>("\u8f66\u8f86\u7f16\u53f7: ****0000");
    //普通换电选项背景
    public ObservableField<Drawable> ordinaryBackground = new ObservableField<>(getApplication().getDrawable(R.drawable.bbuton_red_line_round5));
    //加急换电选项背景
    public ObservableField<Drawable> urgentBackground = new ObservableField<>(getApplication().getDrawable(R.drawable.bbuton_gray_line_round5));
    //普通换电时显示，加急换电时隐藏
    public ObservableField<Integer> urgentVisibility = new ObservableField<>(View.VISIBLE);
    //换电信息
    public ObservableField<ChangeBatteryInfoEntity> batteryInfo = new ObservableField<>();
    //支付按钮
    public ObservableField<String> payTitle = new ObservableField<>("\u514d\u8d39\u9884\u7ea6");
    //单月剩余次数
    public ObservableField<String> monthlyRemainText = new ObservableField<>("\uff08\u672c\u6708\u5269\u4f590\u6b21\uff09");
    //单次加急费用
    public ObservableField<String> surchargeText = new ObservableField<>("\uff08\u672c\u6b21\u52a0\u60250\u5143\uff09");
    //提示信息
    public ObservableField<String> tipFirst = new ObservableField<>("1.\u666e\u901a\u6362\u7535\u9884\u7ea6\u65f6\u95f4");
    /**
     * The starting texts of payTitle, tipFirst, tipSecond and instructionTitle equal what
     * ordinarySet() writes, so the screen already looks like ordinary mode before the settings
     * arrive.
     */
    public ObservableField<String> tipSecond = new ObservableField<>("2.\u9884\u7ea6\u6362\u7535\u65f6\u95f4\u540e\uff0c\u5728\u9884\u7ea6\u65f6\u95f4\u70b9\u4e4b\u524d\u5b8c\u6210\u6362\u7535");
    //时间范围
    public ObservableField<String> timeRangeText = new ObservableField<>("00:00~24:00");
    //换电说明
    public ObservableField<String> instructionTitle = new ObservableField<>("\u666e\u901a\u6362\u7535\u8bf4\u660e");
    /**
     * Holds fixed counts only until ordinarySet() or urgentSet() rebuilds it from the region
     * settings in batteryInfo.
     */
    public ObservableField<String> instructionBody = new ObservableField<>("1.\u6bcf\u6708\u63d0\u4f9b8\u6b21\u514d\u8d39\u9884\u7ea6\u6362\u7535\u670d\u52a1\u3002\n" +
            "2.\u6bcf\u65e5\u53ef\u9884\u7ea63\u6b21\uff0c\u9884\u7ea6\u6210\u529f\u540e\uff0c\u8f66\u8f86\u4e0d\u53ef\u7ee7\u7eed\u4f7f\u7528\uff0c30\u5206\u949f\u5185\u53ef\u514d\u8d39\u53d6\u6d88\u9884\u7ea6\u3002\u53d6\u6d88\u9884\u7ea6\u540e\uff0c\u8f66\u8f86\u6062\u590d\u4f7f\u7528\u3002\n" +
            "3.\u6bcf\u6708\u53ef\u514d\u8d39\u53d6\u6d884\u6b21\u9884\u7ea6\uff0c\u8d85\u51fa\u6b21\u6570\u6bcf\u6b21\u53d6\u6d88\u9884\u7ea6\u5c06\u6536\u53d61\u5143\u624b\u7eed\u8d39\u3002\n" +
            "4.\u6362\u7535\u8fdb\u5ea6\u8bf7\u524d\u5f80\u201c\u6d88\u606f\u201d\u4e2d\u67e5\u770b\u6362\u7535\u901a\u77e5\u3002\n" +
            "5.\u5982\u9047\u6076\u52a3\u5929\u6c14\uff0c\u670d\u52a1\u53ef\u80fd\u5ef6\u8bef\uff0c\u611f\u8c22\u7406\u89e3~");
    //普通用车placeHolder
    public ObservableField<String> hintText = new ObservableField<>("\u8bf7\u9009\u62e9\u9884\u8ba1\u7528\u8f66\u65f6\u95f4");
    public ObservableField<String> remark = new ObservableField<>("");
    /**
     * Read only in the AliPayResult handler: 0 selects an alternate set of success, failure and
     * cancel toasts, and any other value, including the default 1, selects the payment wording.
     */
    public int payMode = 1;


    /**
     * amount and actionText are read by depositCommand when it runs. actionText decides the path,
     * and amount is sent either as the refundEvent value or as the PayActivity amount.
     */
    public ObservableField<String> amount = new ObservableField<>("");
    public ObservableField<String> actionText = new ObservableField<>("");
    /**
     * Fired by confirmCommand with no payload for the observing view.
     */
    public SingleLiveEvent<String> finishEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> payResultEvent = new SingleLiveEvent<>();

    /**
     * 1 普通 2  紧急
     */
    public int reserveType = 1;

    /**
     * Posted by depositCommand with the current amount when actionText equals the refund label.
     */
    public SingleLiveEvent<String> refundEvent = new SingleLiveEvent<>();

    /**
     * Refunds the helmet deposit when actionText says so, otherwise pays it through PayActivity.
     */
    public BindingCommand depositCommand;

    /**
     * depositCommand is built here and reads amount and actionText only when it is invoked, so the
     * values at click time are the ones used.
     */
    public ChangeBatteryViewModel(Application application, AppRepository repository) {
        super(application, repository);
        new ObservableField<>("");
        new ObservableField<>("");
        depositCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Only an exact string match on the refund label takes the refund path; any other
                // text, including an empty one, falls through to the payment path.
                if (actionText.get().equals("\u9000\u8bda\u4fe1\u91d1")) {
                    refundEvent.setValue(amount.get());
                } else {
                    Bundle bundle = new Bundle();
                    // PayActivity receives status 5 with type "1" for this deposit payment,
                    // whereas requestRentPayInfo() uses status 9 for the urgent fee.
                    bundle.putInt("status", 5);
                    bundle.putString("amount", amount.get());
                    bundle.putString("type", "1");
                    startActivity(PayActivity.class, bundle);
                }
            }
        });
    }

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * 普通类型
     */
    public BindingCommand ordinaryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Returns early before the settings load, because ordinarySet() dereferences
            // batteryInfo on every line.
            if (batteryInfo.get() == null) return;
            // Set before ordinarySet() so that a later payCommand and requestOk() see the new
            // mode.
            reserveType = 1;
            ordinarySet();
        }
    });

    /**
     * 紧急类型
     */
    public BindingCommand urgentCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //数据未拿到不允许操作
            if (batteryInfo.get() == null) return;
            // Mode 2 makes payCommand take the paid path through requestRentPayInfo() instead of
            // requestOk().
            reserveType = 2;
            urgentSet();
        }
    });

    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finishEvent.call();
        }
    });

    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public BindingCommand payCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // With the protocol accepted, reserveType picks the path: 1 books directly via
            // requestOk(), and any other value first asks for payment details on the urgent fee.
            if (agreeProtocol) {
                if (reserveType == 1) {
                    requestOk();
                } else {
                    // The fee is turned into its string form by appending "", because
                    // requestRentPayInfo() sends it as the amount and later hands it to
                    // PayActivity as moveAmount.
                    requestRentPayInfo(bicycleSn, batteryInfo.get().getRegionRentConfig().getChangeBatteryFee() + "");
                }
            } else {
                ToastUtils.showLong("\u8bf7\u5148\u9605\u8bfb\u534f\u8bae");
            }
        }
    });

    // 初始化设置
    public void initInfo() {
        // Must run only after batteryInfo is set, as request() does. The remaining monthly free
        // count and the urgent fee are written here once, since neither depends on the selected
        // mode.
        monthlyRemainText.set("(\u672c\u6708\u5269\u4f59 " + batteryInfo.get().getSurplusMonthFreeBatteryNum() + " \u6b21)");
        surchargeText.set("(\u672c\u6b21\u52a0\u6025 " + batteryInfo.get().getRegionRentConfig().getChangeBatteryFee() + " \u5143)");
        // 默认加载为 普通设置界面
        ordinarySet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 普通设置
    public void ordinarySet() {
        // The red outline marks the selected option, so ordinary mode gets red and urgent mode
        // gray; urgentSet() swaps the two.
        ordinaryBackground.set(getApplication().getDrawable(R.drawable.bbuton_red_line_round5));
        urgentBackground.set(getApplication().getDrawable(R.drawable.bbuton_gray_line_round5));
        urgentVisibility.set(View.VISIBLE);
        payTitle.set("\u514d\u8d39\u9884\u7ea6");
        tipFirst.set("1.\u666e\u901a\u6362\u7535\u9884\u7ea6\u65f6\u95f4");
        tipSecond.set("2.\u9884\u7ea6\u6362\u7535\u65f6\u95f4\u540e\uff0c\u5728\u9884\u7ea6\u65f6\u95f4\u70b9\u4e4b\u524d\u5b8c\u6210\u6362\u7535");

        // 设置第一个时间段
        String firstStartHour = (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTime() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTime() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTime() / 3600);
        // Reserve times are seconds from midnight: hours are value / 3600 and minutes are value %
        // 3600 / 60, each padded with a leading zero below 10. For example, 30600 gives 8 and 30,
        // hence "08" and "30", and 72000 gives "20" and "00", so the first slot reads 08:30~20:00.
        String firstStartMinute = (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTime() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTime() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTime() % 3600 / 60);
        String firstEndHour = (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTime() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTime() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTime() / 3600);
        String firstEndMinute = (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTime() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTime() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTime() % 3600 / 60);
        // The first slot replaces the whole text, which also clears any slots left by an earlier
        // ordinarySet() or urgentSet() call.
        timeRangeText.set(firstStartHour + ":" + firstStartMinute + "~" + firstEndHour + ":" + firstEndMinute);

        //设置第二个时间段
        if (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTime() > 0) {
            // Reached only when the second start is above zero, so a slot starting at midnight (0)
            // is treated as absent. When present it is appended after a space, e.g. 08:30~12:00
            // 14:00~20:00.
            String secondStartHour = (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTime() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTime() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTime() / 3600);
            String secondStartMinute = (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTime() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTime() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTime() % 3600 / 60);
            String secondEndHour = (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTime() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTime() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTime() / 3600);
            String secondEndMinute = (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTime() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTime() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTime() % 3600 / 60);
            timeRangeText.set(timeRangeText.get() + " " + secondStartHour + ":" + secondStartMinute + "~" + secondEndHour + ":" + secondEndMinute);
        }

        //设置第三个时间段
        if (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTime() > 0) {
            // The third slot follows the same rule: it is appended only when its start is
            // positive.
            String thirdStartHour = (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTime() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTime() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTime() / 3600);
            String thirdStartMinute = (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTime() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTime() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTime() % 3600 / 60);
            String thirdEndHour = (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTime() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTime() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTime() / 3600);
            String thirdEndMinute = (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTime() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTime() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTime() % 3600 / 60);
            timeRangeText.set(timeRangeText.get() + " " + thirdStartHour + ":" + thirdStartMinute + "~" + thirdEndHour + ":" + thirdEndMinute);
        }

        instructionTitle.set("\u666e\u901a\u6362\u7535\u8bf4\u660e");
        // Inserts the region's monthly free count, daily limit, free-cancel value, monthly free
        // cancels and cancel fee into the fixed sentences; each value is concatenated as-is, with
        // no unit conversion.
        instructionBody.set("1.\u6bcf\u6708\u63d0\u4f9b" + batteryInfo.get().getRegionRentConfig().getMonthFreeBatteryNum() + "\u6b21\u514d\u8d39\u9884\u7ea6\u6362\u7535\u670d\u52a1\u3002\n" +
                "2.\u6bcf\u65e5\u53ef\u9884\u7ea6" + batteryInfo.get().getRegionRentConfig().getDayReserveNum() + "\u6b21\uff0c\u9884\u7ea6\u6210\u529f\u540e\uff0c\u8f66\u8f86\u4e0d\u53ef\u7ee7\u7eed\u4f7f\u7528\uff0c" + batteryInfo.get().getRegionRentConfig().getFreeCancelSecond() + "\u5206\u949f\u5185\u53ef\u514d\u8d39\u53d6\u6d88\u9884\u7ea6\u3002\u53d6\u6d88\u9884\u7ea6\u540e\uff0c\u8f66\u8f86\u6062\u590d\u4f7f\u7528\u3002\n" +
                "3.\u6bcf\u6708\u53ef\u514d\u8d39\u53d6\u6d88" + batteryInfo.get().getRegionRentConfig().getMonthFreeCancelNum() + "\u6b21\u9884\u7ea6\uff0c\u8d85\u51fa\u6b21\u6570\u6bcf\u6b21\u53d6\u6d88\u9884\u7ea6\u5c06\u6536\u53d6" + batteryInfo.get().getRegionRentConfig().getCancelFee() + "\u5143\u624b\u7eed\u8d39\u3002\n" +
                "4.\u6362\u7535\u8fdb\u5ea6\u8bf7\u524d\u5f80\u201c\u6d88\u606f\u201d\u4e2d\u67e5\u770b\u6362\u7535\u901a\u77e5\u3002\n" +
                "5.\u5982\u9047\u6076\u52a3\u5929\u6c14\uff0c\u670d\u52a1\u53ef\u80fd\u5ef6\u8bef\uff0c\u611f\u8c22\u7406\u89e3~");
    }

    //加急设置
    public void urgentSet() {
        // The two drawables are swapped: in urgent mode the ordinary option turns gray and the urgent
        // option red.
        ordinaryBackground.set(getApplication().getDrawable(R.drawable.bbuton_gray_line_round5));
        urgentBackground.set(getApplication().getDrawable(R.drawable.bbuton_red_line_round5));
        // The pay button and the second tip both show the urgent fee from the settings; the tip
        // also shows getPayFinishBatteryTime().
        payTitle.set("\u652f\u4ed8\u52a0\u6025\u8d39 " + batteryInfo.get().getRegionRentConfig().getChangeBatteryFee() + " \u5143");
        // Hides the view bound to urgentVisibility while urgent mode is active; ordinarySet()
        // makes it visible again.
        urgentVisibility.set(View.GONE);
        tipFirst.set("1.\u52a0\u6025\u6362\u7535\u9884\u7ea6\u65f6\u95f4");
        tipSecond.set("2.\u52a0\u6025\u6362\u7535\u670d\u52a1\u8d39 " + batteryInfo.get().getRegionRentConfig().getChangeBatteryFee() + " \u5143\uff0c\u652f\u4ed8\u540e " + batteryInfo.get().getRegionRentConfig().getPayFinishBatteryTime() + " \u5206\u949f\u5185\u5b8c\u6210\u6362\u7535");

        // 设置第一个时间段
        String firstStartHour = (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTimeUrgent() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTimeUrgent() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTimeUrgent() / 3600);
        // Uses the Urgent time getters with the same seconds-to-HH:mm formatting as ordinarySet(),
        // so the two modes can offer different windows.
        String firstStartMinute = (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTimeUrgent() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTimeUrgent() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getFirstReserveStartTimeUrgent() % 3600 / 60);
        String firstEndHour = (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTimeUrgent() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTimeUrgent() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTimeUrgent() / 3600);
        String firstEndMinute = (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTimeUrgent() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTimeUrgent() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getFirstReserveEndTimeUrgent() % 3600 / 60);
        timeRangeText.set(firstStartHour + ":" + firstStartMinute + "~" + firstEndHour + ":" + firstEndMinute);

        //设置第二个时间段
        if (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTimeUrgent() > 0) {
            // The second and third urgent slots use the same positive-start check as ordinary mode
            // before being appended.
            String secondStartHour = (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTimeUrgent() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTimeUrgent() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTimeUrgent() / 3600);
            String secondStartMinute = (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTimeUrgent() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTimeUrgent() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getSecondReserveStartTimeUrgent() % 3600 / 60);
            String secondEndHour = (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTimeUrgent() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTimeUrgent() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTimeUrgent() / 3600);
            String secondEndMinute = (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTimeUrgent() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTimeUrgent() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getSecondReserveEndTimeUrgent() % 3600 / 60);
            timeRangeText.set(timeRangeText.get() + " " + secondStartHour + ":" + secondStartMinute + "~" + secondEndHour + ":" + secondEndMinute);
        }

        //设置第三个时间段
        if (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTimeUrgent() > 0) {
            String thirdStartHour = (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTimeUrgent() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTimeUrgent() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTimeUrgent() / 3600);
            String thirdStartMinute = (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTimeUrgent() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTimeUrgent() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getThirdReserveStartTimeUrgent() % 3600 / 60);
            String thirdEndHour = (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTimeUrgent() / 3600) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTimeUrgent() / 3600) : "" + (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTimeUrgent() / 3600);
            String thirdEndMinute = (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTimeUrgent() % 3600 / 60) < 10 ? "0" + (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTimeUrgent() % 3600 / 60) : "" + (batteryInfo.get().getRegionRentConfig().getThirdReserveEndTimeUrgent() % 3600 / 60);
            timeRangeText.set(timeRangeText.get() + " " + thirdStartHour + ":" + thirdStartMinute + "~" + thirdEndHour + ":" + thirdEndMinute);
        }

        instructionTitle.set("\u52a0\u6025\u6362\u7535\u8bf4\u660e");
        // The urgent instructions draw on the urgent daily limit, free-cancel value and monthly
        // free cancels; unlike ordinarySet(), there is no monthly free-count line.
        instructionBody.set("1.\u6bcf\u65e5\u53ef\u9884\u7ea6" + batteryInfo.get().getRegionRentConfig().getDayReserveNumUrgent() + "\u6b21\uff0c\u9884\u7ea6\u6210\u529f\u540e\uff0c\u8f66\u8f86\u4e0d\u53ef\u7ee7\u7eed\u4f7f\u7528\uff0c" + batteryInfo.get().getRegionRentConfig().getFreeCancelSecondUrgent() + "\u5206\u949f\u5185\u53ef\u514d\u8d39\u53d6\u6d88\u9884\u7ea6\u3002\u53d6\u6d88\u9884\u7ea6\u540e\uff0c\u8f66\u8f86\u6062\u590d\u4f7f\u7528\u3002\n" +
                "2.\u6bcf\u6708\u53ef\u514d\u8d39\u53d6\u6d88" + batteryInfo.get().getRegionRentConfig().getMonthFreeCancelNumUrgent() + "\u6b21\u9884\u7ea6\uff0c\u8d85\u51fa\u6b21\u6570\u6bcf\u6b21\u53d6\u6d88\u9884\u7ea6\u5c06\u6536\u53d61\u5143\u624b\u7eed\u8d39\u3002\n" +
                "3.\u6362\u7535\u8fdb\u5ea6\u8bf7\u524d\u5f80\u201c\u6d88\u606f\u201d\u4e2d\u67e5\u770b\u6362\u7535\u901a\u77e5\u3002\n" +
                "4.\u5982\u9047\u6076\u52a3\u5929\u6c14\uff0c\u670d\u52a1\u53ef\u80fd\u5ef6\u8bef\uff0c\u611f\u8c22\u7406\u89e3~\n");
    }


    @Override
    public void registerRxBus() {
        // Calls the base registration first, then adds two subscriptions. Both deliver on the main
        // thread because their handlers show toasts and finish the screen.
        super.registerRxBus();

        // error_code 0 finishes the screen and toasts success, -2 toasts a cancel message, and any
        // other code toasts failure; only the success case closes the screen.
        wxPayDisposable = RxBus.getDefault().toObservable(WxPayResult.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WxPayResult>() {
            @Override
            public void accept(WxPayResult result) throws Exception {
                paying = false;
                switch (result.error_code) {
                    case 0:
                        finish();
                        ToastUtils.showLong("\u5145\u503c\u6210\u529f");
                        break;
                    case -2:
                        ToastUtils.showLong("\u53d6\u6d88\u652f\u4ed8");
                        break;
                    default:
                        ToastUtils.showLong("\u652f\u4ed8\u5931\u8d25");
                        break;
                }
            }
        });
        // Added to RxSubscriptions so that removeRxBus() can later remove this same Disposable.
        RxSubscriptions.add(wxPayDisposable);

        alipayDisposable = RxBus.getDefault().toObservable(AliPayResult.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AliPayResult>() {
            @Override
            public void accept(AliPayResult aliPayResult) throws Exception {
                paying = false;
                // Status 9000 finishes and toasts success, and 4000 toasts failure. Every other
                // status, including null, is reported with the cancel wording; payMode only
                // changes which texts are shown.
                String resultStatus = aliPayResult.getResultStatus();
                Log.i("\u652f\u4ed8\u4fe1\u606f", aliPayResult.toString());
                // resultStatus 为9000代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    finish();
                    if (payMode == 0)
                        ToastUtils.showLong("\u829d\u9ebb\u4fe1\u7528\u6388\u6743\u6210\u529f");
                    else
                        ToastUtils.showLong("\u652f\u4ed8\u6210\u529f");
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    if (payMode == 0)
                        ToastUtils.showLong("\u829d\u9ebb\u4fe1\u7528\u6388\u6743\u5931\u8d25");
                    else
                        ToastUtils.showLong("\u652f\u4ed8\u5931\u8d25");
                } else {
                    if (payMode == 0)
                        ToastUtils.showLong("\u53d6\u6d88\u829d\u9ebb\u4fe1\u7528\u6388\u6743");
                    else
                        ToastUtils.showLong("\u53d6\u6d88\u652f\u4ed8");
                }
            }
        });
        RxSubscriptions.add(alipayDisposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes exactly the two Disposables stored by registerRxBus(), after the base class has
        // run its own removal.
        RxSubscriptions.remove(wxPayDisposable);
        RxSubscriptions.remove(alipayDisposable);
    }

    /**
     * 获取换电预约时间信息
     */
    public void request() {
        // Sends only bicycleId and orderSn. The answer becomes batteryInfo, which every mode
        // switch and the pay path depend on.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("bicycleId", bicycleId);
        paramMap.put("orderSn", orderSn);

        // Threading and error mapping come from the RxUtils transformers. doOnSubscribe(this)
        // passes the Disposable to this ViewModel, and the second doOnSubscribe shows a loading
        // dialog that onComplete and onError both dismiss.
        model.getReserveTime(paramMap)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("\u6b63\u5728\u8bf7\u6c42...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<ChangeBatteryInfoEntity>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<ChangeBatteryInfoEntity> response) {
                        if (response.isOk()) {
                            // batteryInfo is set before initInfo() because initInfo() and
                            // ordinarySet() read it. On a failed response it keeps its old value
                            // and only the server message is toasted.
                            batteryInfo.set(response.getResult());
                            initInfo();
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 确认预约
     */
    public void requestOk() {
        // Ordinary mode requires a chosen reserveBicycleTime and returns with a toast, before any
        // request, when it is empty. Any other mode sends the urgent fee as changeBatteryFee
        // instead of a time.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("bicycleId", bicycleId);
        paramMap.put("orderSn", orderSn);
        if (reserveType == 1) {
            if (reserveBicycleTime.isEmpty()) {
                ToastUtils.showLong("\u8bf7\u9009\u62e9\u6b63\u786e\u65f6\u95f4");
                return;
            }
            paramMap.put("reserveBicycleTime", reserveBicycleTime);
        } else {
            paramMap.put("changeBatteryFee", batteryInfo.get().getRegionRentConfig().getChangeBatteryFee());
        }
        // comboSn, parkId and reserveType are added in both modes, so the server learns the mode
        // from reserveType.
        paramMap.put("comboSn", comboSn);
        paramMap.put("parkId", parkId);
        paramMap.put("reserveType", reserveType);

        // Uses the same transformer, dispose and loading-dialog chain as request().
        model.reserveBattery(paramMap)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("\u6b63\u5728\u8bf7\u6c42...");
                    }
                })
                .subscribe(new ResponseObserver<BaseResponse<String>>() {
                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // On success the screen closes and the reservation detail page opens with
                        // the returned id as reserveBatteryId and batteryOrShift 0. The server
                        // message is toasted whether or not the call succeeded.
                        if (response.isOk()) {
                            finish();
                            Bundle bundle = new Bundle();
                            bundle.putString("reserveBatteryId", response.getResult());
                            bundle.putInt("batteryOrShift", 0);
                            // The container activity is given the fragment's canonical class name
                            // plus the bundle.
                            startContainerActivity(ReservationDetailFragment.class.getCanonicalName(), bundle);
                        }
                        ToastUtils.showLong(response.getMessage());

                    }
                });
    }

    /**
     * 确认预约（紧急）
     */
    public void requestOkUrgent() {
        // Books an urgent change once payment details show nothing left to pay. It sends the fee
        // as urgentAmount with paymentType 2 plus the shared identifiers, but no reserveType or
        // time.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("bicycleId", bicycleId);
        paramMap.put("orderSn", orderSn);

        paramMap.put("urgentAmount", batteryInfo.get().getRegionRentConfig().getChangeBatteryFee());

        paramMap.put("comboSn", comboSn);
        paramMap.put("parkId", parkId);
        paramMap.put("paymentType", 2);


        model.payUrgentBatteryAmount(paramMap)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("\u6b63\u5728\u8bf7\u6c42...");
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
                            String reserveBatteryId = response.getResult().getReserveBatteryId();
                            // 无需再支付时直接进入预约详情
                            if (!(response.getResult().getNeedPay() > 0)) {
                                finish();
                                Bundle bundle = new Bundle();
                                bundle.putString("reserveBatteryId", reserveBatteryId);
                                bundle.putInt("batteryOrShift", 0);
                                startContainerActivity(ReservationDetailFragment.class.getCanonicalName(), bundle);
                            }
                        }
                        // Toasted on both successful and failed responses.
                        ToastUtils.showLong(response.getMessage());

                    }
                });
    }

    /**
     * 查询当前支付订单
     */
    public void requestRentPayInfo(String bicycleSn, String payAmount) {
        // Asks the server how much of payAmount is still owed for bicycleSn before an urgent
        // booking is made.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("bicycleSn", bicycleSn);
        paramMap.put("amount", payAmount);

        model.getRentPayInfo(paramMap)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("\u83b7\u53d6\u660e\u7ec6...");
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
                        // A failed response or a null result only toasts the server message and
                        // opens nothing.
                        if (response.isOk() && response.getResult() != null) {
                            // Compares the owed amount with the exact string "0". A null or any
                            // other text, such as "0.00", counts as owed and opens PayActivity,
                            // while "0" books at once through requestOkUrgent().
                            if (!Objects.equals(response.getResult().getNeedPayAmount(), "0")) {
                                Bundle bundle = new Bundle();
                                // Status 9 sends PayActivity down the urgent-fee path. moveAmount
                                // carries the full fee that was asked about and amount the part
                                // still owed, together with the identifiers needed to book after
                                // paying.
                                bundle.putInt("status", 9);
                                bundle.putString("moveAmount", payAmount);
                                bundle.putString("amount", response.getResult().getNeedPayAmount());
                                bundle.putString("comboSn", comboSn);
                                bundle.putString("orderSn", orderSn);
                                bundle.putString("bicycleId", bicycleId);
                                bundle.putString("parkId", parkId);
                                startActivity(PayActivity.class, bundle);
                            } else {
                                requestOkUrgent();
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    public void setTime() {
        ArrayList<String> hourList = new ArrayList<>();
        ArrayList<String> minuteList = new ArrayList<>();
        ArrayList<ChangeBatteryInfoEntity.FirstReserveTimeListDTO> reserveTimeList = new ArrayList<>();
        if (batteryInfo.get().getFirstReserveTimeList() != null && batteryInfo.get().getFirstReserveTimeList().size() > 0) {
            batteryInfo.get().getFirstReserveTimeList().get(0).getStartTime();
        }

    }
}
