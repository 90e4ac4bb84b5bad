/*
 * A Robolectric test of the helmet deposit page. A payment of 30 is created and marked paid
 * through the repository before HelmetCardFragment opens, so the page loads with the paid amount
 * and offers a refund. Confirming the dialog sends the refund. The server's helmetDeposit then
 * reads 0.0, and the user's last record is the refund.
 */
package com.jalvivio.user.ui.helmet;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.user.TestSupport;
import com.xycx.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.AppRepository;
import unnamed.FragmentHelmetCardBinding;

/** The helmet deposit paid shows, and its refund is sent once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class HelmetCardFragmentTest {

    @Test
    public void thePaidHelmetDepositShowsAndItsRefundIsSent() throws Exception {
        StandInServer server = TestSupport.server();
        String phone = "13800003601";
        TestSupport.logIn(server, phone);
        AppRepository repository = AppRepository.getInstance();
        // payHelmetAmount returns a pdrSn, and payResult with result "1" marks it paid; both
        // finish before the page opens because the page reads the deposit as it starts.
        String sn = repository.payHelmetAmount(args("amount", "30", "type", "1", "paymentType", 1)).blockingFirst().getResult().getPdrSn();
        repository.payResult(args("rechargeSn", sn, "result", "1")).blockingFirst();

        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(HelmetCardFragment.class, null)).setup().get();
        FragmentHelmetCardBinding b = binding(page);
        // Bindings are flushed on each poll, since the helmet layout becomes visible only after
        // the load reaches the binding.
        await(() -> {
            b.executePendingBindings();
            return b.helmetLayout.getVisibility() == View.VISIBLE;
        });
        assertEquals("30元", b.helmetAmount.getText().toString());
        assertEquals("退还头盔诚信金", b.helmetAction.getText().toString());

        // The click shows the confirmation dialog without a looper idle, and its message includes
        // the paid amount of 30.
        b.helmetAction.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前已缴纳头盔诚信金30元,确定退回吗？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Confirming sends the refund; the success toast is shown and the page finishes.
        dialog.findViewById(R.id.dialog_positive).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
        // A delta of 0 requires exactly 0.0 after the refund.
        assertEquals(0.0, (Double) server.user(phone).get("helmetDeposit"), 0);
        List<Map<String, Object>> records = (List<Map<String, Object>>) server.user(phone).get("records");
        // The newest record, at the end of the list, is the helmet deposit refund.
        assertEquals("头盔诚信金退款", records.get(records.size() - 1).get("title"));
    }
}
