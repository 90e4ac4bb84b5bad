/*
 * Shows one rating tag for a CommentTagItemViewModel. The tag text comes from item.getItemValue(),
 * and the label's selected state mirrors item.isCheck(), so the layout's selected styling marks a
 * chosen tag. Taps on the label run itemClick. vm.entity is watched in slot 0, so a new tag value
 * makes onFieldChange flag the binding dirty and the next pass redraws text and selection.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvivio.user.entity.DicEntity;

/** Binding of item_evaluate: a rating tag, shown selected while ticked; a tap ticks or unticks it. */
public class ItemEvaluateBinding extends ViewDataBinding {
    public final TextView tagText;
    private CommentTagItemViewModel viewModel;
    private boolean dirty;

    public ItemEvaluateBinding(DataBindingComponent bindingComponent, View root) {
        // The single mapped view, at index 0, is the tag label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemEvaluateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        tagText = (TextView) bindings[0];
        tagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (CommentTagItemViewModel) value;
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
        CommentTagItemViewModel vm = viewModel;
        if (vm == null) return;
        // Registered before the null check, so a tag set later still causes a redraw.
        updateRegistration(0, vm.entity);
        DicEntity.Item item = vm.entity.get();
        // With no tag yet, the label keeps its earlier text and selection, but the click command
        // is still attached.
        if (item != null) {
            TextViewBindingAdapter.setText(tagText, item.getItemValue());
            tagText.setSelected(item.isCheck());
        }
        BindingCommandAdapter.onClickCommand(tagText, vm.itemClick, false);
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
