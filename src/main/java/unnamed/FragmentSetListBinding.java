/*
 * Wires the settings screen's back button and three rows to commands of SetListViewModel. There
 * are no observables, so rebinds come only from setVariable or invalidateAll, and each pass
 * reattaches all four click commands.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.set.SetListViewModel;

/** Binding of fragment_set_list: the back command and the rows change phone, identity and log out. */
public class FragmentSetListBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView changePhone;
    public final TextView identity;
    public final TextView logout;
    private SetListViewModel viewModel;
    private boolean dirty;

    public FragmentSetListBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four rows at 1–4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentSetListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots, since only commands are bound.
        super(bindingComponent, root, 0);
        back = (TextView) bindings[1];
        changePhone = (TextView) bindings[2];
        identity = (TextView) bindings[3];
        logout = (TextView) bindings[4];
        for (int i = 0; i < 5; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; any other returns false.
        if (variableId != 3) return false;
        viewModel = (SetListViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        SetListViewModel vm = viewModel;
        // With no model, listeners from an earlier model stay on the views.
        if (vm == null) return;
        BindingCommandAdapter.onClickCommand(back, vm.backCommand, false);
        BindingCommandAdapter.onClickCommand(changePhone, vm.changePhoneCommand, false);
        BindingCommandAdapter.onClickCommand(identity, vm.identityCommand, false);
        BindingCommandAdapter.onClickCommand(logout, vm.logoutCommand, false);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // Marks the binding dirty so the next frame runs executeBindings again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
