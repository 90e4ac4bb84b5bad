/*
 * Binds one trip row to a StrokeItemViewModel: the row's five text views show the entity's start
 * time, bike number and amount, and the view model's precomputed state and duration texts, and a
 * tap on the whole row runs the view model's click command. setVariable stores the view model and
 * marks the binding dirty. The entity observable is registered as local field 0, so a later change
 * to it marks the binding dirty again. The data binding framework then calls executeBindings to
 * copy the values into the views, and hasPendingBindings reports the dirty flag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.TripEntity;

/** Binding of item_stroke: a trip row's start time, state, bike, minutes and amount. */
public class ItemStrokeBinding extends ViewDataBinding {
    public final TextView startTimeText;
    public final TextView stateText;
    public final TextView bicycleText;
    public final TextView durationText;
    public final TextView amountText;
    private StrokeItemViewModel viewModel;
    private boolean dirty;

    public ItemStrokeBinding(DataBindingComponent bindingComponent, View root) {
        // The layout maps into six slots: the root at index 0 and the five text views at indexes 1
        // to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private ItemStrokeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because executeBindings observes exactly one observable, the
        // view model's entity.
        super(bindingComponent, root, 1);
        startTimeText = (TextView) bindings[1];
        stateText = (TextView) bindings[2];
        bicycleText = (TextView) bindings[3];
        durationText = (TextView) bindings[4];
        amountText = (TextView) bindings[5];
        // Index 0 is the root, so this loop clears the tags of the root and all five text views.
        for (int i = 0; i < 6; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; any other id returns false and leaves the current view
        // model in place.
        if (variableId != 3) return false;
        viewModel = (StrokeItemViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the observed entity marks the binding dirty, and returning true makes the
        // framework schedule a rebind.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared first, so an early return below still counts as a finished bind.
        dirty = false;
        StrokeItemViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.entity);
        TripEntity.ItemsBean item = vm.entity.get();
        // With no view model or no item, the views keep whatever they showed before.
        if (item == null) return;
        TextViewBindingAdapter.setText(startTimeText, item.getStartTimeStr());
        TextViewBindingAdapter.setText(stateText, vm.stateText);
        TextViewBindingAdapter.setText(bicycleText, "车辆编号 " + item.getBicycleSn());
        TextViewBindingAdapter.setText(durationText, vm.durationText);
        // The amount is concatenated as-is, e.g. 3.5 shows as "3.5元".
        TextViewBindingAdapter.setText(amountText, item.getOrderAmount() + "元");
        BindingCommandAdapter.onClickCommand(getRoot(), vm.itemClickCommand, false);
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
