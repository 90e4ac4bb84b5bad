/*
 * Fills a message row from an InfoItemViewModel. executeBindings reads the InfoEntity.ItemsBean in
 * vm.entity and writes its title and content, while the time comes from the model's own timeText.
 * The row attaches no click command. vm.entity is registered in slot 0, so a new message value
 * marks the binding dirty and the next pass repaints all three labels.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.InfoEntity;

/** Binding of item_info: a message row's title, time and content. */
public class ItemInfoBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView timeText;
    public final TextView contentText;
    private InfoItemViewModel viewModel;
    private boolean dirty;

    public ItemInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped; index 0 gets no field, but its tag is still cleared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        titleText = (TextView) bindings[1];
        timeText = (TextView) bindings[2];
        contentText = (TextView) bindings[3];
        for (int i = 0; i < 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (InfoItemViewModel) value;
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
        InfoItemViewModel vm = viewModel;
        if (vm == null) return;
        // Registered before the null check, so a message that arrives later still triggers a
        // redraw.
        updateRegistration(0, vm.entity);
        InfoEntity.ItemsBean item = vm.entity.get();
        // Without an item the pass ends here, and even the model's timeText is left unwritten.
        if (item == null) return;
        TextViewBindingAdapter.setText(titleText, item.getTitle());
        // Taken from the view model rather than the entity, so whatever time formatting it applies
        // shows as is.
        TextViewBindingAdapter.setText(timeText, vm.timeText);
        TextViewBindingAdapter.setText(contentText, item.getContent());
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
