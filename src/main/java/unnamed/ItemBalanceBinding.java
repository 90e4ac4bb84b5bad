/*
 * Shows one recharge amount, with the gift that comes with it, for a BalanceItemViewModel.
 * executeBindings reads the BalanceListEntity in vm.entity, writes both amounts, passes the row
 * layout to layoutCommand and sends taps on it to itemClick. vm.entity is the single watched
 * observable in slot 0, so a new value there marks the binding dirty and the next pass repaints
 * the labels.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.BalanceListEntity;

/** Binding of item_balance: one recharge amount with its gift; the row hands itself to its item and taps select it. */
public class ItemBalanceBinding extends ViewDataBinding {
    public final LinearLayout itemLayout;
    public final TextView rechargeAmountText;
    public final TextView presentAmountText;
    private BalanceItemViewModel viewModel;
    private boolean dirty;

    public ItemBalanceBinding(DataBindingComponent bindingComponent, View root) {
        // Index 0 is the row layout; indexes 1 and 2 hold the recharge and gift labels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        itemLayout = (LinearLayout) bindings[0];
        rechargeAmountText = (TextView) bindings[1];
        presentAmountText = (TextView) bindings[2];
        for (int i = 0; i < 3; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (BalanceItemViewModel) value;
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
        BalanceItemViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.entity);
        BalanceListEntity entity = vm.entity.get();
        if (entity != null) {
            // Appends the yuan sign, so "100" shows as "100元".
            TextViewBindingAdapter.setText(rechargeAmountText, entity.getRechargeAmount() + "元");
            // A null gift amount short-circuits before parseDouble, so it gives the same empty
            // label as "0". "20" gives "送20元".
            boolean gift = entity.getPresentAmount() != null && Double.parseDouble(entity.getPresentAmount()) > 0;
            TextViewBindingAdapter.setText(presentAmountText, gift ? "送" + entity.getPresentAmount() + "元" : "");
        }
        // layoutCommand receives the row view on every pass, whether or not the entity is present.
        BindingCommandAdapter.replyCurrentView(itemLayout, vm.layoutCommand);
        // The whole row, not either label, takes the tap.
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
