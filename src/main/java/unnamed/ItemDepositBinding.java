/*
 * Shows a deposit card on offer, with its price, for a DepositItemViewModel. executeBindings
 * writes the cash amount from vm.item, passes the row layout to layoutCommand, and sends taps on
 * that layout to itemClick. vm.item is the watched observable in slot 0, so a new card set into it
 * marks the binding dirty and the next pass rewrites the price.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.DepositEntity;

/** Binding of item_deposit: a deposit card on offer with its price; a tap buys it. */
public class ItemDepositBinding extends ViewDataBinding {
    public final LinearLayout itemLayout;
    public final TextView cashAmountText;
    private DepositItemViewModel viewModel;
    private boolean dirty;

    public ItemDepositBinding(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: the row layout at index 0 and the price label at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemDepositBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        itemLayout = (LinearLayout) bindings[0];
        cashAmountText = (TextView) bindings[1];
        itemLayout.setTag(null);
        cashAmountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (DepositItemViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        DepositItemViewModel vm = viewModel;
        if (vm == null) return;
        // Registered before the item is read, so a value set later still reaches the label.
        updateRegistration(0, vm.item);
        DepositEntity.ItemsBean item = vm.item.get();
        // With no item, the label is set to null instead of keeping an old price. Otherwise "99"
        // shows as "99元".
        TextViewBindingAdapter.setText(cashAmountText, item == null ? null : item.getCashAmount() + "元");
        // layoutCommand receives the row view on every pass.
        BindingCommandAdapter.replyCurrentView(itemLayout, vm.layoutCommand);
        BindingCommandAdapter.onClickCommand(itemLayout, vm.itemClick, false);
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
