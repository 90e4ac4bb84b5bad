/*
 * Binds activity_pay to a PayViewModel. Each pass registers the title, content and
 * agreement-visibility observables in slots 0 to 2 and writes them into the title text, content
 * text and agreement row. On the first pass for a model, it also hooks the close button, both
 * payment rows, the content text and the pay button to the model's commands. A change to any of
 * the three observables schedules another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.ui.pay.PayViewModel;
import com.xycx.user.R;

/**
 * Binding of activity_pay: the amount title, the agreement title and row, the WeChat and Alipay
 * rows, and the commands of PayViewModel.
 */
public class ActivityPayBinding extends ViewDataBinding {
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        // The three icons are found by id into slots 8 to 10; slots 1 to 7 come from binding tags
        // and slot 0 is the root.
        viewIdValues.put(R.id.recharge_icon, 8);
        viewIdValues.put(R.id.deposit_icon, 9);
        viewIdValues.put(R.id.agreement_icon, 10);
    }

    public final TextView closeButton;
    public final TextView titleText;
    public final View wxPayRow;
    public final View aliPayRow;
    public final View agreementRow;
    public final TextView contentText;
    public final TextView payButton;
    public final ImageView rechargeIcon;
    public final ImageView depositIcon;
    public final ImageView agreementIcon;
    private PayViewModel viewModel;
    private boolean dirty;
    /**
     * Set once the current model's click commands are attached, so field changes only refresh
     * texts and visibility; setVariable clears it.
     */
    private boolean commandsBound;

    public ActivityPayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, viewIdValues));
    }

    private ActivityPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots, matching the three updateRegistration calls.
        super(bindingComponent, root, 3);
        closeButton = (TextView) bindings[1];
        titleText = (TextView) bindings[2];
        wxPayRow = (View) bindings[3];
        aliPayRow = (View) bindings[4];
        agreementRow = (View) bindings[5];
        contentText = (TextView) bindings[6];
        payButton = (TextView) bindings[7];
        rechargeIcon = (ImageView) bindings[8];
        depositIcon = (ImageView) bindings[9];
        agreementIcon = (ImageView) bindings[10];
        // Clears binding tags of slots 0 to 7 only; the icons found by id are left as they are.
        for (int i = 0; i < 8; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (PayViewModel) value;
        // Forces the next pass to attach this model's commands in place of the old one's.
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
        PayViewModel vm = viewModel;
        // Without a model nothing is registered or bound, and commandsBound stays false until a
        // model is set and a pass runs.
        if (vm == null) return;
        ObservableField<String> titleField = vm.titleField;
        ObservableField<String> contentField = vm.contentField;
        ObservableInt agreementVisibility = vm.agreementVisibility;
        updateRegistration(0, titleField);
        updateRegistration(1, contentField);
        updateRegistration(2, agreementVisibility);
        TextViewBindingAdapter.setText(titleText, titleField.get());
        TextViewBindingAdapter.setText(contentText, contentField.get());
        // The int goes straight to setVisibility, so the model must hold VISIBLE, INVISIBLE or
        // GONE.
        agreementRow.setVisibility(agreementVisibility.get());
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(closeButton, vm.closeCommand, false);
            BindingCommandAdapter.onClickCommand(wxPayRow, vm.selectWxPayCommand, false);
            BindingCommandAdapter.onClickCommand(aliPayRow, vm.selectAliPayCommand, false);
            // The content text, not the agreement row, carries the protocol click.
            BindingCommandAdapter.onClickCommand(contentText, vm.protocolCommand, false);
            BindingCommandAdapter.onClickCommand(payButton, vm.payCommand, false);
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
