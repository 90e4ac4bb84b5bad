/*
 * Shows one refund reason for a ReasonItemViewModel. The label's text comes from
 * item.getItemValue(), and its selected state mirrors item.isCheck(), so the layout's selected
 * styling marks a ticked reason. Taps on the label run checkCommand. When a new value lands in the
 * observable vm.item, onFieldChange flags the binding dirty and the next executeBindings pass
 * redraws the tick.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.DicEntity;

/** Binding of item_back_deposit: a refund reason, ticked when checked; a tap ticks or unticks it. */
public class ItemBackDepositBinding extends ViewDataBinding {
    public final TextView reasonText;
    private ReasonItemViewModel viewModel;
    private boolean dirty;

    public ItemBackDepositBinding(DataBindingComponent bindingComponent, View root) {
        // The single mapped view, at index 0, is the reason label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemBackDepositBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        reasonText = (TextView) bindings[0];
        reasonText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (ReasonItemViewModel) value;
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
        ReasonItemViewModel vm = viewModel;
        if (vm == null) return;
        // Watching vm.item means a value set into it later is shown without calling setVariable
        // again.
        updateRegistration(0, vm.item);
        DicEntity.Item item = vm.item.get();
        // While there is no item, the label keeps its earlier text and selection, but the click
        // command below is still attached.
        if (item != null) {
            TextViewBindingAdapter.setText(reasonText, item.getItemValue());
            reasonText.setSelected(item.isCheck());
        }
        BindingCommandAdapter.onClickCommand(reasonText, vm.checkCommand, false);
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
