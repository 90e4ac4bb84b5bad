/*
 * Shows a riding card the user has already bought, from a PurchasedCyclingItemViewModel. The rule
 * name, remarks and cash amount come from the CyclingEntity.ItemsBean in vm.entity, and taps on
 * the row view run itemClick. vm.entity is registered in slot 0, so setting another card into it
 * marks the binding dirty through onFieldChange and repaints the three labels on the next
 * executeBindings pass.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.CyclingEntity;

/** Binding of item_purchased_cycling: a bought card's name, validity and price; a tap picks it. */
public class ItemPurchasedCyclingBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so the layout root may be any kind of view.
     */
    public final View itemLayout;
    public final TextView ruleNameText;
    public final TextView cardRemarksText;
    public final TextView cashAmountText;
    private PurchasedCyclingItemViewModel viewModel;
    private boolean dirty;

    public ItemPurchasedCyclingBinding(DataBindingComponent bindingComponent, View root) {
        // Index 0 is the row itself; indexes 1 to 3 are the name, validity and price labels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemPurchasedCyclingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        viewModel = (PurchasedCyclingItemViewModel) value;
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
        PurchasedCyclingItemViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.entity);
        CyclingEntity.ItemsBean entity = vm.entity.get();
        // With no card yet, the labels keep their earlier text.
        if (entity != null) {
            TextViewBindingAdapter.setText(ruleNameText, entity.getRuleName());
            TextViewBindingAdapter.setText(cardRemarksText, entity.getCardRemarks());
            // A cash amount of "30" shows as "30元".
            TextViewBindingAdapter.setText(cashAmountText, entity.getCashAmount() + "元");
        }
        // Attached outside the null check, so the row takes taps even before vm.entity has a
        // value.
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
