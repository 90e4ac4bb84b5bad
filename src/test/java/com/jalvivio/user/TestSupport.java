package com.jalvivio.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.LongPredicate;

import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.entity.PayEntity;
import com.jalvivio.user.entity.UserEntity;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.base.ContainerActivity;
import me.goldze.mvvmhabit.http.BaseResponse;
import standin.identity.RealNameService;

import standin.server.StandInServer;
import unnamed.AppCache;
import unnamed.AppRepository;

/** Starts the stand-in server for the tests and waits for the app's answers from it. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in server, with the app's server setting pointed at it. */
    public static StandInServer server() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty(AppRepository.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Logs a phone's user in as the login screen does: SMS code from the server, login, session and user cached. */
    public static void logIn(StandInServer server, String phone) {
        AppRepository repository = AppRepository.getInstance();
        Map<String, Object> sms = new HashMap<>();
        sms.put("mobile", phone);
        sms.put("smsTypeEnum", "SMS_TYPE_1");
        sms.put("messageType", "1");
        repository.sendMsg(sms).blockingFirst();
        Map<String, Object> form = new HashMap<>();
        form.put("mobile", phone);
        form.put("code", server.smsCode(phone));
        form.put("jgRegistrationId", "");
        UserEntity user = repository.userLogin(form).blockingFirst().getResult();
        AppCache.getInstance().put("sessionId", user.getSessionId());
        AppCache.getInstance().put("regionId", user.getRegionId());
        AppCache.getInstance().put("secretKey", user.getSecretKey());
        repository.saveUserInfo(user.getData());
    }

    /** A request's arguments, as key, value pairs. */
    public static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** Logs a phone's user in with a verified real name (张三, an ID number ending in the phone's last two digits). */
    public static void verified(StandInServer server, String phone) {
        logIn(server, phone);
        String identity = "1101011990030700" + phone.substring(phone.length() - 2);
        RealNameService.setPassed("张三", identity);
        AppRepository.getInstance().aliIdentity(args("mobile", phone, "realName", "张三", "identity", identity)).blockingFirst();
    }

    /** A payment through the payment app, reported paid as only a test may. */
    public static void paid(Observable<BaseResponse<PayEntity>> payment) {
        AppRepository.getInstance().payResult(args("rechargeSn", payment.blockingFirst().getResult().getPdrSn(), "result", "1")).blockingFirst();
    }

    /** Logs a user in who may ride: verified real name, the deposit and helmet deposit paid, 10 yuan recharged. */
    public static void readyToRide(StandInServer server, String phone) {
        readyToRide(server, phone, "10");
    }

    /** The same with the yuan recharged given. */
    public static void readyToRide(StandInServer server, String phone, String recharge) {
        verified(server, phone);
        AppRepository repository = AppRepository.getInstance();
        paid(repository.walletAddDeposit(args("amount", "99", "paymentType", 1)));
        paid(repository.addCash(args("amount", recharge, "paymentType", 1)));
        paid(repository.payHelmetAmount(args("amount", "20", "paymentType", 1, "type", "1")));
    }

    /** A free bike near the default position (else further west) that may be let out per ride (the stand-in rents only numbers leaving 2 by 3). */
    public static CarEntity freeBike() {
        return freeBike(number -> true);
    }

    /** The same, with a number that passes the test. */
    public static CarEntity freeBike(LongPredicate test) {
        for (int west = 0; west < 10; west++) {
            for (CarEntity car : AppRepository.getInstance().nearbicycle(args("latitude", 39.9087, "longitude", 116.3975 - west * 0.02)).blockingFirst().getResult()) {
                long number = Long.parseLong(car.getBicycleSn());
                if (car.getBattery() >= 30 && number % 3 != 2 && test.test(number)) return car;
            }
        }
        throw new AssertionError("no free bike");
    }

    /** The binding of an activity's content view. */
    public static <T extends ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Runs the main looper until the condition holds (answers arrive from the server's threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The intent that opens a container screen, as BaseViewModel.startContainerActivity builds it. */
    public static Intent screen(Class<?> fragment, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class);
        intent.putExtra(ContainerActivity.FRAGMENT, fragment.getCanonicalName());
        if (bundle != null) {
            intent.putExtra(ContainerActivity.BUNDLE, bundle);
        }
        return intent;
    }

    /** The texts of a list's rows as shown, one string per row (its texts joined by spaces). */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
