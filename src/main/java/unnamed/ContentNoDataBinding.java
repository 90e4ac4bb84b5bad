/*
 * Binds the shared empty-list view to a NoDataViewModel: the root's visibility, the image and the
 * message each come from an observable field. A change in any of the three marks the binding dirty
 * and requests a rebind. FragmentAppealListBinding includes this view and drives it as a child
 * binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.base.viewModel.NoDataViewModel;

/** Binding of content_no_data, the empty-list view: NoDataViewModel's image, message and visibility. */
public class ContentNoDataBinding extends ViewDataBinding {
    public final ImageView noDataImage;
    public final TextView noDataText;
    private NoDataViewModel viewModel;
    private boolean dirty;

    public ContentNoDataBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ContentNoDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: messageText, imageDrawable and visibility, in slots 0 to 2.
        super(bindingComponent, root, 3);
        noDataImage = (ImageView) bindings[1];
        noDataText = (TextView) bindings[2];
        for (int i = 0; i < 3; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(NoDataViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        NoDataViewModel vm = viewModel;
        // Without a view model nothing is registered or written.
        if (vm == null) return;
        updateRegistration(0, vm.messageText);
        updateRegistration(1, vm.imageDrawable);
        updateRegistration(2, vm.visibility);
        // Visibility goes on the root, so hiding it hides the image and the text together; the
        // value must be a View visibility constant.
        getRoot().setVisibility(vm.visibility.get());
        noDataImage.setImageDrawable(vm.imageDrawable.get());
        // A null or empty message leaves the text as it was, such as the layout's default or an
        // earlier message, rather than blanking it.
        if (vm.messageText.get() != null && !vm.messageText.get().isEmpty()) {
            noDataText.setText(vm.messageText.get());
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

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 3) return false;
        setViewModel((NoDataViewModel) value);
        return true;
    }
}
