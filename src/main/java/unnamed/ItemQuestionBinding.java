/*
 * Shows one common question's title for a CustomerServiceQuestionItemViewModel and sends taps
 * anywhere on the row to itemClick. vm.entity is watched in slot 0, so a new question value marks
 * the binding dirty through onFieldChange and the next executeBindings pass writes its title
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/** Binding of item_question: a common question's title; a tap on the row runs itemClick. */
public class ItemQuestionBinding extends ViewDataBinding {
    public final TextView titleText;
    private CustomerServiceQuestionItemViewModel viewModel;
    private boolean dirty;

    public ItemQuestionBinding(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: index 0 gets no field, and index 1 is the title label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemQuestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        titleText = (TextView) bindings[1];
        for (int i = 0; i < 2; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (CustomerServiceQuestionItemViewModel) value;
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
        CustomerServiceQuestionItemViewModel vm = viewModel;
        if (vm == null) return;
        // Registering first lets a value set into vm.entity later trigger a redraw.
        updateRegistration(0, vm.entity);
        TextViewBindingAdapter.setText(titleText, vm.entity.get().getTitle());
        // The root view, not the title label, takes the tap.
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
