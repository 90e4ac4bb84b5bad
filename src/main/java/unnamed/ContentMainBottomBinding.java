/*
 * Ties the map's bottom panel to a MapViewModel. The scan title and hint follow two observable
 * fields, and the banner entry shows only while bannerAds holds a value. Five views forward their
 * clicks to the view model's commands. Setting the view model, or any change in an observed field,
 * marks the binding dirty and requests a rebind; executeBindings then re-reads every field and
 * re-attaches each command.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvivio.user.ui.map.MapViewModel;

/** Binding of content_main_bottom, the map's bottom panel: its entries run the view model's commands. */
public class ContentMainBottomBinding extends ViewDataBinding {
    public final View scanBox;
    public final TextView scanTitle;
    public final TextView scanHint;
    public final TextView scanButton;
    public final TextView bannerEntry;
    public final TextView illegalStop;
    public final TextView customerService;
    private MapViewModel viewModel;
    /**
     * True while a rebind is pending; this is what hasPendingBindings reports.
     */
    private boolean dirty;

    public ContentMainBottomBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 8 views, with the root in slot 0; the private constructor casts
        // slots 1 to 7 by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private ContentMainBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed fields, one per registration slot 0 to 2 used in
        // executeBindings.
        super(bindingComponent, root, 3);
        scanBox = (View) bindings[1];
        scanTitle = (TextView) bindings[2];
        scanHint = (TextView) bindings[3];
        scanButton = (TextView) bindings[4];
        bannerEntry = (TextView) bindings[5];
        illegalStop = (TextView) bindings[6];
        customerService = (TextView) bindings[7];
        for (int i = 0; i < 8; i++) {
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
        // A change in titleText, hintText or bannerAds counts as a reason to rebind, whatever its
        // field id.
        return dirty = true;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        MapViewModel vm = viewModel;
        // With no view model nothing is written or registered, so the views keep what they last
        // showed.
        if (vm == null) return;
        updateRegistration(0, vm.titleText);
        updateRegistration(1, vm.hintText);
        scanTitle.setText(vm.titleText.get());
        scanHint.setText(vm.hintText.get());
        BindingCommandAdapter.onClickCommand(scanBox, vm.scanCommand, false);
        BindingCommandAdapter.onClickCommand(scanButton, vm.clickCommand, false);
        updateRegistration(2, vm.bannerAds);
        // bannerAds null gives GONE and any value gives VISIBLE, so the row takes no space while
        // there is no banner.
        bannerEntry.setVisibility(vm.bannerAds.get() != null ? View.VISIBLE : View.GONE);
        BindingCommandAdapter.onClickCommand(bannerEntry, vm.bannerCommand, false);
        BindingCommandAdapter.onClickCommand(illegalStop, vm.illegalStopCommand, false);
        BindingCommandAdapter.onClickCommand(customerService, vm.customerServiceCommand, false);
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
        // 3 is the id of the view model variable; any other id is refused with false, so the
        // caller knows it was not taken.
        if (variableId != 3) return false;
        setViewModel((MapViewModel) value);
        return true;
    }
}
