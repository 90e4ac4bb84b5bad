/*
 * Binds the identity form to IdentityViewModel in both directions: name and ID number flow from
 * observable fields into the two edit texts, and text watchers write each edit back into the same
 * fields. Two further fields decide whether the upload panel and the result panel are shown, and
 * four click commands are attached once per view model. Because all four fields are registered, a
 * write from a watcher marks the binding dirty and starts another pass, where setText finds the
 * text unchanged and leaves the edit text, and its cursor, alone.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.identity.IdentityViewModel;
import com.xycx.user.R;

/**
 * Binding of fragment_identity: name and ID number both ways, the upload and result panels'
 * visibility, and the commands of IdentityViewModel.
 */
public class FragmentIdentityBinding extends ViewDataBinding {
    /**
     * Maps the ids of the two image views to slots 9 and 10, so mapBindings finds them by id
     * rather than by binding tag.
     */
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        viewIdValues.put(R.id.front_image, 9);
        viewIdValues.put(R.id.back_image, 10);
    }

    public final View uploadPanel;
    public final EditText nameEdit;
    public final EditText numberEdit;
    public final View frontTab;
    public final View backTab;
    public final TextView aliIdentityButton;
    public final TextView identityVerifyButton;
    public final TextView resultPanel;
    public final ImageView frontImage;
    public final ImageView backImage;
    private IdentityViewModel viewModel;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentIdentityBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 11 slots: 0 to 8 by binding tag, with the root at slot 0, and 9 and 10
        // through viewIdValues.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdValues));
    }

    private FragmentIdentityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four field observers, one for each of the registration ids 0 to 3 used in
        // executeBindings.
        super(bindingComponent, root, 4);
        uploadPanel = (View) bindings[1];
        nameEdit = (EditText) bindings[2];
        numberEdit = (EditText) bindings[3];
        frontTab = (View) bindings[4];
        backTab = (View) bindings[5];
        aliIdentityButton = (TextView) bindings[6];
        identityVerifyButton = (TextView) bindings[7];
        resultPanel = (TextView) bindings[8];
        frontImage = (ImageView) bindings[9];
        backImage = (ImageView) bindings[10];
        // Only slots 0 to 8 are cleared of their binding tags; slots 9 and 10 were found by id and
        // are left as they are.
        for (int i = 0; i < 9; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; other ids return false. Storing a view model clears
        // commandsBound so the next pass attaches watchers and commands to it instead of keeping
        // those of the previous model.
        if (variableId != 3) return false;
        viewModel = (IdentityViewModel) value;
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any registered field change marks the binding dirty and returns true, which makes the
        // base class request a rebind.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        IdentityViewModel vm = viewModel;
        if (vm == null) return;
        // The four fields are read once into locals; the watchers below capture these same field
        // objects, not the view model.
        ObservableField<String> realName = vm.realName;
        ObservableField<String> identityNumber = vm.identityNumber;
        ObservableField<Integer> uploadVisibility = vm.uploadVisibility;
        ObservableField<Integer> resultVisibility = vm.resultVisibility;
        updateRegistration(0, realName);
        updateRegistration(1, identityNumber);
        updateRegistration(2, uploadVisibility);
        updateRegistration(3, resultVisibility);
        TextViewBindingAdapter.setText(nameEdit, realName.get());
        TextViewBindingAdapter.setText(numberEdit, identityNumber.get());
        // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so both panels are shown
        // until their fields hold a value.
        uploadPanel.setVisibility(safeUnbox(uploadVisibility.get()));
        resultPanel.setVisibility(safeUnbox(resultVisibility.get()));
        if (!commandsBound) {
            commandsBound = true;
            // Each watcher runs on every edit and copies the whole text into its field; setting a
            // watcher again replaces the one set earlier on the same edit text.
            TextViewBindingAdapter.setTextWatcher(nameEdit, null, null, null, () -> realName.set(nameEdit.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(numberEdit, null, null, null, () -> identityNumber.set(numberEdit.getText().toString()));
            // The front and back tabs and the two verify buttons each get their own command; the
            // two image views get none here.
            BindingCommandAdapter.onClickCommand(frontTab, vm.frontTabCommand, false);
            BindingCommandAdapter.onClickCommand(backTab, vm.backTabCommand, false);
            BindingCommandAdapter.onClickCommand(aliIdentityButton, vm.aliIdentityCommand, false);
            BindingCommandAdapter.onClickCommand(identityVerifyButton, vm.identityVerifyCommand, false);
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
