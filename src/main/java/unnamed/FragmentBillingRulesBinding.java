/*
 * Binds the billing rules screen to a BillingRulesViewModel. setVariable stores the model and
 * schedules a rebind. executeBindings then registers six observable fields, copies their values
 * into the panel, the texts and the no-rule text, and wires the close command once per model. Any
 * change to a registered field goes through onFieldChange, which sets dirty, so the next pass
 * refreshes every view. dirty is the one flag that hasPendingBindings reports.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.billingRules.BillingRulesViewModel;

/**
 * Binding of fragment_billing_rules: the rule panel (emptyVisibility) with the general rule and the
 * hour, day and month rent prices, the no-rule text (contentVisibility), and the close command.
 */
public class FragmentBillingRulesBinding extends ViewDataBinding {
    public final TextView closeButton;
    public final View rulesLayout;
    public final TextView generalRuleText;
    public final TextView hourPriceText;
    public final TextView dayPriceText;
    public final TextView monthPriceText;
    public final TextView noRulesText;
    private BillingRulesViewModel viewModel;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentBillingRulesBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots with no include table and no id table; slots 1 to 7 feed the seven view
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private FragmentBillingRulesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, matching registration ids 0 to 5 in executeBindings.
        super(bindingComponent, root, 6);
        closeButton = (TextView) bindings[1];
        rulesLayout = (View) bindings[2];
        generalRuleText = (TextView) bindings[3];
        hourPriceText = (TextView) bindings[4];
        dayPriceText = (TextView) bindings[5];
        monthPriceText = (TextView) bindings[6];
        noRulesText = (TextView) bindings[7];
        // Clears the tag of the root in slot 0 and of all seven bound views.
        for (int i = 0; i < 8; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        // Schedules the first bind; until a view model is set, executeBindings returns early and
        // leaves the views untouched.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (variableId != 3) return false;
        viewModel = (BillingRulesViewModel) value;
        // Reset so that the new model's close command is wired on the next pass.
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change on any registered field marks the binding dirty, and returning true reports
        // the change as handled.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the values are read, so a change made during this pass leaves the binding
        // pending again.
        dirty = false;
        BillingRulesViewModel vm = viewModel;
        if (vm == null) return;
        ObservableField<Integer> emptyVisibility = vm.emptyVisibility;
        ObservableField<Integer> contentVisibility = vm.contentVisibility;
        updateRegistration(0, emptyVisibility);
        updateRegistration(1, contentVisibility);
        updateRegistration(2, vm.generalRuleText);
        updateRegistration(3, vm.hourPriceText);
        updateRegistration(4, vm.dayPriceText);
        updateRegistration(5, vm.monthPriceText);
        // emptyVisibility drives the rules panel and contentVisibility drives the no-rule text.
        // Both values are unboxed into setVisibility, so they must be non-null when a pass runs.
        rulesLayout.setVisibility(emptyVisibility.get());
        noRulesText.setVisibility(contentVisibility.get());
        TextViewBindingAdapter.setText(generalRuleText, vm.generalRuleText.get());
        TextViewBindingAdapter.setText(hourPriceText, vm.hourPriceText.get());
        TextViewBindingAdapter.setText(dayPriceText, vm.dayPriceText.get());
        TextViewBindingAdapter.setText(monthPriceText, vm.monthPriceText.get());
        // Wired once per model; later passes only refresh the texts and the visibility.
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(closeButton, vm.closeCommand, false);
        }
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
