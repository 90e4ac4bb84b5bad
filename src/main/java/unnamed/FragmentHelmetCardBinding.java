/*
 * Shows the helmet deposit held in MyWalletViewModel on a small card and wires the card's buttons.
 * The three observable fields are registered again on each binding pass, so a change in any of
 * them marks the binding dirty and brings on another pass. The two click commands are attached
 * only once per view model, guarded by commandsBound, which setVariable clears. A pass with no
 * view model returns at once and leaves the views showing what they showed before.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.myWallet.MyWalletViewModel;

/** Binding of fragment_helmet_card: the helmet deposit's amount and its pay or refund button. */
public class FragmentHelmetCardBinding extends ViewDataBinding {
    public final TextView back;
    public final View helmetLayout;
    public final TextView helmetAmount;
    public final TextView helmetAction;
    private MyWalletViewModel viewModel;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentHelmetCardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings looks up 5 slots by binding tag, with the root at slot 0, and the private
        // constructor below unpacks them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentHelmetCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of field observers the base class keeps; it must cover ids 0 to 2
        // passed to updateRegistration in executeBindings.
        super(bindingComponent, root, 3);
        back = (TextView) bindings[1];
        helmetLayout = (View) bindings[2];
        helmetAmount = (TextView) bindings[3];
        helmetAction = (TextView) bindings[4];
        // Every slot from 0 to 4 is a plain view found by tag, so each one has its binding tag
        // cleared.
        for (int i = 0; i < 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; any other id returns false so the caller knows the value
        // was not stored.
        if (variableId != 3) return false;
        viewModel = (MyWalletViewModel) value;
        // A new view model must have its own commands attached, so the once-only block in
        // executeBindings is opened again.
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change in any registered field marks the binding dirty, and returning true asks the
        // base class to schedule a rebind.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        // dirty is cleared before the views are read, so a field change that arrives during this
        // pass marks the binding dirty again instead of being lost.
        dirty = false;
        MyWalletViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.helmetVisibility);
        updateRegistration(1, vm.helmetAmount);
        updateRegistration(2, vm.helmetDepositLabel);
        Integer visibility = vm.helmetVisibility.get();
        // A null visibility hides the card but keeps its space (INVISIBLE); any other value is
        // used as the View visibility constant it holds.
        helmetLayout.setVisibility(visibility == null ? View.INVISIBLE : visibility);
        // The unit is appended to the amount, so an amount of "20" is shown as "20元".
        TextViewBindingAdapter.setText(helmetAmount, vm.helmetAmount.get() + "元");
        TextViewBindingAdapter.setText(helmetAction, vm.helmetDepositLabel.get());
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(back, vm.finishCommand, false);
            BindingCommandAdapter.onClickCommand(helmetAction, vm.helmetRefundCommand, false);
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
