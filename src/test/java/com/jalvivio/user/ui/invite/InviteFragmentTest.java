/*
 * Checks that the invite screen's share carries the logged-in user's invite code. The expected
 * code is first fetched straight from AppRepository. The screen's InviteViewModel is then polled
 * until it holds the same code, and only after that is the share button clicked. The share
 * listener writes a line under a fixed log tag, which the test reads back through ShadowLog.
 */
package com.jalvivio.user.ui.invite;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jalvivio.user.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentInviteBinding;

/** The invite share carries the logged-in user's invite code to the share's listener. */
@RunWith(RobolectricTestRunner.class)
public class InviteFragmentTest {

    @Test
    public void theWechatShareReachesItsListenerWithTheUsersCode() throws Exception {
        StandInServer server = TestSupport.server();
        TestSupport.logIn(server, "13800002301");
        // blockingFirst waits for the repository's first response, which gives the code the server
        // holds for this user.
        String code = AppRepository.getInstance().userInfo(new HashMap<String, Object>()).blockingFirst().getResult().getInviteCode();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(InviteFragment.class, null)).setup().get();
        Fragment fragment = page.getSupportFragmentManager().getFragments().get(0);
        // ViewModelProviders.of(fragment) returns the instance scoped to that fragment, the same
        // one the screen fills.
        InviteViewModel viewModel = ViewModelProviders.of(fragment).get(InviteViewModel.class);
        await(() -> code.equals(viewModel.inviteCode));

        FragmentInviteBinding b = binding(page);
        b.wechatButton.performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("分享");
        // Exactly one line under the tag: one click, one listener call.
        assertTrue(logs.size() == 1);
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("Wechat状态9map的"));
        // The mini program path must end with this user's code as invitationCode.
        assertTrue(logs.get(0).msg, logs.get(0).msg.contains("miniProgramPath=/pages/index/index?invitationCode=" + code));
    }
}
