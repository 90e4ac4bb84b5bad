/*
 * Binds activity_unlock to an UnlockViewModel. Each pass registers the battery icon, tip, subtitle
 * and bottom text observables in slots 0 to 3 and copies them into the matching views. It also
 * hooks the ride, billing-rules and back-to-map views to the model's commands. Any change to the
 * four observables schedules a new pass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.unlock.UnlockViewModel;

/** Binding of activity_unlock: the bike's tip texts and battery icon, and the unlock screen's commands. */
public class ActivityUnlockBinding extends ViewDataBinding {
    public final ImageView batteryIcon;
    public final TextView tipText;
    public final TextView subtitleText;
    public final TextView bottomText;
    public final TextView rideButton;
    public final TextView billingRules;
    public final TextView backToMap;
    private UnlockViewModel viewModel;
    private boolean dirty;

    public ActivityUnlockBinding(DataBindingComponent bindingComponent, View root) {
        // No id map: the root and all seven views are found by binding tags, in slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private ActivityUnlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        batteryIcon = (ImageView) bindings[1];
        tipText = (TextView) bindings[2];
        subtitleText = (TextView) bindings[3];
        bottomText = (TextView) bindings[4];
        rideButton = (TextView) bindings[5];
        billingRules = (TextView) bindings[6];
        backToMap = (TextView) bindings[7];
        // Every slot was tagged, so all eight tags are cleared.
        for (int i = 0; i < 8; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (UnlockViewModel) value;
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
        UnlockViewModel vm = viewModel;
        // A null model leaves the earlier texts, icon, registrations and click handlers in place.
        if (vm == null) return;
        updateRegistration(0, vm.batteryIcon);
        updateRegistration(1, vm.tipText);
        updateRegistration(2, vm.subtitleText);
        updateRegistration(3, vm.bottomText);
        // The battery observable holds a Drawable, which is set directly on the icon.
        batteryIcon.setImageDrawable(vm.batteryIcon.get());
        tipText.setText(vm.tipText.get());
        subtitleText.setText(vm.subtitleText.get());
        bottomText.setText(vm.bottomText.get());
        // There is no once-only guard here, so the three click commands are set again on every
        // pass, including each field change.
        BindingCommandAdapter.onClickCommand(rideButton, vm.faceCommand, false);
        BindingCommandAdapter.onClickCommand(billingRules, vm.billingRulesCommand, false);
        BindingCommandAdapter.onClickCommand(backToMap, vm.mapCommand, false);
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
