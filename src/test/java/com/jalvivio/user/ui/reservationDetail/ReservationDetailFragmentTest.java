/*
 * Books a car move from MoveCarFragment during a ride, follows the intent its payment starts into
 * ReservationDetailFragment, and cancels the reservation there. Helpers from
 * ChangeBatteryFragmentTest start the ride and open the move screen for the bike and order. The
 * server balance is checked on both sides: it reads 5 once the fee of 5 is taken, and 10 once the
 * cancellation gives it back.
 */
package com.jalvivio.user.ui.reservationDetail;

import static com.jalvivio.user.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.CarEntity;
import com.jalvivio.user.ui.changeBattery.ChangeBatteryFragmentTest;
import com.jalvivio.user.ui.moveCar.MoveCarFragment;
import com.xycx.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.StandInServer;
import unnamed.FragmentMoveCarBinding;
import unnamed.FragmentReservationDetailBinding;

/** A reservation's detail and its cancellation. */
@RunWith(RobolectricTestRunner.class)
public class ReservationDetailFragmentTest {

    @Test
    public void aMoveCancelledInTheFreeWindowGivesItsFeeBack() throws Exception {
        StandInServer server = TestSupport.server();
        String phone = "13800018001";
        CarEntity bike = TestSupport.freeBike();
        String orderSn = ChangeBatteryFragmentTest.ride(server, phone);
        ContainerActivity move = ChangeBatteryFragmentTest.open(MoveCarFragment.class, bike, orderSn);
        FragmentMoveCarBinding m = TestSupport.binding(move);
        // A non-empty fee text shows the move screen has its price before the agreement is ticked
        // and payment is pressed.
        await(() -> {
            m.executePendingBindings();
            return !m.feeAmountText.getText().toString().isEmpty();
        });
        // The agreement is ticked before paying. The payment then starts the detail screen, whose
        // intent is only peeked here so it remains for building that screen.
        m.agreementIcon.performClick();
        m.payButton.performClick();
        await(() -> org.robolectric.Shadows.shadowOf(move).peekNextStartedActivity() != null);

        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class,
                org.robolectric.Shadows.shadowOf(move).getNextStartedActivity()).setup().get();
        FragmentReservationDetailBinding b = TestSupport.binding(page);
        await(() -> {
            b.executePendingBindings();
            return b.stateText.getText().toString().equals("已预约");
        });
        assertEquals("预约挪车", b.typeText.getText().toString());
        assertEquals("费用: 5元", b.amountText.getText().toString());
        // The move fee of 5 has been taken from the balance, leaving 5.
        assertEquals(5.0, server.user(phone).get("balance"));

        b.cancelButton.performClick();
        // The cancel question, not the progress dialog of its request.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        // The question states the free cancellations left, and its positive button offers back the
        // 5.0 move fee.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要取消预约吗？", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("剩余2次免费机会", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.dialog_positive);
        assertEquals("退还5.0元挪车费", confirm.getText().toString());
        confirm.performClick();
        // After the refund the state reads cancelled, the cancel button is hidden and the balance
        // is back to 10.
        await(() -> {
            b.executePendingBindings();
            return b.stateText.getText().toString().equals("已取消");
        });
        assertEquals(View.GONE, b.cancelButton.getVisibility());
        assertEquals(10.0, server.user(phone).get("balance"));
    }
}
