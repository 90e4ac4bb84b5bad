/*
 * Looks up six views of activity_login by id once, in the constructor, and exposes them as fields.
 * The binding holds no variables or observers, so setVariable refuses every id, nothing is ever
 * pending and executeBindings has nothing to do.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xycx.user.R;

/** Binding of activity_login: the views LoginActivity uses, found by id; the layout binds no expression. */
public class ActivityLoginBinding extends ViewDataBinding {
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        // All six views come from ids into slots 1 to 6, with slot 0 the root; none carries a
        // binding tag, so only the root's tag is cleared.
        viewIdValues.put(R.id.main_layout, 1);
        viewIdValues.put(R.id.agreement_dialog_layout, 2);
        viewIdValues.put(R.id.dialog_title, 3);
        viewIdValues.put(R.id.dialog_content, 4);
        viewIdValues.put(R.id.disagree_button, 5);
        viewIdValues.put(R.id.agree_button, 6);
    }

    public final View mainLayout;
    public final View agreementDialogLayout;
    public final TextView dialogTitle;
    public final TextView dialogContent;
    public final Button disagreeButton;
    public final Button agreeButton;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdValues));
    }

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, since no field is watched.
        super(bindingComponent, root, 0);
        mainLayout = (View) bindings[1];
        agreementDialogLayout = (View) bindings[2];
        dialogTitle = (TextView) bindings[3];
        dialogContent = (TextView) bindings[4];
        disagreeButton = (Button) bindings[5];
        agreeButton = (Button) bindings[6];
        root.setTag(null);
        // No invalidateAll here: with hasPendingBindings always false, there is never a pass to
        // run.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
