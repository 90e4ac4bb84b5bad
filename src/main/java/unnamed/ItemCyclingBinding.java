/*
 * Shows a riding card on sale, from a CyclingItemViewModel. The rule name, remarks and cash amount
 * come from the CyclingEntity.ItemsBean in vm.item, and taps on the row view run itemClick.
 * vm.item is registered in slot 0, so setting a new card into it marks the binding dirty through
 * onFieldChange and repaints the three labels on the next executeBindings pass.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.CyclingEntity;

/** Binding of item_cycling: a card's name, terms and price; a tap selects it. */
public class ItemCyclingBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so the layout's root may be any kind of view.
     */
    public final View itemLayout;
    public final TextView ruleNameText;
    public final TextView cardRemarksText;
    public final TextView cashAmountText;
    private CyclingItemViewModel viewModel;
    private boolean dirty;

    public ItemCyclingBinding(DataBindingComponent bindingComponent, View root) {
        // Index 0 is the row itself; indexes 1 to 3 are the name, remarks and price labels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemCyclingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        itemLayout = (View) bindings[0];
        ruleNameText = (TextView) bindings[1];
        cardRemarksText = (TextView) bindings[2];
        cashAmountText = (TextView) bindings[3];
        for (int i = 0; i < 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (CyclingItemViewModel) value;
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
        CyclingItemViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.item);
        CyclingEntity.ItemsBean item = vm.item.get();
        if (item != null) {
            TextViewBindingAdapter.setText(ruleNameText, item.getRuleName());
            TextViewBindingAdapter.setText(cardRemarksText, item.getCardRemarks());
            // A cash amount of "30" shows as "30元".
            TextViewBindingAdapter.setText(cashAmountText, item.getCashAmount() + "元");
        }
        // Attached outside the null check, so the row takes taps even before vm.item has a value.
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
