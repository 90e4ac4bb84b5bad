/*
 * Binds activity_new_login to a NewLoginViewModel. Each pass registers phone, smsCode, buttonText
 * and clearVisibility in observer slots 0 to 3 and pushes their values into the two edit fields,
 * the code button's label and the clear button's visibility. Typing flows back through text
 * watchers that write the edit text into phone or smsCode, which in turn marks the binding dirty.
 * Watchers and click commands are attached only on the first pass after each setVariable, tracked
 * by commandsBound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.login.NewLoginViewModel;
import com.xycx.user.R;

/**
 * Binding of activity_new_login: phone and code both ways, the countdown label, the clear button's
 * visibility, and the commands of NewLoginViewModel.
 */
public class ActivityNewLoginBinding extends ViewDataBinding {
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        // The top image is found by id into slot 9; slots 1 to 8 come from binding tags and slot 0
        // is the root.
        viewIdValues.put(R.id.top_image, 9);
    }

    public final ImageView topImage;
    public final EditText phoneEdit;
    public final TextView clearButton;
    public final EditText smsEdit;
    public final TextView smsButton;
    public final TextView agreeView;
    public final TextView userAgreement;
    public final TextView privacyPolicy;
    public final TextView loginButton;
    private NewLoginViewModel viewModel;
    private boolean dirty;
    /**
     * False until the current view model's watchers and commands have been attached; setVariable
     * resets it so a new model gets its own.
     */
    private boolean commandsBound;

    public ActivityNewLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdValues));
    }

    private ActivityNewLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        topImage = (ImageView) bindings[9];
        phoneEdit = (EditText) bindings[1];
        clearButton = (TextView) bindings[2];
        smsEdit = (EditText) bindings[3];
        smsButton = (TextView) bindings[4];
        agreeView = (TextView) bindings[5];
        userAgreement = (TextView) bindings[6];
        privacyPolicy = (TextView) bindings[7];
        loginButton = (TextView) bindings[8];
        // Clears the binding tags of slots 0 to 8; the top image in slot 9 was found by id and is
        // left alone.
        for (int i = 0; i < 9; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (NewLoginViewModel) value;
        // Without this reset, the watchers would keep writing into the previous model's fields.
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
        NewLoginViewModel vm = viewModel;
        // With no model the early return leaves commandsBound false, so the commands bind on the
        // first pass after a model arrives.
        if (vm == null) return;
        ObservableField<String> phone = vm.phone;
        ObservableField<String> smsCode = vm.smsCode;
        ObservableField<String> buttonText = vm.buttonText;
        ObservableInt clearVisibility = vm.clearVisibility;
        updateRegistration(0, phone);
        updateRegistration(1, smsCode);
        updateRegistration(2, buttonText);
        updateRegistration(3, clearVisibility);
        // TextViewBindingAdapter.setText returns early when the text is unchanged, so a field set
        // from the watcher does not rewrite the edit text or move its cursor.
        TextViewBindingAdapter.setText(phoneEdit, phone.get());
        TextViewBindingAdapter.setText(smsEdit, smsCode.get());
        TextViewBindingAdapter.setText(smsButton, buttonText.get());
        clearButton.setVisibility(clearVisibility.get());
        if (!commandsBound) {
            commandsBound = true;
            // The lambda is the adapter's inverse-binding listener, called after each text change;
            // it captures the fields read above, which belong to the model current on this pass.
            TextViewBindingAdapter.setTextWatcher(phoneEdit, null, null, null, () -> phone.set(phoneEdit.getText().toString()));
            TextViewBindingAdapter.setTextWatcher(smsEdit, null, null, null, () -> smsCode.set(smsEdit.getText().toString()));
            BindingCommandAdapter.onFocusChangeCommand(phoneEdit, vm.visibilityCommand);
            BindingCommandAdapter.onClickCommand(clearButton, vm.clearPhoneCommand, false);
            BindingCommandAdapter.onClickCommand(smsButton, vm.smsCommand, false);
            BindingCommandAdapter.onClickCommand(agreeView, vm.agreeCommand, false);
            BindingCommandAdapter.replyCurrentView(agreeView, vm.bindViewCommand);
            BindingCommandAdapter.onClickCommand(userAgreement, vm.userAgreementCommand, false);
            BindingCommandAdapter.onClickCommand(privacyPolicy, vm.privacyPolicyCommand, false);
            BindingCommandAdapter.onClickCommand(loginButton, vm.loginCommand, false);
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
