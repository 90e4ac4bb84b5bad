/*
 * Binds an appeal row to an AppealItemViewModel. setVariable stores the model and schedules a
 * rebind; executeBindings then copies the plan name, the time text and the state text into the
 * three labels and hands root clicks to itemClick. The model's entity observable is watched in
 * slot 0, so a new value there makes onFieldChange set the dirty flag and starts another
 * executeBindings pass. hasPendingBindings reports that same flag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of item_appeal: a plan's name, its time and its appeal state; a tap on the row runs itemClick. */
public class ItemAppealBinding extends ViewDataBinding {
    public final TextView comboName;
    public final TextView comboTime;
    public final TextView appealState;
    private AppealItemViewModel viewModel;
    private boolean dirty;

    public ItemAppealBinding(DataBindingComponent bindingComponent, View root) {
        // Maps four tagged views; index 0 gets no field here, but its tag is still cleared below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemAppealBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 matches the single observable slot that updateRegistration uses in
        // executeBindings.
        super(bindingComponent, root, 1);
        comboName = (TextView) bindings[1];
        comboTime = (TextView) bindings[2];
        appealState = (TextView) bindings[3];
        for (int i = 0; i < 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other variable id returns false, so the caller learns this layout has no such
        // variable.
        if (variableId != 3) return false;
        viewModel = (AppealItemViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the model is read, so a change that arrives during the pass marks the
        // binding dirty again.
        dirty = false;
        AppealItemViewModel vm = viewModel;
        if (vm == null) return;
        // Registers the listener on the entity of the current model and drops any earlier
        // registration in slot 0.
        updateRegistration(0, vm.entity);
        comboName.setText(vm.entity.get().getComboName());
        comboTime.setText(vm.timeText);
        appealState.setText(vm.stateText);
        // The click goes to the whole row, not to one label.
        BindingCommandAdapter.onClickCommand(getRoot(), vm.itemClick, false);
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
