/*
 * Drives the appeal-plan list opened in a ContainerActivity with an orderSn, and the appeal detail
 * screen it leads to. One test checks paging: pages of ten, load more up to the last plan, a toast
 * when none remain, and refresh back to the first page. The other appeals one plan through
 * AppealActivity and sees its row change state after a refresh. It then opens the detail before
 * and after the server audits it, checking texts, line colour and icon.
 */
package com.jalvivio.user.ui.appealList;

import static com.jalvivio.user.TestSupport.await;
import static com.jalvivio.user.TestSupport.binding;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.ui.appeal.AppealActivity;
import com.jalvivio.user.ui.appeal.AppealActivityTest;
import com.xycx.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.base.ContainerActivity;
import standin.server.ServiceFixtures;
import standin.server.StandInServer;
import unnamed.AppealBinding;
import unnamed.AppealItemViewModel;
import unnamed.FragmentAppealDetailBinding;
import unnamed.FragmentAppealListBinding;
import unnamed.RecyclerAdapter;

/** A rental order's plans to appeal, as customer service opens the list with {orderSn}, and an appeal's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppealListFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /** A screen shown by startContainerActivity. */
    private static Activity container(String fragment, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class);
        intent.putExtra(ContainerActivity.FRAGMENT, fragment);
        // Same extras as TestSupport.screen, except that the bundle is always put.
        intent.putExtra(ContainerActivity.BUNDLE, bundle);
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    private static Activity openList(String orderSn) {
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", orderSn);
        return container(AppealListFragment.class.getCanonicalName(), bundle);
    }

    private static AppealItemViewModel row(FragmentAppealListBinding b, int position) {
        // Reads the item view model behind a position from the adapter.
        return (AppealItemViewModel) ((RecyclerAdapter) b.recyclerView.getAdapter()).getAdapterItem(position);
    }

    private static void tapRow(FragmentAppealListBinding b, int position) {
        // Measure and lay out first, because without a layout pass the RecyclerView has no view
        // holders and the lookup returns null.
        b.recyclerView.measure(0, 0);
        b.recyclerView.layout(0, 0, 1080, 1920);
        b.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pullingUpReachesFurtherPagesAndPullingDownStartsOver() throws Exception {
        String phone = "13900004201";
        TestSupport.logIn(server, phone);
        // 12 plans, so the list spans a full first page of 10 and a second page of 2.
        String orderSn = ServiceFixtures.rental(server, phone, 30.6598, 104.0633, 12);

        FragmentAppealListBinding b = binding(openList(orderSn));
        await(() -> b.recyclerView.getAdapter().getItemCount() == 10);
        b.refreshLayout.startLoadMore();
        await(() -> b.recyclerView.getAdapter().getItemCount() == 12);
        // Row index 11 is the twelfth plan, with comboSn orderSn-C12.
        assertEquals(orderSn + "-C12", row(b, 11).entity.get().getComboSn());
        b.refreshLayout.startLoadMore();
        await(() -> "没有更多套餐了".equals(ShadowToast.getTextOfLatestToast()));
        // The empty third page leaves the count at 12.
        assertEquals(12, b.recyclerView.getAdapter().getItemCount());

        b.refreshLayout.startRefresh();
        await(() -> b.recyclerView.getAdapter().getItemCount() == 10);
        // Refresh replaces the rows rather than appending, giving 10 again, starting at -C1.
        assertEquals(orderSn + "-C1", row(b, 0).entity.get().getComboSn());
    }

    @Test
    public void anAppealedPlanIsListedAndItsDetailShowsTheServersState() throws Exception {
        String phone = "13900004202";
        TestSupport.logIn(server, phone);
        String orderSn = ServiceFixtures.rental(server, phone, 30.6698, 104.0733, 2);
        Activity list = openList(orderSn);
        FragmentAppealListBinding b = binding(list);
        await(() -> b.recyclerView.getAdapter().getItemCount() == 2);
        // A plan not yet appealed shows the appeal state text.
        assertEquals("申诉", row(b, 0).stateText);

        tapRow(b, 0);
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(AppealActivity.class.getName(), form.getComponent().getClassName());
        // Tapping an unappealed row opens the form for that plan, with its comboSn passed as an
        // extra.
        assertEquals(orderSn + "-C1", form.getStringExtra("comboSn"));
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, form).setup().get();
        AppealBinding a = binding(appeal);
        a.typeThreeView.performClick();
        a.submitView.performClick();
        ShadowLooper.idleMainLooper();
        // With this type chosen and no remarks, submit asks for the content first.
        assertEquals("请填写申诉内容，方便我们更快审核喔~!", ShadowToast.getTextOfLatestToast());
        a.remarksEdit.setText("套餐期间车辆无法启动");
        AppealActivityTest.takePicture(appeal, a.carameImage);
        a.submitView.performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        b.refreshLayout.startRefresh();
        // After refresh, the appealed first row shows the pending state, while the second row
        // keeps its original one.
        await(() -> b.recyclerView.getAdapter().getItemCount() == 2 && "审核中".equals(row(b, 0).stateText));
        assertEquals("申诉", row(b, 1).stateText);

        tapRow(b, 0);
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        // An appealed row now opens a container screen instead of the form. The same intent is
        // reused below for a second screen.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        FragmentAppealDetailBinding pending = binding(Robolectric.buildActivity(ContainerActivity.class, detailIntent).setup().get());
        await(() -> orderSn.equals(pending.tvOrderSn.getText().toString()));
        assertEquals("审核中", pending.tvStatus.getText().toString());
        // Pending shows a grey progress line and the wait icon.
        assertEquals(0xFFF0F0F0, ((ColorDrawable) pending.viewProgressLine.getBackground()).getColor());
        assertEquals(R.mipmap.icon_appeal_wait, shadowOf(pending.ivStatus.getDrawable()).getCreatedFromResId());

        server.auditAppeal(row(b, 0).entity.get().getAppealId(), true, "核实无误，套餐费用已退还");
        // A fresh screen from the same intent, built after the audit, loads the passed state.
        FragmentAppealDetailBinding passed = binding(Robolectric.buildActivity(ContainerActivity.class, detailIntent).setup().get());
        await(() -> "申诉成功".equals(passed.tvStatus.getText().toString()));
        assertEquals("客服已处理", passed.tvStatusTitle.getText().toString());
        assertEquals("核实无误，套餐费用已退还", passed.tvAuditContent.getText().toString());
        // Passed shows a green line, the ok icon and the server's audit text.
        assertEquals(0xFF2FC584, ((ColorDrawable) passed.viewProgressLine.getBackground()).getColor());
        assertEquals(R.mipmap.icon_appeal_ok, shadowOf(passed.ivStatus.getDrawable()).getCreatedFromResId());
    }
}
