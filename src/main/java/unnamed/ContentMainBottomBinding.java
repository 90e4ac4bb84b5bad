package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.map.MapViewModel;

/** Binding of content_main_bottom, the map's bottom panel: its entries run the view model's commands. */
public class ContentMainBottomBinding extends ViewDataBinding {
    public final TextView scanButton;
    private MapViewModel viewModel;
    private boolean dirty;

    public ContentMainBottomBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ContentMainBottomBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        scanButton = (TextView) bindings[1];
        for (int i = 0; i < 2; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(MapViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        MapViewModel vm = viewModel;
        BindingCommandAdapter.onClickCommand(scanButton, vm != null ? vm.scanCommand : null, false);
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

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        setViewModel((MapViewModel) value);
        return true;
    }
}
