/*
 * Binds the change-bike screen to a ChangeBindCarViewModel. executeBindings registers five
 * observable fields and writes the title, subtitle, hint, battery icon and battery percentage into
 * the views. It then passes the four click commands to BindingCommandAdapter. Unlike the other
 * bindings in this package, it has no once-per-model flag, so the commands are passed again on
 * every pass. A change to any registered field marks the binding dirty, and the next rebind
 * repeats the whole pass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.changeBindCar.ChangeBindCarViewModel;

/** Binding of fragment_change_bind_car: the texts and battery of the bike chosen, and the change-bike commands. */
public class FragmentChangeBindCarBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView batteryIcon;
    public final TextView batteryPercent;
    public final TextView hint;
    public final TextView scan;
    public final TextView beep;
    public final TextView bind;
    private ChangeBindCarViewModel viewModel;
    private boolean dirty;

    public FragmentChangeBindCarBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at index 0 and nine views at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, null));
    }

    private FragmentChangeBindCarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one for each registration id from 0 to 4.
        super(bindingComponent, root, 5);
        back = (TextView) bindings[1];
        title = (TextView) bindings[2];
        subtitle = (TextView) bindings[3];
        batteryIcon = (ImageView) bindings[4];
        batteryPercent = (TextView) bindings[5];
        hint = (TextView) bindings[6];
        scan = (TextView) bindings[7];
        beep = (TextView) bindings[8];
        bind = (TextView) bindings[9];
        for (int i = 0; i < 10; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only id 3 is accepted; other ids return false.
        if (variableId != 3) return false;
        viewModel = (ChangeBindCarViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any registered field change sets dirty and is reported as handled.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before reading, so a change made during the pass schedules another one.
        dirty = false;
        ChangeBindCarViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.titleText);
        updateRegistration(1, vm.subtitleText);
        updateRegistration(2, vm.hintText);
        updateRegistration(3, vm.batteryDrawable);
        updateRegistration(4, vm.batteryPercent);
        title.setText(vm.titleText.get());
        subtitle.setText(vm.subtitleText.get());
        hint.setText(vm.hintText.get());
        batteryIcon.setImageDrawable(vm.batteryDrawable.get());
        // Appends a percent sign to the value: 85 shows "85%", and a null value shows "null%"
        // through string concatenation.
        batteryPercent.setText(vm.batteryPercent.get() + "%");
        // Called on every pass, so each rebind hands the current model's commands to the adapter
        // again.
        BindingCommandAdapter.onClickCommand(back, vm.finishCommand, false);
        BindingCommandAdapter.onClickCommand(scan, vm.scanCommand, false);
        BindingCommandAdapter.onClickCommand(beep, vm.beepCommand, false);
        BindingCommandAdapter.onClickCommand(bind, vm.bindCommand, false);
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
