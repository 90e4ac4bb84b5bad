/*
 * Covers SMS login as reached from the map's avatar, against the server from TestSupport.server(),
 * which issues and keeps each phone's code. openLoginFromTheMap goes through consent, the map and
 * the avatar tap, so the login screen opens from the intent the app itself builds. A malformed
 * phone is refused before any code is issued. A valid phone starts the resend countdown, and only
 * the code the server holds logs in: it fills sessionId, mobile and userInfo in AppCache and
 * switches the map's avatar. The last test calls the repository directly to check that a 401
 * reaches the observer as ResponseThrowable.
 */
package com.jalvivio.user.ui.login;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.map.MapActivity;
import com.xycx.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import io.reactivex.observers.TestObserver;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import standin.server.StandInServer;
import unnamed.ActivityNewLoginBinding;
import unnamed.AppCache;
import unnamed.AppRepository;
import unnamed.MapBinding;
import unnamed.RxUtils;

/** SMS login against the stand-in server, started from the map's avatar. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /** From the launcher: consent, the map, its avatar. */
    private ActivityNewLoginBinding openLoginFromTheMap() {
        LoginActivity gate = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Agreeing stores the consent flag and starts the map, whose intent is taken next.
        gate.findViewById(R.id.agree_button).performClick();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(gate).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        MapBinding mapBinding = binding(map);
        mapBinding.userImage.performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());
        // Kept in a field so tests can check isFinishing after the login click.
        login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return binding(login);
    }

    /**
     * Set by openLoginFromTheMap; null until that has run.
     */
    private NewLoginActivity login;

    @Test
    public void aWrongPhoneIsRefused() {
        ActivityNewLoginBinding b = openLoginFromTheMap();
        // Seven digits is too short for a phone, so no code is requested: the button keeps its
        // label and the server holds no code for it.
        b.phoneEdit.setText("1380000");
        b.smsButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", b.smsButton.getText().toString());
        assertNull(server.smsCode("1380000"));
    }

    @Test
    public void theServersCodeLogsInAndAWrongOneIsRefused() throws Exception {
        String phone = "13800000001";
        ActivityNewLoginBinding b = openLoginFromTheMap();
        b.phoneEdit.setText(phone);
        b.smsButton.performClick();
        ShadowLooper.idleMainLooper();
        // The countdown label shows right after the click, before the server's answer arrives as a
        // toast.
        assertTrue(b.smsButton.getText().toString().startsWith("重新获取("));
        await(() -> ("验证码已发送至" + phone).equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the server, which generated it.
        String code = server.smsCode(phone);

        b.agreeView.performClick();
        assertTrue(b.agreeView.isSelected());
        // Picks a value sure to differ from the real code: "000000", or "111111" when the real
        // code is itself "000000".
        b.smsEdit.setText(code.equals("000000") ? "111111" : "000000");
        b.loginButton.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves sessionId empty.
        assertTrue(AppCache.getInstance().getString("sessionId").isEmpty());

        b.smsEdit.setText(code);
        b.loginButton.performClick();
        await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isFinishing());
        // A successful login stores a 36-character session id along with the phone and the user
        // info.
        assertEquals(36, AppCache.getInstance().getString("sessionId").length());
        assertEquals(phone, AppCache.getInstance().getString("mobile"));
        assertTrue(AppCache.getInstance().getString("userInfo").contains(phone));

        // A fresh map built after login shows the logged-in avatar resource.
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        MapBinding mapBinding = binding(map);
        mapBinding.executePendingBindings();
        assertEquals(R.mipmap.icon_user_head_login, shadowOf(mapBinding.userImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anHttpFailureReachesTheObserverAsResponseThrowable() throws Exception {
        // This test does not log in and expects the server to answer 401; exceptionTransformer
        // must pass that on as ResponseThrowable with code 401, and map only widens the type for
        // TestObserver.
        TestObserver<Object> observer = AppRepository.getInstance().userInfo(new HashMap<String, Object>())
                .compose(RxUtils.exceptionTransformer()).map(r -> (Object) r).test();
        observer.await();
        observer.assertError(e -> e instanceof ResponseThrowable && ((ResponseThrowable) e).code == 401);
    }
}
