/*
 * Resolves the purchased-cards layout into a nine-slot bindings array, with content_no_data nested
 * as a child binding. Calling setVariable or setAdapter marks the binding dirty and requests a
 * rebind. executeBindings then registers four observables of the view model, installs the list
 * adapter when needed, and copies visibilities and the picked rule's name to the views. Only on
 * the first pass after a new view model does it wire the empty view's model, the close command and
 * the pay click. A change to any registered observable sets dirty again, so the next pass
 * refreshes the values.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.purchasedCycling.PurchasedCyclingViewModel;
import com.xycx.user.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of fragment_purchased_cycling: the user's cards (shown while there are any, else the empty
 * view content_no_data), the notice link, and the bottom bar with the picked rule and its buy button.
 */
public class FragmentPurchasedCyclingBinding extends ViewDataBinding {
    /**
     * Nine slots cover indexes 0–8 of the bindings array; the view at index 2 hosts the include.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(9);
    private static final SparseIntArray viewIdValues = new SparseIntArray();

    static {
        // The include inside the view at index 2 becomes the ContentNoDataBinding stored at index
        // 4.
        includes.setIncludes(2, new String[]{"content_no_data"}, new int[]{4}, new int[]{R.layout.content_no_data});
        // tv_notice takes part in no expression, so it is found by id and placed at index 8.
        viewIdValues.put(R.id.tv_notice, 8);
    }

    public final TextView closeView;
    public final RecyclerView recyclerView;
    public final ContentNoDataBinding noData;
    public final View bottomLayout;
    public final TextView selectedRuleText;
    public final View payButton;
    public final TextView tvNotice;
    private PurchasedCyclingViewModel viewModel;
    private RecyclerAdapter adapter;
    /**
     * True while a rebind is pending; hasPendingBindings reports it.
     */
    private boolean dirty;
    /**
     * Guards the one-time wiring of listeners and the empty view's model, and is reset whenever a
     * new view model arrives.
     */
    private boolean commandsBound;

    public FragmentPurchasedCyclingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdValues));
    }

    private FragmentPurchasedCyclingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 matches the observable slots 0–3 registered in executeBindings.
        super(bindingComponent, root, 4);
        closeView = (TextView) bindings[1];
        recyclerView = (RecyclerView) bindings[3];
        noData = (ContentNoDataBinding) bindings[4];
        // Makes noData a child of this binding, so its rebinds run from executeBindings here.
        setContainedBinding(noData);
        bottomLayout = (View) bindings[5];
        selectedRuleText = (TextView) bindings[6];
        payButton = (View) bindings[7];
        tvNotice = (TextView) bindings[8];
        // Clears the binding tags of the bound views. Index 4 is a binding, not a view, and index
        // 8 was found by id, so both are skipped; casting index 4 to View would fail.
        for (int i : new int[]{0, 1, 2, 3, 5, 6, 7}) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // 3 is the only variable id accepted. Any other id returns false and changes nothing.
        if (variableId != 3) return false;
        viewModel = (PurchasedCyclingViewModel) value;
        // Makes the next pass wire the new model's commands instead of keeping the old ones.
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change on any registered slot marks the whole binding dirty, and returning true lets
        // the base class schedule a rebind.
        return dirty = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        dirty = false;
        PurchasedCyclingViewModel vm = viewModel;
        if (vm != null) {
            // Registering on every pass keeps each slot on the current model's observable, so a
            // replaced model stops notifying through its old fields.
            updateRegistration(0, vm.items);
            updateRegistration(1, vm.emptyVisibility);
            updateRegistration(2, vm.bottomVisibility);
            updateRegistration(3, vm.selectedRuleName);
            // Installs the adapter only when one was supplied and the list does not already use
            // it, so later passes do not reset the RecyclerView.
            if (adapter != null && recyclerView.getAdapter() != adapter) {
                BindingRecyclerViewAdapters.setAdapter(recyclerView, vm.itemBinding, vm.items, adapter, null, null, null);
            }
            // emptyVisibility is applied to the list itself, not to the empty view.
            recyclerView.setVisibility(vm.emptyVisibility.get());
            bottomLayout.setVisibility(vm.bottomVisibility.get());
            TextViewBindingAdapter.setText(selectedRuleText, vm.selectedRuleName.get());
            // After a new model, the first pass runs this block and later passes only refresh
            // values. The pay listener captures vm, which is why setVariable clears commandsBound.
            if (!commandsBound) {
                commandsBound = true;
                noData.setViewModel(vm.noDataViewModel);
                BindingCommandAdapter.onClickCommand(closeView, vm.closeCommand, false);
                payButton.setOnClickListener(v -> vm.requestPayCard());
            }
        }
        // Runs even without a view model, so the included empty view still applies its own pending
        // changes.
        executeBindingsOn(noData);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // Invalidating the child as well keeps hasPendingBindings true until both have rebound.
        noData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty || noData.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included layout use the same lifecycle as this one.
        noData.setLifecycleOwner(lifecycleOwner);
    }
}
