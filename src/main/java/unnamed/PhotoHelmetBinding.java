/*
 * Binds two clickable text views to the close and upload-image commands of a PhotoHelmetViewModel.
 * No observable fields are registered: the slot count is 0 and onFieldChange always returns false.
 * Only setViewModel (bit 0x1) and invalidateAll (bit 0x2) schedule work. executeBindings takes and
 * clears the mask under the lock. When either bit is set, it re-reads onCloseCommand and
 * uploadImageCommand and attaches them as click handlers.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.photoHelmet.PhotoHelmetViewModel;
import com.xycx.user.R;

public class PhotoHelmetBinding extends PhotoHelmetBindingBase  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps layout ids of views with no binding expressions to slots 3 to 7. Slots 0 to 2 are the
     * root and the two text views found by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.preview_f, 3);
        sViewsWithIds.put(R.id.linearLayout5, 4);
        sViewsWithIds.put(R.id.imageView6, 5);
        sViewsWithIds.put(R.id.ll_bg, 6);
        sViewsWithIds.put(R.id.img, 7);
    }
    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1L;

    public PhotoHelmetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
    }

    public PhotoHelmetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable slot count, so updateRegistration is never used here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (FrameLayout) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryView.setTag(null);
        this.secondaryView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false.
        if (3 == variableId) {
            setViewModel((PhotoHelmetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PhotoHelmetViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotoHelmetViewModel viewModel = this.viewModel;
        BindingCommand viewModelOnCloseCommand = null;
        // The mask 0x3 is the view-model bit plus the full-refresh bit. For example, after
        // setViewModel(null) the mask is 0x1, so both views get null click commands.
        long viewModelDirtyFlags = dirtyFlags & 0x3L;
        BindingCommand viewModelUploadImageCommand = null;

        if (viewModelDirtyFlags != 0 && viewModel != null) {
            viewModelOnCloseCommand = viewModel.onCloseCommand;
            viewModelUploadImageCommand = viewModel.uploadImageCommand;
        }
        if (viewModelDirtyFlags != 0) {
            // primaryView runs onCloseCommand and secondaryView runs uploadImageCommand.
            BindingCommandAdapter.onClickCommand(this.primaryView, viewModelOnCloseCommand, false);
            BindingCommandAdapter.onClickCommand(this.secondaryView, viewModelUploadImageCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
