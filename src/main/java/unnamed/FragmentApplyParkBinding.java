/*
 * Keeps the reason and phone text synced both ways with ApplyParkViewModel's fields, and shows the
 * image frame according to its visibility field. A change in any of the three fields marks the
 * binding dirty and requests a rebind, after which all three values are written back to the views.
 * The commandsBound flag limits the text watchers and the four click commands to the first pass
 * after each new view model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.amap.api.maps.TextureMapView;
import com.jalvivio.user.ui.applyPark.ApplyParkViewModel;
import com.jalvivio.user.widget.CustomTitleBar;
import com.xycx.user.R;

/**
 * Binding of fragment_apply_park: the reason and phone both ways, the picture's frame and the
 * commands of ApplyParkViewModel; the map and the picture are the fragment's.
 */
public class FragmentApplyParkBinding extends ViewDataBinding {
    /**
     * Slots 8 to 10 are views found only by id: the map and two image views that the layout binds
     * nothing to.
     */
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        viewIdValues.put(R.id.map, 8);
        viewIdValues.put(R.id.photo_view, 9);
        viewIdValues.put(R.id.image_view, 10);
    }

    public final CustomTitleBar titleBar;
    public final TextView selectLocationView;
    public final EditText reasonEdit;
    public final EditText phoneEdit;
    public final ConstraintLayout imageLayout;
    public final ImageView resetView;
    public final TextView submitView;
    public final TextureMapView map;
    public final ImageView photoView;
    public final ImageView imageView;
    private ApplyParkViewModel viewModel;
    private boolean dirty;
    /**
     * False until the first pass after a view model is set; it stops watchers and commands from
     * being attached again on every rebind.
     */
    private boolean commandsBound;

    public FragmentApplyParkBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root in slot 0, bound views in 1 to 7 and id-only views in 8 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdValues));
    }

    private FragmentApplyParkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        titleBar = (CustomTitleBar) bindings[1];
        selectLocationView = (TextView) bindings[2];
        reasonEdit = (EditText) bindings[3];
        phoneEdit = (EditText) bindings[4];
        imageLayout = (ConstraintLayout) bindings[5];
        resetView = (ImageView) bindings[6];
        submitView = (TextView) bindings[7];
        map = (TextureMapView) bindings[8];
        photoView = (ImageView) bindings[9];
        imageView = (ImageView) bindings[10];
        // Only slots 0 to 7 carry binding tags to clear; slots 8 to 10 were found by id.
        for (int i = 0; i < 8; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (ApplyParkViewModel) value;
        // Cleared so the next executeBindings attaches watchers and commands that point at the new
        // view model.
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
        ApplyParkViewModel vm = viewModel;
        // Without a view model nothing is registered or written, and commandsBound stays as it is.
        if (vm == null) return;
        updateRegistration(0, vm.reason);
        updateRegistration(1, vm.phone);
        updateRegistration(2, vm.visibility);
        // Typing sets vm.reason, which triggers a rebind that writes the same text back;
        // TextViewBindingAdapter.setText skips text equal to what is shown, which keeps the cursor
        // in place and ends the round trip.
        TextViewBindingAdapter.setText(reasonEdit, vm.reason.get());
        TextViewBindingAdapter.setText(phoneEdit, vm.phone.get());
        // visibility must hold a View visibility constant; it applies to the whole image frame.
        imageLayout.setVisibility(vm.visibility.get());
        // Done once per view model; later passes only refresh the three values.
        if (!commandsBound) {
            commandsBound = true;
            // Runs on each text change and copies the whole edit text into the view model this
            // pass captured, until a new view model clears commandsBound.
            TextViewBindingAdapter.setTextWatcher(reasonEdit, null, null, null, () -> vm.reason.set(reasonEdit.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(phoneEdit, null, null, null, () -> vm.phone.set(phoneEdit.getText().toString()));
            BindingCommandAdapter.onClickCommand(titleBar, vm.backCommand, false);
            BindingCommandAdapter.onClickCommand(selectLocationView, vm.selectLocationCommand, false);
            BindingCommandAdapter.onClickCommand(resetView, vm.resetCommand, false);
            BindingCommandAdapter.onClickCommand(submitView, vm.submitCommand, false);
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
