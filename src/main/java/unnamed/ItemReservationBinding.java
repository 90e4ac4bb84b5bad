/*
 * Fills a reservation row from a ReservationItemViewModel. The kind, state and time labels take
 * ready-made texts from the model, while the bike number comes from the BatteryEntity.Item in
 * vm.entity. Taps on the root run itemClick. vm.entity is watched in slot 0, so a new item marks
 * the binding dirty through onFieldChange and the next pass repaints every label.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.BatteryEntity;

/** Binding of item_reservation: a reservation row's kind, state, bike and time; a tap opens it. */
public class ItemReservationBinding extends ViewDataBinding {
    public final TextView typeText;
    public final TextView stateText;
    public final TextView bicycleText;
    public final TextView timeText;
    private ReservationItemViewModel viewModel;
    private boolean dirty;

    public ItemReservationBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped; index 0 gets no field, and indexes 1 to 4 are the four labels in
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemReservationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        typeText = (TextView) bindings[1];
        stateText = (TextView) bindings[2];
        bicycleText = (TextView) bindings[3];
        timeText = (TextView) bindings[4];
        for (int i = 0; i < 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (ReservationItemViewModel) value;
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
        ReservationItemViewModel vm = viewModel;
        if (vm == null) return;
        // Registered before the null check, so an item that arrives later still triggers a pass.
        updateRegistration(0, vm.entity);
        BatteryEntity.Item item = vm.entity.get();
        // Without an item the pass ends here, so neither the model's texts nor the click command
        // get applied.
        if (item == null) return;
        TextViewBindingAdapter.setText(typeText, vm.typeText);
        TextViewBindingAdapter.setText(stateText, vm.stateText);
        // The bike number follows the fixed "车辆编号 " prefix.
        TextViewBindingAdapter.setText(bicycleText, "车辆编号 " + item.getBicycleSn());
        TextViewBindingAdapter.setText(timeText, vm.timeText);
        // The root view takes the tap. This runs only once an item is present.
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
