/*
 * Binds the change-phone screen to a ChangePhoneViewModel, whose visibility fields show either the
 * check of the current number with a code or the entry of a new number and its code, plus a
 * verified section for real name and identity. executeBindings registers eleven observable fields
 * and pushes their values into the views. On the first pass for a model it attaches watchers that
 * copy edits back into the fields, and five click commands. Because field changes mark the binding
 * dirty, each edit copied back by a watcher schedules another rebind.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.changePhone.ChangePhoneViewModel;

/**
 * Binding of fragment_change_phone: the check of the current number (first step), then the new
 * number with its code (second step), both ways for every field, and the view model's commands.
 */
public class FragmentChangePhoneBinding extends ViewDataBinding {
    public final TextView back;
    public final View checkOldStep;
    public final TextView maskedPhone;
    public final EditText oldCode;
    public final TextView sendOldCode;
    public final TextView confirmOld;
    public final View newPhoneStep;
    public final EditText newMobile;
    public final EditText newCode;
    public final TextView sendCode;
    public final View verifiedSection;
    public final EditText realName;
    public final EditText identity;
    public final TextView confirm;
    private ChangePhoneViewModel viewModel;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentChangePhoneBinding(DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: the root plus fourteen views at 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, null));
    }

    private FragmentChangePhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Thirteen local fields are reserved, while executeBindings registers eleven, with ids 0
        // to 10.
        super(bindingComponent, root, 13);
        back = (TextView) bindings[1];
        checkOldStep = (View) bindings[2];
        maskedPhone = (TextView) bindings[3];
        oldCode = (EditText) bindings[4];
        sendOldCode = (TextView) bindings[5];
        confirmOld = (TextView) bindings[6];
        newPhoneStep = (View) bindings[7];
        newMobile = (EditText) bindings[8];
        newCode = (EditText) bindings[9];
        sendCode = (TextView) bindings[10];
        verifiedSection = (View) bindings[11];
        realName = (EditText) bindings[12];
        identity = (EditText) bindings[13];
        confirm = (TextView) bindings[14];
        for (int i = 0; i < 15; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (ChangePhoneViewModel) value;
        // Reset so that the watchers and commands are attached for the new model on the next pass.
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return dirty = true;
    }

    /**
     * The three nulls leave the before, on and after callbacks unset; the final listener copies
     * the edit's whole text into the field on each change.
     */
    private static void twoWay(EditText edit, ObservableField<String> field) {
        TextViewBindingAdapter.setTextWatcher(edit, null, null, null, () -> field.set(edit.getText().toString()));
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        ChangePhoneViewModel vm = viewModel;
        if (vm == null) return;
        // Array order sets the registration id: index 0 is checkOldStepVisible and index 10 is
        // sendOldCodeText. Every element must be an Observable, because the loop casts each one.
        Object[] fields = {vm.checkOldStepVisible, vm.newPhoneStepVisible, vm.verifiedVisible, vm.maskedPhone, vm.oldCode,
                vm.newMobile, vm.newCode, vm.realName, vm.identity, vm.sendCodeText, vm.sendOldCodeText};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, (androidx.databinding.Observable) fields[i]);
        }
        // These three visibilities switch between the check-old step, the new-number step and the
        // verified section.
        checkOldStep.setVisibility(vm.checkOldStepVisible.get());
        newPhoneStep.setVisibility(vm.newPhoneStepVisible.get());
        verifiedSection.setVisibility(vm.verifiedVisible.get());
        maskedPhone.setText(vm.maskedPhone.get());
        // The editable fields go through TextViewBindingAdapter.setText, which leaves the view
        // alone when its text already matches, so a value a watcher has just copied back does not
        // reset the edit.
        TextViewBindingAdapter.setText(oldCode, vm.oldCode.get());
        TextViewBindingAdapter.setText(newMobile, vm.newMobile.get());
        TextViewBindingAdapter.setText(newCode, vm.newCode.get());
        TextViewBindingAdapter.setText(realName, vm.realName.get());
        TextViewBindingAdapter.setText(identity, vm.identity.get());
        sendCode.setText(vm.sendCodeText.get());
        sendOldCode.setText(vm.sendOldCodeText.get());
        // Watchers and commands are attached only on the first pass after a model is set; later
        // passes only push values.
        if (!commandsBound) {
            commandsBound = true;
            twoWay(oldCode, vm.oldCode);
            twoWay(newMobile, vm.newMobile);
            twoWay(newCode, vm.newCode);
            twoWay(realName, vm.realName);
            twoWay(identity, vm.identity);
            BindingCommandAdapter.onClickCommand(back, vm.backCommand, false);
            BindingCommandAdapter.onClickCommand(sendOldCode, vm.sendOldCodeCommand, false);
            BindingCommandAdapter.onClickCommand(confirmOld, vm.confirmOldCommand, false);
            BindingCommandAdapter.onClickCommand(sendCode, vm.sendCodeCommand, false);
            BindingCommandAdapter.onClickCommand(confirm, vm.confirmCommand, false);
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
