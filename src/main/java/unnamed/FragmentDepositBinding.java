/*
 * Binds the deposit screen to a DepositViewModel. executeBindings registers fifteen observable
 * values and fills the deposit card, the refund panel and the bank form. It attaches the two lists
 * once their adapters are set, and on the first pass for a model it wires six click commands and
 * four text watchers that copy edits back. The two adapters arrive through setAdapter and
 * setAdapterBack, each of which schedules a rebind. Any registered change marks the binding dirty,
 * so the next pass re-reads every value.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.deposit.DepositViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of fragment_deposit: the deposit card (header, amount, texts and action), the list of
 * deposit cards on offer (adapter), the refund panel with its reasons (adapterBack) and the bank form.
 */
public class FragmentDepositBinding extends ViewDataBinding {
    public final TextView backView;
    public final TextView titleText;
    public final View cardLayout;
    public final TextView headerText;
    public final TextView amountText;
    public final TextView descText;
    public final TextView rechargeText;
    public final TextView actionButton;
    public final RecyclerView cardList;
    public final View refundLayout;
    public final RecyclerView reasonList;
    public final EditText refundDescEdit;
    public final View closeRefundButton;
    public final View refundButton;
    public final View backOutLayout;
    public final EditText usernameEdit;
    public final EditText bankNameEdit;
    public final EditText bankCardEdit;
    public final View closeBackOutButton;
    public final View backOutButton;
    private DepositViewModel viewModel;
    private RecyclerAdapter adapter;
    private RecyclerAdapter adapterBack;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentDepositBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty-one slots: the root plus twenty views at 1 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, null));
    }

    private FragmentDepositBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Sixteen local fields are reserved; executeBindings uses fifteen, with ids 0 to 14.
        super(bindingComponent, root, 16);
        backView = (TextView) bindings[1];
        titleText = (TextView) bindings[2];
        cardLayout = (View) bindings[3];
        headerText = (TextView) bindings[4];
        amountText = (TextView) bindings[5];
        descText = (TextView) bindings[6];
        rechargeText = (TextView) bindings[7];
        actionButton = (TextView) bindings[8];
        cardList = (RecyclerView) bindings[9];
        refundLayout = (View) bindings[10];
        reasonList = (RecyclerView) bindings[11];
        refundDescEdit = (EditText) bindings[12];
        closeRefundButton = (View) bindings[13];
        refundButton = (View) bindings[14];
        backOutLayout = (View) bindings[15];
        usernameEdit = (EditText) bindings[16];
        bankNameEdit = (EditText) bindings[17];
        bankCardEdit = (EditText) bindings[18];
        closeBackOutButton = (View) bindings[19];
        backOutButton = (View) bindings[20];
        for (int i = 0; i < 21; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the card adapter and requests a rebind; the next pass attaches it if the list does
     * not already hold it.
     */
    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        invalidateAll();
    }

    /**
     * Stores the adapter for the reason list and requests a rebind, in the same way as setAdapter.
     */
    public void setAdapterBack(RecyclerAdapter adapterBack) {
        this.adapterBack = adapterBack;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (DepositViewModel) value;
        // Reset so that the commands and watchers are attached for the new model.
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
        // Cleared first, so a change made during the pass leaves the binding pending.
        dirty = false;
        DepositViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.depositTitle);
        updateRegistration(1, vm.cardVisibility);
        updateRegistration(2, vm.headerText);
        updateRegistration(3, vm.depositAmountText);
        updateRegistration(4, vm.depositDesc);
        updateRegistration(5, vm.rechargeText);
        updateRegistration(6, vm.actionType);
        updateRegistration(7, vm.refundVisibility);
        updateRegistration(8, vm.refundDesc);
        updateRegistration(9, vm.backOutVisibility);
        updateRegistration(10, vm.username);
        updateRegistration(11, vm.bankName);
        updateRegistration(12, vm.bankCard);
        updateRegistration(13, vm.depositItems);
        updateRegistration(14, vm.reasonItems);
        // The text and visibility values must be set before a pass: the Integer visibilities other
        // than backOutVisibility are unboxed directly.
        TextViewBindingAdapter.setText(titleText, vm.depositTitle.get());
        cardLayout.setVisibility(vm.cardVisibility.get());
        TextViewBindingAdapter.setText(headerText, vm.headerText.get());
        TextViewBindingAdapter.setText(amountText, vm.depositAmountText.get());
        TextViewBindingAdapter.setText(descText, vm.depositDesc.get());
        TextViewBindingAdapter.setText(rechargeText, vm.rechargeText.get());
        TextViewBindingAdapter.setText(actionButton, vm.actionType.get());
        // actionType supplies both the button's text and its visibility: "" hides the button with
        // GONE, and any non-empty text shows it. actionType must be non-null here, because isEmpty
        // is called on it.
        actionButton.setVisibility(vm.actionType.get().isEmpty() ? View.GONE : View.VISIBLE);
        refundLayout.setVisibility(vm.refundVisibility.get());
        TextViewBindingAdapter.setText(refundDescEdit, vm.refundDesc.get());
        // Unlike the other visibilities, a null backOutVisibility becomes GONE instead of being
        // unboxed; View.VISIBLE passes through and shows the form.
        Integer backOutVisibility = vm.backOutVisibility.get();
        backOutLayout.setVisibility(backOutVisibility == null ? View.GONE : backOutVisibility);
        TextViewBindingAdapter.setText(usernameEdit, vm.username.get());
        TextViewBindingAdapter.setText(bankNameEdit, vm.bankName.get());
        TextViewBindingAdapter.setText(bankCardEdit, vm.bankCard.get());
        // Attaches the card list only when an adapter has been set and the RecyclerView does not
        // already hold it, so repeated passes do not attach it again; before setAdapter is called,
        // the list is left as it is.
        if (adapter != null && cardList.getAdapter() != adapter) {
            BindingRecyclerViewAdapters.setAdapter(cardList, vm.depositItemBinding, vm.depositItems, adapter, null, null, null);
        }
        // Follows the same rule for the reason list, using adapterBack and the reason items.
        if (adapterBack != null && reasonList.getAdapter() != adapterBack) {
            BindingRecyclerViewAdapters.setAdapter(reasonList, vm.reasonItemBinding, vm.reasonItems, adapterBack, null, null, null);
        }
        // Commands and watchers are attached once per model; later passes only push values.
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(backView, vm.finishCommand, false);
            BindingCommandAdapter.onClickCommand(actionButton, vm.actionCommand, false);
            BindingCommandAdapter.onClickCommand(closeRefundButton, vm.closeRefundCommand, false);
            BindingCommandAdapter.onClickCommand(refundButton, vm.refundCommand, false);
            BindingCommandAdapter.onClickCommand(closeBackOutButton, vm.closeBackOutCommand, false);
            BindingCommandAdapter.onClickCommand(backOutButton, vm.backOutCommand, false);
            // Each watcher copies its edit's whole text into the matching field on every change,
            // and that change then marks this binding dirty.
            TextViewBindingAdapter.setTextWatcher(refundDescEdit, null, null, null, () -> vm.refundDesc.set(refundDescEdit.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(usernameEdit, null, null, null, () -> vm.username.set(usernameEdit.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(bankNameEdit, null, null, null, () -> vm.bankName.set(bankNameEdit.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(bankCardEdit, null, null, null, () -> vm.bankCard.set(bankCardEdit.getText().toString()));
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
