package com.jalvivio.user;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.jalvivio.user.entity.UserEntity;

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
}
