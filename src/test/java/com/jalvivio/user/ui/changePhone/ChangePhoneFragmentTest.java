/*
 * Changes a logged-in user's phone number in two steps, each gated by an SMS code read back from
 * the server. A wrong code for the current number is refused with a toast, and the right one
 * reveals the new-number step. Sending and confirming the new number's code ends with a "修改成功"
 * toast, MapActivity started, and the server holding a user under the new number.
 */
package com.jalvivio.user.ui.changePhone;

import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.FragmentChangePhoneBinding;

/** Changing the account's phone: a code to the current number, then one to the new number. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneFragmentTest {

    @Test
    public void wrongCodesAreRefusedAndTheRightOnesChangeThePhone() throws Exception {
        StandInServer server = TestSupport.server();
        String oldPhone = "13800000201", newPhone = "13900000201";
        TestSupport.logIn(server, oldPhone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, ChangePhoneFragment.class.getCanonicalName());
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        FragmentChangePhoneBinding b = TestSupport.binding(page);
        b.executePendingBindings();
        // The screen masks the middle digits and keeps the first three and last four.
        assertEquals("138****0201", b.maskedPhone.getText().toString());

        b.sendOldCode.performClick();
        // The countdown starts when the code's answer (and its toast) has come.
        await(() -> {
            b.executePendingBindings();
            // Before this point, no code has been issued for the current number.
            return b.sendOldCode.getText().toString().startsWith("重新获取");
        });
        // Picks a code certain to differ from the real one: if the server sent "000000" the test
        // types "111111", otherwise it types "000000".
        b.oldCode.setText("000000".equals(server.smsCode(oldPhone)) ? "111111" : "000000");
        b.confirmOld.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        b.oldCode.setText(server.smsCode(oldPhone));
        b.confirmOld.performClick();
        await(() -> {
            b.executePendingBindings();
            // The new-number step becomes visible only after the current number's code is
            // accepted.
            return b.newPhoneStep.getVisibility() == View.VISIBLE;
        });

        b.newMobile.setText(newPhone);
        b.sendCode.performClick();
        await(() -> {
            b.executePendingBindings();
            return b.sendCode.getText().toString().startsWith("重新获取");
        });
        // The new number gets its own code, which is read from the server by that number.
        b.newCode.setText(server.smsCode(newPhone));
        b.confirm.performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MapActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server.user(newPhone));
    }
}
