/*
 * Tops up a logged-in user eleven times, 1 to 11 yuan, with each payment reported paid. It then
 * opens the wallet detail list and checks paging. First come ten rows, with the 11 yuan top-up on
 * top. One load-more adds the eleventh row (the 1 yuan top-up), a further load adds nothing, and a
 * refresh returns to the first ten rows.
 */
package com.jalvivio.user.ui.walletDetail;

import static com.jalvivio.user.TestSupport.args;
import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static com.jalvivio.user.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvivio.user.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.goldze.mvvmhabit.base.ContainerActivity;
import unnamed.AppRepository;
import unnamed.WalletDetailFragmentBindingImpl;

/** The wallet's records, newest first, ten a page; pull up for the next page, pull down to start over. */
@RunWith(RobolectricTestRunner.class)
public class WalletDetailListFragmentTest {

    /**
     * Matches only the start and end of a row's text, since what lies between is not fixed. The
     * row text doubles as the failure message.
     */
    private static void assertRow(String title, String amount, String row) {
        assertTrue(row, row.startsWith(title + " ") && row.endsWith(" " + amount));
    }

    @Test
    public void listsThePaymentsMadeAPageAtATime() throws Exception {
        TestSupport.logIn(TestSupport.server(), "13800003201");
        AppRepository repository = AppRepository.getInstance();
        // Each addCash returns a record number, which payResult with result 1 marks paid. Eleven
        // records make one more than a page of ten.
        for (int amount = 1; amount <= 11; amount++) {
            String sn = repository.addCash(args("amount", String.valueOf(amount), "prcId", "", "paymentType", 1)).blockingFirst().getResult().getPdrSn();
            repository.payResult(args("rechargeSn", sn, "result", "1")).blockingFirst();
        }

        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, TestSupport.screen(WalletDetailListFragment.class, null)).setup().get();
        WalletDetailFragmentBindingImpl b = binding(page);
        await(() -> b.recyclerView.getAdapter() != null && b.recyclerView.getAdapter().getItemCount() == 10);
        assertRow("余额充值", "+11元", rows(b.recyclerView).get(0));

        b.refreshLayout.startLoadMore();
        await(() -> b.recyclerView.getAdapter().getItemCount() == 11);
        assertRow("余额充值", "+1元", rows(b.recyclerView).get(10));

        b.refreshLayout.startLoadMore();
        // The empty third page leaves the row count unchanged, so the test waits on the view
        // model's page counter reaching 4 instead. The refresh below sets it back to 2 along with
        // the first ten rows.
        await(() -> b.getViewModel().page == 4);
        assertEquals(11, b.recyclerView.getAdapter().getItemCount());

        b.refreshLayout.startRefresh();
        await(() -> b.getViewModel().page == 2);
        assertEquals(10, b.recyclerView.getAdapter().getItemCount());
        assertRow("余额充值", "+11元", rows(b.recyclerView).get(0));
    }
}
