/*
 * Logs a phone in, opens UserInfoFragment in ContainerActivity, and checks the bound phone and
 * verification texts. The phone should keep its first three and last four digits with four
 * asterisks between them, and a user who has only logged in should show as unverified.
 */
package com.jalvivio.user.ui.userInfo;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;

import com.jalvivio.user.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.FragmentUserInfoBinding;

/** The user's phone, its middle hidden, and the verification state. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    @Test
    public void showsTheMaskedPhoneAndTheVerificationState() throws Exception {
        TestSupport.logIn(TestSupport.server(), "13800003401");
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(UserInfoFragment.class, null)).setup().get();
        FragmentUserInfoBinding b = binding(page);
        await(() -> {
            b.executePendingBindings();
            // The phone text arrives asynchronously, so bindings are flushed on each check until
            // it is non-empty.
            return b.phone.getText().length() > 0;
        });
        assertEquals("138****3401", b.phone.getText().toString());
        assertEquals("未认证", b.verifyState.getText().toString());
    }
}
