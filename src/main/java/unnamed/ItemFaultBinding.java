/*
 * Shows one fault type's name for a FaultItemViewModel, selected while the item is checked.
 * executeBindings reads the FaultEntity.Item from vm.entity, writes getAttrName() into the label,
 * mirrors isCheck() as the selected state, and sends taps on the label to itemClick. vm.entity is
 * watched in slot 0, so a new item value marks the binding dirty and the next pass repaints the
 * label.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.entity.FaultEntity;

/** Binding of item_fault (and of item_illegal_stop, the same row): the type's name, shown selected when checked; a tap checks or unchecks it. */
public class ItemFaultBinding extends ViewDataBinding {
    public final TextView nameView;
    private FaultItemViewModel viewModel;
    private boolean dirty;

    public ItemFaultBinding(DataBindingComponent bindingComponent, View root) {
        // The single mapped view, at index 0, is the name label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemFaultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        nameView = (TextView) bindings[0];
        nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (FaultItemViewModel) value;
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
        FaultItemViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.entity);
        FaultEntity.Item item = vm.entity.get();
        // Set directly on the TextView on each pass, unlike the adapter calls in the other rows.
        nameView.setText(item.getAttrName());
        // The selected state drives the layout's checked styling.
        nameView.setSelected(item.isCheck());
        BindingCommandAdapter.onClickCommand(nameView, vm.itemClick, false);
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
