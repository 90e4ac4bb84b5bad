/*
 * Binds one selectable option row to a ZCItemViewModel: its name, present price, and an original
 * price drawn struck through that shows only when the item says it is visible. The row's selected
 * state follows the item, and a tap on the row runs the view model's click command. setVariable
 * stores the view model and marks the binding dirty. The entity is registered as local field 0, so
 * its changes mark the binding dirty again. executeBindings then copies the values into the views.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.entity.ZCItemEntity;

/**
 * Binding of item_unlock_btn: the option's name, its price now and, when it has one to show, the
 * price before (struck through); the row shows selected while it is the chosen option.
 */
public class ItemUnlockBtnBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextView nameView;
    public final TextView presentView;
    public final TextView originalView;
    private ZCItemViewModel viewModel;
    private boolean dirty;

    public ItemUnlockBtnBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root LinearLayout at index 0, then the name, present price and original
        // price views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemUnlockBtnBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        rootLayout = (LinearLayout) bindings[0];
        // Each mapped view has its tag cleared after it is taken from the bindings array.
        rootLayout.setTag(null);
        nameView = (TextView) bindings[1];
        nameView.setTag(null);
        presentView = (TextView) bindings[2];
        presentView.setTag(null);
        originalView = (TextView) bindings[3];
        originalView.setTag(null);
        // The strike-through flag is set once here and never cleared, so every text later shown in
        // this view is drawn struck through.
        originalView.setPaintFlags(originalView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; other ids return false.
        if (variableId != 3) return false;
        viewModel = (ZCItemViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of the registered entity marks the binding dirty; returning true lets the
        // framework schedule a rebind.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the null check, so a bind without a view model still leaves no pending
        // bindings.
        dirty = false;
        ZCItemViewModel vm = viewModel;
        if (vm == null) return;
        // The option redraws when it is selected or deselected.
        updateRegistration(0, vm.entity);
        ZCItemEntity item = vm.entity;
        nameView.setText(item.getName());
        presentView.setText(item.getPresent());
        originalView.setText(item.getOriginal());
        // GONE removes the old price from the layout entirely, so it takes no space when hidden.
        originalView.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        rootLayout.setSelected(item.isSelected());
        // The click command is attached to the whole row, not to a single text view.
        BindingCommandAdapter.onClickCommand(rootLayout, vm.itemClick, false);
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
