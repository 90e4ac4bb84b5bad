/*
 * Shows a UserInfoViewModel's phone and verification texts, observed under local ids 0 and 1, and
 * binds the back click once per model. setVariable stores the model, clears commandsBound and
 * schedules a pass. Each pass copies both texts, but only the first pass for a model attaches
 * backCommand, so field changes refresh the text without touching the click.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.userInfo.UserInfoViewModel;

/** Binding of fragment_user_info: the masked phone, the verification state and the back command. */
public class FragmentUserInfoBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView phone;
    public final TextView verifyState;
    private UserInfoViewModel viewModel;
    private boolean dirty;
    /**
     * True once backCommand of the current model is attached; setVariable resets it.
     */
    private boolean commandsBound;

    public FragmentUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private FragmentUserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local field ids, one for each observed text.
        super(bindingComponent, root, 2);
        back = (TextView) bindings[1];
        phone = (TextView) bindings[2];
        verifyState = (TextView) bindings[3];
        for (int i = 0; i < 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (UserInfoViewModel) value;
        // Cleared so that the next pass attaches the new model's command in place of the old
        // one's.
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
        UserInfoViewModel vm = viewModel;
        // Without a model nothing is bound, and commandsBound stays as it was.
        if (vm == null) return;
        updateRegistration(0, vm.phone);
        updateRegistration(1, vm.verifyState);
        TextViewBindingAdapter.setText(phone, vm.phone.get());
        TextViewBindingAdapter.setText(verifyState, vm.verifyState.get());
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(back, vm.backCommand, false);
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
