package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.map.MapViewModel;

/** Binding of content_main_new_car_info, included in the map screen. */
public class ContentMainNewCarInfoBinding extends ViewDataBinding {
    private MapViewModel viewModel;
    private boolean dirty;

    public ContentMainNewCarInfoBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ContentMainNewCarInfoBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        root.setTag(null);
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
