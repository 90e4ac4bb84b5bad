/*
 * Binds the fault report screen to a FaultViewModel. executeBindings registers six observable
 * values and shows the bike number, the description, three visibilities and the picture. On the
 * first pass after a model or an adapter is set, it attaches the description watcher, the fault
 * list adapter and five click commands. The view-id table places the scan view and the seven part
 * views in slots 12 to 19, and these views get no binding of their own here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.fault.FaultViewModel;
import com.jalvivio.user.widget.CustomTitleBar;
import com.xycx.user.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of fragment_fault: the bike's number, the parts of the bike and their fault types, the
 * description both ways, the picture and the commands of FaultViewModel.
 */
public class FragmentFaultBinding extends ViewDataBinding {
    /**
     * Holds slots 12 to 19 only; slots 1 to 11 are found by mapBindings without this table.
     */
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        viewIdValues.put(R.id.scan_view, 12);
        viewIdValues.put(R.id.part_handle, 13);
        viewIdValues.put(R.id.part_other, 14);
        viewIdValues.put(R.id.part_helmet, 15);
        viewIdValues.put(R.id.part_cushion, 16);
        viewIdValues.put(R.id.part_front_wheel, 17);
        viewIdValues.put(R.id.part_car_body, 18);
        viewIdValues.put(R.id.part_after_wheel, 19);
    }

    public final CustomTitleBar titleBar;
    public final TextView bicycleSnView;
    public final TextView faultSelectView;
    public final LinearLayout sceneLayout;
    public final RecyclerView faultList;
    public final EditText contentEdit;
    public final ImageView photoView;
    public final ConstraintLayout imageLayout;
    public final ImageView imageView;
    public final ImageView clearImageView;
    public final TextView submitView;
    public final TextView scanView;
    public final TextView partHandle;
    public final TextView partOther;
    public final TextView partHelmet;
    public final TextView partCushion;
    public final TextView partFrontWheel;
    public final TextView partCarBody;
    public final TextView partAfterWheel;
    private FaultViewModel viewModel;
    private RecyclerAdapter adapter;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentFaultBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty slots: the root, eleven bound views and the eight id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, viewIdValues));
    }

    private FragmentFaultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, with registration ids 0 to 5.
        super(bindingComponent, root, 6);
        titleBar = (CustomTitleBar) bindings[1];
        bicycleSnView = (TextView) bindings[2];
        faultSelectView = (TextView) bindings[3];
        sceneLayout = (LinearLayout) bindings[4];
        faultList = (RecyclerView) bindings[5];
        contentEdit = (EditText) bindings[6];
        photoView = (ImageView) bindings[7];
        imageLayout = (ConstraintLayout) bindings[8];
        imageView = (ImageView) bindings[9];
        clearImageView = (ImageView) bindings[10];
        submitView = (TextView) bindings[11];
        scanView = (TextView) bindings[12];
        partHandle = (TextView) bindings[13];
        partOther = (TextView) bindings[14];
        partHelmet = (TextView) bindings[15];
        partCushion = (TextView) bindings[16];
        partFrontWheel = (TextView) bindings[17];
        partCarBody = (TextView) bindings[18];
        partAfterWheel = (TextView) bindings[19];
        // Only slots 0 to 11 have their tag cleared; the id-mapped views in slots 12 to 19 are
        // left as they are.
        for (int i = 0; i < 12; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        // Resetting the flag is what lets an adapter set after the first bind reach the
        // RecyclerView, since the list is attached only inside the once-only block. The watcher
        // and the commands are attached again along with it.
        commandsBound = false;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (FaultViewModel) value;
        // Reset so that the next pass attaches the watcher, the list and the commands for the new
        // model.
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return dirty = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // Cleared before reading, so a change made during the pass schedules another one.
        dirty = false;
        FaultViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.bicycleSn);
        updateRegistration(1, vm.faultContent);
        updateRegistration(2, vm.sceneVisibility);
        updateRegistration(3, vm.faultListVisibility);
        updateRegistration(4, vm.imageVisibility);
        updateRegistration(5, vm.imageDrawable);
        TextViewBindingAdapter.setText(bicycleSnView, vm.bicycleSn.get());
        // Pushes faultContent into the edit; the watcher attached below writes the user's edits
        // back into it.
        TextViewBindingAdapter.setText(contentEdit, vm.faultContent.get());
        // The three visibilities are unboxed, so each must hold a value before a pass runs.
        sceneLayout.setVisibility(vm.sceneVisibility.get());
        faultList.setVisibility(vm.faultListVisibility.get());
        imageLayout.setVisibility(vm.imageVisibility.get());
        imageView.setImageDrawable(vm.imageDrawable.get());
        // Runs once after each setVariable or setAdapter call; later passes only refresh the six
        // values.
        if (!commandsBound) {
            commandsBound = true;
            TextViewBindingAdapter.setTextWatcher(contentEdit, null, null, null, () -> vm.faultContent.set(contentEdit.getText().toString()));
            // Passes adapter as it stands, which is null if setAdapter has not been called yet.
            BindingRecyclerViewAdapters.setAdapter(faultList, vm.itemBinding, vm.faultItems, adapter, null, null, null);
            BindingCommandAdapter.onClickCommand(titleBar, vm.backCommand, false);
            BindingCommandAdapter.onClickCommand(faultSelectView, vm.faultSelectCommand, false);
            BindingCommandAdapter.onClickCommand(photoView, vm.photoCommand, false);
            BindingCommandAdapter.onClickCommand(clearImageView, vm.clearImageCommand, false);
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
