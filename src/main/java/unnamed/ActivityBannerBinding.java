/*
 * Binds activity_banner in the data-binding style. The constructor finds the views once, and
 * setVariable stores the view model and schedules a rebind. executeBindings, run later by the
 * framework, hooks the close view to the model's close command. No observable field is watched, so
 * only a new view model causes another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.banner.BannerViewModel;
import com.xycx.user.R;
import com.youth.banner.Banner;

/** Binding of activity_banner: the ad pager (filled by the screen) and the close button. */
public class ActivityBannerBinding extends ViewDataBinding {
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        // The banner is found by its id into slot 2; slot 0 is the root and slot 1, the close
        // view, is found by its binding tag.
        viewIdValues.put(R.id.banner, 2);
    }

    public final Banner banner;
    public final View closeView;
    private BannerViewModel viewModel;
    private boolean dirty;

    public ActivityBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdValues));
    }

    private ActivityBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        closeView = (View) bindings[1];
        banner = (Banner) bindings[2];
        root.setTag(null);
        closeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        viewModel = (BannerViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (viewModel != null) {
            // With no view model yet, the close view keeps whatever click handling it already had.
            BindingCommandAdapter.onClickCommand(closeView, viewModel.closeCommand, false);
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
