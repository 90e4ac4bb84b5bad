/*
 * Fills a credit-point log row from an IntegralItemViewModel. executeBindings reads the
 * IntegralEntity.ItemsBean in vm.entity and writes its remark, creation time and points into three
 * labels. The row has no click command. Because vm.entity is registered in slot 0, a new log entry
 * in it marks the binding dirty and the next pass rewrites the labels.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.IntegralEntity;

/** Binding of item_integral: a credit-point log row's remark, time and points. */
public class ItemIntegralBinding extends ViewDataBinding {
    public final TextView remarkText;
    public final TextView timeText;
    public final TextView pointText;
    private IntegralItemViewModel viewModel;
    private boolean dirty;

    public ItemIntegralBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped; index 0 gets no field, but its tag is still cleared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemIntegralBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        remarkText = (TextView) bindings[1];
        timeText = (TextView) bindings[2];
        pointText = (TextView) bindings[3];
        for (int i = 0; i < 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (IntegralItemViewModel) value;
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
        IntegralItemViewModel vm = viewModel;
        if (vm == null) return;
        // Registered before the null check, so an entry set later still reaches the labels.
        updateRegistration(0, vm.entity);
        IntegralEntity.ItemsBean item = vm.entity.get();
        // Without an entry the pass stops, and the labels keep their previous text.
        if (item == null) return;
        TextViewBindingAdapter.setText(remarkText, item.getRemark());
        // The creation time is shown as returned, with no formatting here.
        TextViewBindingAdapter.setText(timeText, item.getCreateTime());
        // The points are passed straight to the label, with no unit or sign added.
        TextViewBindingAdapter.setText(pointText, item.getPoint());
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
