/*
 * Fills the illegal-parking report screen from IllegalStopViewModel and attaches its list, its
 * text watcher and its commands. The bike number, the report text and the address are registered
 * fields and are written into their views on every pass; the report text also flows back through a
 * watcher. The list of parking kinds, the watcher and the four click commands are set only while
 * commandsBound is false, which holds after construction, after setVariable and after setAdapter.
 * A new adapter or view model therefore takes effect on the next pass.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.illegalStop.IllegalStopViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of fragment_illegal_stop: the scanned bike, the kinds of illegal parking, the words both ways,
 * the address, the photo and the commands of IllegalStopViewModel.
 */
public class FragmentIllegalStopBinding extends ViewDataBinding {
    public final TextView closeView;
    public final TextView bicycleSnView;
    public final TextView scanView;
    public final RecyclerView typeList;
    public final EditText contentInput;
    public final TextView addressView;
    public final ImageView photoImage;
    public final TextView submitView;
    private IllegalStopViewModel viewModel;
    private RecyclerAdapter adapter;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentIllegalStopBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private FragmentIllegalStopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three field observers, matching registration ids 0 to 2 in executeBindings.
        super(bindingComponent, root, 3);
        closeView = (TextView) bindings[1];
        bicycleSnView = (TextView) bindings[2];
        scanView = (TextView) bindings[3];
        typeList = (RecyclerView) bindings[4];
        contentInput = (EditText) bindings[5];
        addressView = (TextView) bindings[6];
        photoImage = (ImageView) bindings[7];
        submitView = (TextView) bindings[8];
        // All nine slots, root included, are views found by tag, so each has its binding tag
        // cleared.
        for (int i = 0; i < 9; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The adapter is handed to the RecyclerView only inside the once-only block of
     * executeBindings, so commandsBound is cleared here to have the next pass apply the new one.
     */
    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        commandsBound = false;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; a new view model reopens the once-only block so its list
        // and commands are attached.
        if (variableId != 3) return false;
        viewModel = (IllegalStopViewModel) value;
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
        // Cleared first, so a field change made while this pass runs sets dirty again.
        dirty = false;
        IllegalStopViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.bicycleSn);
        updateRegistration(1, vm.content);
        updateRegistration(2, vm.reportAddress);
        TextViewBindingAdapter.setText(bicycleSnView, vm.bicycleSn.get());
        // setText leaves contentInput untouched when the text is already the same, so the echo
        // from the watcher below does not loop or move the cursor.
        TextViewBindingAdapter.setText(contentInput, vm.content.get());
        TextViewBindingAdapter.setText(addressView, vm.reportAddress.get());
        if (!commandsBound) {
            commandsBound = true;
            // Every edit in contentInput is copied into vm.content; that registered change marks
            // the binding dirty and causes another pass.
            TextViewBindingAdapter.setTextWatcher(contentInput, null, null, null, () -> vm.content.set(contentInput.getText().toString()));
            // The item binding and faultItems come from the view model and the adapter is whatever
            // setAdapter last stored, null if it was never called; the last three arguments are
            // passed as null.
            BindingRecyclerViewAdapters.setAdapter(typeList, vm.itemBinding, vm.faultItems, adapter, null, null, null);
            BindingCommandAdapter.onClickCommand(closeView, vm.closeCommand, false);
            BindingCommandAdapter.onClickCommand(scanView, vm.scanCommand, false);
            // Tapping the photo image runs photoDialogCommand; the image itself is not filled by
            // this binding.
            BindingCommandAdapter.onClickCommand(photoImage, vm.photoDialogCommand, false);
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
