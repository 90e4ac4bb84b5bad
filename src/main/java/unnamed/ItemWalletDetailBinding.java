/*
 * Binds one wallet record row to a WalletDetailItemViewModel: the title comes from the record,
 * while the time and amount texts come precomputed from the view model. The record's observable is
 * registered as local field 0, so replacing it marks the binding dirty. setVariable stores the
 * view model and schedules a rebind, and executeBindings copies the three texts. If there is no
 * view model or no record, the views are left unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.WalletRecordEntity;

/** Binding of item_wallet_detail: a wallet record's title, time and amount. */
public class ItemWalletDetailBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView timeText;
    public final TextView amountText;
    private WalletDetailItemViewModel viewModel;
    private boolean dirty;

    public ItemWalletDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at index 0, then the title, time and amount views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemWalletDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        titleText = (TextView) bindings[1];
        timeText = (TextView) bindings[2];
        amountText = (TextView) bindings[3];
        // The loop covers index 0, the root, as well as the three text views.
        for (int i = 0; i < 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; any other id returns false.
        if (variableId != 3) return false;
        viewModel = (WalletDetailItemViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the framework to schedule a rebind after the record changes.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so even an early return leaves hasPendingBindings false.
        dirty = false;
        WalletDetailItemViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.entity);
        WalletRecordEntity.ItemsBean item = vm.entity.get();
        if (item == null) return;
        TextViewBindingAdapter.setText(titleText, item.getTitle());
        TextViewBindingAdapter.setText(timeText, vm.timeText);
        TextViewBindingAdapter.setText(amountText, vm.amountText);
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
