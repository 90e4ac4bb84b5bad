/*
 * Fills the move-the-bike screen with nine text fields of MoveCarViewModel and attaches its back,
 * title and pay commands. Each field and the view that shows it sit at the same index of two
 * parallel arrays, and that index is also the field's registration id, so a change in any field
 * marks the binding dirty and all nine texts are set again. The agreement icon is only looked up
 * by id; nothing is bound to it here. Commands are attached once per view model, guarded by
 * commandsBound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.moveCar.MoveCarViewModel;
import com.xycx.user.R;

/**
 * Binding of fragment_move_car: the bike, the move fee, the service hours and rules of
 * MoveCarViewModel, its back and pay commands; the agreement tick is the screen's.
 */
public class FragmentMoveCarBinding extends ViewDataBinding {
    /**
     * Maps agreement_icon to slot 12, so mapBindings finds it by id rather than by binding tag.
     */
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        viewIdValues.put(R.id.agreement_icon, 12);
    }

    public final TextView back;
    public final TextView titleBar;
    public final TextView bicycleNoText;
    public final TextView feeTitle;
    public final TextView feeAmountText;
    public final TextView moveTimeTip;
    public final TextView timeRange;
    public final TextView serviceFeeTip;
    public final TextView reserveNoticeTitle;
    public final TextView reserveRules;
    public final TextView payButton;
    public final ImageView agreementIcon;
    private MoveCarViewModel viewModel;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentMoveCarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdValues));
    }

    private FragmentMoveCarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine field observers, one for each entry of the fields array; the loop's ids 0 to 8 must
        // stay within this count.
        super(bindingComponent, root, 9);
        back = (TextView) bindings[1];
        titleBar = (TextView) bindings[2];
        bicycleNoText = (TextView) bindings[3];
        feeTitle = (TextView) bindings[4];
        feeAmountText = (TextView) bindings[5];
        moveTimeTip = (TextView) bindings[6];
        timeRange = (TextView) bindings[7];
        serviceFeeTip = (TextView) bindings[8];
        reserveNoticeTitle = (TextView) bindings[9];
        reserveRules = (TextView) bindings[10];
        payButton = (TextView) bindings[11];
        agreementIcon = (ImageView) bindings[12];
        // Slots 0 to 11 lose their binding tags; slot 12, found by id, is left alone.
        for (int i = 0; i < 12; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; a new view model reopens the once-only block for its
        // commands.
        if (variableId != 3) return false;
        viewModel = (MoveCarViewModel) value;
        commandsBound = false;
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
        MoveCarViewModel vm = viewModel;
        if (vm == null) return;
        // Both arrays must keep the same length and order: fields[i] is shown in views[i] and
        // registered under id i, so vm.payTitle at index 8 becomes the text of payButton.
        ObservableField<?>[] fields = {vm.bicycleNoText, vm.feeTitle, vm.feeAmountText, vm.moveTimeTip, vm.timeRange,
                vm.serviceFeeTip, vm.reserveNoticeTitle, vm.reserveRules, vm.payTitle};
        TextView[] views = {bicycleNoText, feeTitle, feeAmountText, moveTimeTip, timeRange, serviceFeeTip,
                reserveNoticeTitle, reserveRules, payButton};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
            // Every field's value must be a CharSequence or null, or the cast throws a
            // ClassCastException.
            TextViewBindingAdapter.setText(views[i], (CharSequence) fields[i].get());
        }
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(back, vm.backCommand, false);
            BindingCommandAdapter.onClickCommand(titleBar, vm.noopCommand, false);
            BindingCommandAdapter.onClickCommand(payButton, vm.payCommand, false);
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
