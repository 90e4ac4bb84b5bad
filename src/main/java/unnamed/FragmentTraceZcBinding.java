/*
 * Shows one rental order's figures from a TraceViewModel. setVariable stores the model and
 * schedules a rebind. executeBindings reads six text fields through text, which registers each
 * under its own local id before reading it, and then sets the renewal button's visibility from the
 * order state in tripDetail. Only those six fields are observed, so the button follows tripDetail
 * only when some pass runs.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.trace.TraceViewModel;
import com.jalvivio.user.widget.CustomTitleBar;

/**
 * Binding of fragment_trace_zc: the rental order's title, number, bike, start, duration and amount
 * from TraceViewModel; the renewal button shows while the order is under way.
 */
public class FragmentTraceZcBinding extends ViewDataBinding {
    /** The state of an order under way. */
    private static final int ORDER_RIDING = 1;

    public final CustomTitleBar titleBar;
    public final TextView orderSnView;
    public final TextView bicycleSnView;
    public final TextView startTimeView;
    public final TextView durationView;
    public final TextView amountView;
    public final TextView reletButton;
    private TraceViewModel viewModel;
    private boolean dirty;

    public FragmentTraceZcBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private FragmentTraceZcBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local ids that text uses, 0 to 5.
        super(bindingComponent, root, 6);
        titleBar = (CustomTitleBar) bindings[1];
        orderSnView = (TextView) bindings[2];
        bicycleSnView = (TextView) bindings[3];
        startTimeView = (TextView) bindings[4];
        durationView = (TextView) bindings[5];
        amountView = (TextView) bindings[6];
        reletButton = (TextView) bindings[7];
        // Empty slots are skipped rather than dereferenced.
        for (Object view : bindings) {
            if (view != null) ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (TraceViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true for each change lets the base class schedule a pass that rereads all six
        // texts and the order state.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        TraceViewModel vm = viewModel;
        if (vm == null) return;
        // The id passed to text must differ for each field, since a second registration under the
        // same id would drop the first field's listener.
        titleBar.setText(text(0, vm.titleText));
        orderSnView.setText(text(1, vm.orderSnText));
        bicycleSnView.setText(text(2, vm.bicycleSnText));
        startTimeView.setText(text(3, vm.startTimeText));
        durationView.setText(text(4, vm.durationText));
        amountView.setText(text(5, vm.totalOrderAmountText));
        // The detail is kept before its texts are set, so it is current whenever they change.
        boolean riding = vm.tripDetail != null && vm.tripDetail.getOrderInfo().getOrderState() == ORDER_RIDING;
        // Example: no tripDetail gives GONE, order state 1 gives VISIBLE, and state 2 or any other
        // gives GONE.
        reletButton.setVisibility(riding ? View.VISIBLE : View.GONE);
        // Only the title bar gets a command; for the renewal button, only its visibility is bound
        // here.
        BindingCommandAdapter.onClickCommand(titleBar, vm.backCommand, false);
    }

    private String text(int localFieldId, ObservableField<String> field) {
        // Registers before reading, so later changes of this field mark the binding dirty.
        updateRegistration(localFieldId, field);
        return field.get();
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
