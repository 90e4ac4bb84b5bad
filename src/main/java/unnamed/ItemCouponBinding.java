/*
 * Fills a coupon row from a CouponItemViewModel. executeBindings reads the CouponEntity.ItemsBean
 * held in vm.entity and writes the amount with a yuan sign, the coupon name, and the last day
 * after a fixed prefix. The row attaches no click command. Because vm.entity is registered in slot
 * 0, a new value in it marks the binding dirty and leads to a fresh pass.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.CouponEntity;

/** Binding of item_coupon: a coupon row's amount, name and last day. */
public class ItemCouponBinding extends ViewDataBinding {
    public final TextView amountText;
    public final TextView nameText;
    public final TextView expireText;
    private CouponItemViewModel viewModel;
    private boolean dirty;

    public ItemCouponBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped; index 0 gets no field, but its tag is still cleared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        amountText = (TextView) bindings[1];
        nameText = (TextView) bindings[2];
        expireText = (TextView) bindings[3];
        for (int i = 0; i < 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (CouponItemViewModel) value;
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
        CouponItemViewModel vm = viewModel;
        if (vm == null) return;
        // Registered before the null check, so a coupon that arrives later still triggers a
        // redraw.
        updateRegistration(0, vm.entity);
        CouponEntity.ItemsBean item = vm.entity.get();
        // Without an item the pass stops here, and the labels keep what they showed before.
        if (item == null) return;
        // An amount of "5" shows as "5元".
        TextViewBindingAdapter.setText(amountText, item.getCouponAmount() + "元");
        TextViewBindingAdapter.setText(nameText, item.getCouponName());
        // The expiry value is shown as returned, after the "有效期至 " prefix.
        TextViewBindingAdapter.setText(expireText, "有效期至 " + item.getExpireTime());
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
