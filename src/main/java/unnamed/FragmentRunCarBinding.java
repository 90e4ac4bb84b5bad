/*
 * Shows the current ride from RunCarViewModel. Each pass of executeBindings registers eight
 * observables in slots 0–7 and copies seven texts and the return-rent visibility to the views. It
 * also reattaches every click command. There is no once-per-model guard here, so every rebind
 * replaces all listeners. Rebinds come from setVariable, or from a change to any registered
 * observable.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.runCar.RunCarViewModel;

/** Binding of fragment_run_car: the ride's bike, battery, range, time and amount, and its entries. */
public class FragmentRunCarBinding extends ViewDataBinding {
    public final TextView bicycleSn;
    public final TextView battery;
    public final TextView mileage;
    public final TextView duration;
    public final TextView amount;
    public final TextView ring;
    public final TextView buyHelmet;
    public final TextView changeBattery;
    public final TextView moveCar;
    public final TextView fault;
    public final TextView changeBike;
    public final TextView photoReturn;
    public final TextView returnRent;
    private RunCarViewModel viewModel;
    private boolean dirty;

    public FragmentRunCarBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: the root at 0 and the thirteen text views at 1–13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, null));
    }

    private FragmentRunCarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observable slots, used as indexes 0–7 in executeBindings.
        super(bindingComponent, root, 8);
        bicycleSn = (TextView) bindings[1];
        battery = (TextView) bindings[2];
        mileage = (TextView) bindings[3];
        duration = (TextView) bindings[4];
        amount = (TextView) bindings[5];
        ring = (TextView) bindings[6];
        buyHelmet = (TextView) bindings[7];
        changeBattery = (TextView) bindings[8];
        moveCar = (TextView) bindings[9];
        fault = (TextView) bindings[10];
        changeBike = (TextView) bindings[11];
        photoReturn = (TextView) bindings[12];
        returnRent = (TextView) bindings[13];
        // Every slot from 0 to 13 is a view, so all tags are cleared.
        for (int i = 0; i < 14; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; any other returns false.
        if (variableId != 3) return false;
        viewModel = (RunCarViewModel) value;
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
        RunCarViewModel vm = viewModel;
        // With no model, nothing is registered and the views keep their last texts and listeners.
        if (vm == null) return;
        // Slots 0–5 are fixed to bicycle number, battery, mileage, duration, amount and helmet
        // text in this order.
        updateRegistration(0, vm.bicycleSnText);
        updateRegistration(1, vm.batteryText);
        updateRegistration(2, vm.mileageText);
        updateRegistration(3, vm.durationText);
        updateRegistration(4, vm.amountText);
        updateRegistration(5, vm.helmetText);
        // Plain setText is used here, so each pass rewrites the text even when it has not changed.
        bicycleSn.setText(vm.bicycleSnText.get());
        battery.setText(vm.batteryText.get());
        mileage.setText(vm.mileageText.get());
        duration.setText(vm.durationText.get());
        amount.setText(vm.amountText.get());
        buyHelmet.setText(vm.helmetText.get());
        // Slot 6 tracks the photo-return label.
        updateRegistration(6, vm.photoText);
        photoReturn.setText(vm.photoText.get());
        // Set on every pass with no guard, each call replaces the listener from the previous pass.
        BindingCommandAdapter.onClickCommand(photoReturn, vm.photoReturnCommand, false);
        BindingCommandAdapter.onClickCommand(changeBike, vm.changeBikeCommand, false);
        // Slot 7 holds a View visibility int; for example, View.GONE removes the return-rent entry
        // from the layout.
        updateRegistration(7, vm.rentVisibility);
        returnRent.setVisibility(vm.rentVisibility.get());
        BindingCommandAdapter.onClickCommand(returnRent, vm.returnRentCommand, false);
        // Ring, helmet, battery, move and fault entries take their commands only; their texts,
        // except helmet, are not bound.
        BindingCommandAdapter.onClickCommand(ring, vm.ringCommand, false);
        BindingCommandAdapter.onClickCommand(buyHelmet, vm.buyHelmetCommand, false);
        BindingCommandAdapter.onClickCommand(changeBattery, vm.changeBatteryCommand, false);
        BindingCommandAdapter.onClickCommand(moveCar, vm.moveCarCommand, false);
        BindingCommandAdapter.onClickCommand(fault, vm.faultCommand, false);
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
