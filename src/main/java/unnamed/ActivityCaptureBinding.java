/*
 * Binds activity_capture: the constructor finds the title bar and hint by binding tag and the
 * preview frame by id, and setVariable takes the scan view model. executeBindings registers the
 * model's title and hint observables in slots 0 and 1 and copies their values into the two views.
 * A later change to either observable marks the binding dirty and schedules another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.base.viewModel.ScanBoxViewModel;
import com.jalvivio.user.widget.CustomTitleBar;
import com.xycx.user.R;

/** Binding of activity_capture: the scan screen's title and hint from ScanBoxViewModel, and the preview's frame. */
public class ActivityCaptureBinding extends ViewDataBinding {
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        viewIdValues.put(R.id.preview_frame, 3);
    }

    public final CustomTitleBar titleBar;
    public final TextView hintText;
    public final FrameLayout previewFrame;
    private ScanBoxViewModel<?> viewModel;
    private boolean dirty;

    public ActivityCaptureBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdValues));
    }

    private ActivityCaptureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots, one each for titleText and hintText; updateRegistration needs its
        // slot number below this count.
        super(bindingComponent, root, 2);
        titleBar = (CustomTitleBar) bindings[1];
        hintText = (TextView) bindings[2];
        previewFrame = (FrameLayout) bindings[3];
        root.setTag(null);
        titleBar.setTag(null);
        hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // 3 is also the id CaptureActivity returns from initVariableId.
        if (variableId != 3) return false;
        viewModel = (ScanBoxViewModel<?>) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the framework request a rebind.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        // A null view model leaves the last texts and registrations in place.
        if (viewModel == null) return;
        updateRegistration(0, viewModel.titleText);
        updateRegistration(1, viewModel.hintText);
        titleBar.setText(viewModel.titleText.get());
        hintText.setText(viewModel.hintText.get());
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
