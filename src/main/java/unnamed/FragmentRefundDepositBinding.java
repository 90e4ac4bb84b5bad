/*
 * Binds the refund form both ways. executeBindings registers the three text observables of
 * RefundDepositViewModel and writes their values into the edits. On the first pass per model, it
 * also installs text watchers that copy what the user types back into those observables, and wires
 * the submit click. A watcher's set fires onFieldChange, so typing marks the binding dirty. The
 * next pass then sends the same text back through TextViewBindingAdapter.setText, which leaves an
 * edit alone when its text already matches.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.deposit.RefundDepositViewModel;

/** Binding of fragment_refund_deposit: the bank form (name, bank, card number, two-way) and its submit button. */
public class FragmentRefundDepositBinding extends ViewDataBinding {
    public final EditText usernameEdit;
    public final EditText bankNameEdit;
    public final EditText bankCardEdit;
    public final View submitButton;
    private RefundDepositViewModel viewModel;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentRefundDepositBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four bound views at 1–4, with no includes and no
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentRefundDepositBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 matches the observable slots 0–2 used in executeBindings.
        super(bindingComponent, root, 3);
        usernameEdit = (EditText) bindings[1];
        bankNameEdit = (EditText) bindings[2];
        bankCardEdit = (EditText) bindings[3];
        submitButton = (View) bindings[4];
        for (int i = 0; i < 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; any other returns false.
        if (variableId != 3) return false;
        viewModel = (RefundDepositViewModel) value;
        // Makes the next pass install watchers and the submit command for the new model.
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An edit to any of the three fields, whether from a watcher or from the model, marks the
        // binding dirty and asks for a rebind.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        RefundDepositViewModel vm = viewModel;
        // Without a model nothing is registered or written, and the edits keep whatever text they
        // hold.
        if (vm == null) return;
        updateRegistration(0, vm.username);
        updateRegistration(1, vm.bankName);
        updateRegistration(2, vm.bankCard);
        TextViewBindingAdapter.setText(usernameEdit, vm.username.get());
        TextViewBindingAdapter.setText(bankNameEdit, vm.bankName.get());
        TextViewBindingAdapter.setText(bankCardEdit, vm.bankCard.get());
        // The watchers capture vm and the edit, so they are added only once per model. setVariable
        // clears the flag so they are rewired for a new one.
        if (!commandsBound) {
            commandsBound = true;
            TextViewBindingAdapter.setTextWatcher(usernameEdit, null, null, null, () -> vm.username.set(usernameEdit.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(bankNameEdit, null, null, null, () -> vm.bankName.set(bankNameEdit.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(bankCardEdit, null, null, null, () -> vm.bankCard.set(bankCardEdit.getText().toString()));
            // The submit command is bound in the same once-per-model block as the watchers.
            BindingCommandAdapter.onClickCommand(submitButton, vm.submitCommand, false);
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
