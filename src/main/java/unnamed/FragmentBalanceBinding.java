/*
 * Binds BalanceViewModel and an adapter from the caller to the recharge page. The amount list, the
 * pay panel's visibility and its three texts follow observable fields. Eight click commands and
 * one view hand-off are attached once per view model. A change to any of the five observed fields,
 * a new adapter or a new view model marks the binding dirty and requests a rebind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.balance.BalanceViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of fragment_balance: the recharge amounts, the protocol tick and link, the recharge button,
 * and the pay panel (animatedView) with its texts, payment rows and buttons.
 */
public class FragmentBalanceBinding extends ViewDataBinding {
    public final TextView backView;
    public final RecyclerView recyclerView;
    public final TextView protocolTick;
    public final TextView protocolLink;
    public final TextView rechargeButton;
    public final View animatedView;
    public final TextView tipText;
    public final TextView depositValueText;
    public final TextView depositTipText;
    public final View wxPayRow;
    public final View aliPayRow;
    public final View hideTipButton;
    public final View payButton;
    private BalanceViewModel viewModel;
    private RecyclerAdapter adapter;
    private boolean dirty;
    /**
     * False until the first pass after a view model is set; cleared again by setVariable.
     */
    private boolean commandsBound;

    public FragmentBalanceBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root in slot 0 and the thirteen named views in 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, null));
    }

    private FragmentBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed fields, registered in slots 0 to 4 in executeBindings.
        super(bindingComponent, root, 5);
        backView = (TextView) bindings[1];
        recyclerView = (RecyclerView) bindings[2];
        protocolTick = (TextView) bindings[3];
        protocolLink = (TextView) bindings[4];
        rechargeButton = (TextView) bindings[5];
        animatedView = (View) bindings[6];
        tipText = (TextView) bindings[7];
        depositValueText = (TextView) bindings[8];
        depositTipText = (TextView) bindings[9];
        wxPayRow = (View) bindings[10];
        aliPayRow = (View) bindings[11];
        hideTipButton = (View) bindings[12];
        payButton = (View) bindings[13];
        // All 14 slots are views here, so every tag is cleared, including the root's.
        for (int i = 0; i < 14; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (BalanceViewModel) value;
        // Makes the next pass re-attach every command to the new view model.
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return dirty = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        dirty = false;
        BalanceViewModel vm = viewModel;
        // Without a view model nothing is registered or written.
        if (vm == null) return;
        // Any change reported by items marks the binding dirty and leads to a rebind.
        updateRegistration(0, vm.items);
        updateRegistration(1, vm.layoutVisibility);
        updateRegistration(2, vm.tipText);
        updateRegistration(3, vm.depositValue);
        updateRegistration(4, vm.depositTip);
        // Skipped until setAdapter has given a non-null adapter, and whenever the RecyclerView
        // already holds that adapter, so the list is wired once per adapter.
        if (adapter != null && recyclerView.getAdapter() != adapter) {
            BindingRecyclerViewAdapters.setAdapter(recyclerView, vm.itemBinding, vm.items, adapter, null, null, null);
        }
        // layoutVisibility must hold a View visibility constant; it shows or hides the pay panel.
        animatedView.setVisibility(vm.layoutVisibility.get());
        TextViewBindingAdapter.setText(tipText, vm.tipText.get());
        // The text is built around the value: depositValue 99 gives "押金99元".
        TextViewBindingAdapter.setText(depositValueText, "押金" + vm.depositValue.get() + "元");
        TextViewBindingAdapter.setText(depositTipText, vm.depositTip.get());
        // Commands are attached on the first pass after a view model is set; later passes only
        // refresh values.
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(backView, vm.backCommand, false);
            // Hands protocolTick itself to bindProtocolTickCommand, so the view model receives the
            // tick view.
            BindingCommandAdapter.replyCurrentView(protocolTick, vm.bindProtocolTickCommand);
            // The same view also carries a click command, attached after the view hand-off.
            BindingCommandAdapter.onClickCommand(protocolTick, vm.toggleProtocolCommand, false);
            BindingCommandAdapter.onClickCommand(protocolLink, vm.protocolCommand, false);
            BindingCommandAdapter.onClickCommand(rechargeButton, vm.rechargeCommand, false);
            BindingCommandAdapter.onClickCommand(wxPayRow, vm.selectWxPayCommand, false);
            BindingCommandAdapter.onClickCommand(aliPayRow, vm.selectAliPayCommand, false);
            BindingCommandAdapter.onClickCommand(hideTipButton, vm.hideTipCommand, false);
            BindingCommandAdapter.onClickCommand(payButton, vm.payCommand, false);
        }
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
