/*
 * Fills the reservation detail screen from ReservationDetailViewModel. executeBindings registers
 * seven observables in a fixed order, then copies six texts and the cancel button's visibility to
 * the views. The back and cancel commands are wired once per view model. setVariable, or a change
 * to any registered observable, marks the binding dirty and requests a rebind. The map view is
 * looked up by id only and gets no values from the model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.amap.api.maps.MapView;
import com.jalvivio.user.ui.reservationDetail.ReservationDetailViewModel;
import com.jalvivio.user.widget.CustomTitleBar;
import com.xycx.user.R;

/**
 * Binding of fragment_reservation_detail: the map, the reservation's texts, its state, and the back and
 * cancel commands of ReservationDetailViewModel.
 */
public class FragmentReservationDetailBinding extends ViewDataBinding {
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        // map_view takes part in no expression, so it is located by id into index 9.
        viewIdValues.put(R.id.map_view, 9);
    }

    public final TextView back;
    public final CustomTitleBar titleBar;
    public final TextView typeText;
    public final TextView stateText;
    public final TextView bicycleSnText;
    public final TextView timeText;
    public final TextView amountText;
    public final TextView cancelButton;
    public final MapView mapView;
    private ReservationDetailViewModel viewModel;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentReservationDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0, the eight bound views at 1–8 and the map at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdValues));
    }

    private FragmentReservationDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observable slots are reserved; executeBindings uses indexes 0 through 6.
        super(bindingComponent, root, 8);
        back = (TextView) bindings[1];
        titleBar = (CustomTitleBar) bindings[2];
        typeText = (TextView) bindings[3];
        stateText = (TextView) bindings[4];
        bicycleSnText = (TextView) bindings[5];
        timeText = (TextView) bindings[6];
        amountText = (TextView) bindings[7];
        cancelButton = (TextView) bindings[8];
        mapView = (MapView) bindings[9];
        // Clears tags on indexes 0–8; the map at 9 was found by id and is skipped.
        for (int i = 0; i < 9; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; any other returns false.
        if (variableId != 3) return false;
        viewModel = (ReservationDetailViewModel) value;
        // Makes the next pass wire back and cancel for the new model.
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
        ReservationDetailViewModel vm = viewModel;
        // With no model, nothing is registered and the views keep their last values.
        if (vm == null) return;
        // The array order sets each field's slot: titleText 0, typeText 1, stateText 2,
        // bicycleSnText 3, timeText 4, amountText 5, cancelVisibility 6. Reordering it moves
        // observables to other slots.
        Object[] fields = {vm.titleText, vm.typeText, vm.stateText, vm.bicycleSnText, vm.timeText, vm.amountText,
                vm.cancelVisibility};
        for (int i = 0; i < fields.length; i++) {
            // Every entry must implement Observable, because the cast happens at runtime inside
            // this loop.
            updateRegistration(i, (androidx.databinding.Observable) fields[i]);
        }
        // The title goes on the CustomTitleBar; since it is passed to a TextView adapter, it must
        // be a TextView subclass.
        TextViewBindingAdapter.setText(titleBar, vm.titleText.get());
        TextViewBindingAdapter.setText(typeText, vm.typeText.get());
        TextViewBindingAdapter.setText(stateText, vm.stateText.get());
        TextViewBindingAdapter.setText(bicycleSnText, vm.bicycleSnText.get());
        TextViewBindingAdapter.setText(timeText, vm.timeText.get());
        TextViewBindingAdapter.setText(amountText, vm.amountText.get());
        // The model supplies a raw View visibility int; for example, View.GONE removes the cancel
        // button from the layout.
        cancelButton.setVisibility(vm.cancelVisibility.get());
        // Listeners capture this model's commands, so they are set once per model.
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(back, vm.backCommand, false);
            BindingCommandAdapter.onClickCommand(cancelButton, vm.cancelCommand, false);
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
