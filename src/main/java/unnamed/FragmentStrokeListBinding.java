/*
 * Binds the trip list screen. The view model's tripItems reach the RecyclerView through the
 * supplied adapter, and the included content_no_data gets noDataViewModel. The first pass after a
 * new model wires the back button and the refresh layout's refresh and load-more commands. No
 * observables are registered, so rebinds come only from setVariable, setAdapter or invalidateAll.
 * Invalidation, pending state and the lifecycle owner are also passed to the nested empty view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.strokeList.viewmodel.StrokeListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xycx.user.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of fragment_stroke_list: the trips through the adapter, the empty-list view (content_no_data,
 * included) with the view model's noDataViewModel, refresh and load more on the refresh layout, and the back command.
 */
public class FragmentStrokeListBinding extends ViewDataBinding {
    /**
     * Five slots: the root at 0, back button, refresh layout, list, and the nested binding at 4.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(5);

    static {
        // The include sits in the root at index 0, and its binding is stored at index 4.
        includes.setIncludes(0, new String[]{"content_no_data"}, new int[]{4}, new int[]{R.layout.content_no_data});
    }

    public final TextView backButton;
    public final TwinklingRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ContentNoDataBinding noData;
    private StrokeListViewModel viewModel;
    private RecyclerAdapter adapter;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentStrokeListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, null));
    }

    private FragmentStrokeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots: the list changes through tripItems and the adapter, not through
        // registrations.
        super(bindingComponent, root, 0);
        backButton = (TextView) bindings[1];
        refreshLayout = (TwinklingRefreshLayout) bindings[2];
        recyclerView = (RecyclerView) bindings[3];
        noData = (ContentNoDataBinding) bindings[4];
        setContainedBinding(noData);
        // Indexes 0–3 are views; index 4 is the nested binding and is left out.
        for (int i = 0; i < 4; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        // The new adapter is handed to the list on the next pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 3 is accepted; any other returns false.
        if (variableId != 3) return false;
        viewModel = (StrokeListViewModel) value;
        // Makes the next pass wire back, refresh and load-more to the new model.
        commandsBound = false;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return dirty = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        dirty = false;
        StrokeListViewModel vm = viewModel;
        if (vm != null) {
            // Passed on every pass, even when no adapter was set, with tripItems as the source
            // list.
            BindingRecyclerViewAdapters.setAdapter(recyclerView, vm.itemBinding, vm.tripItems, adapter, null, null, null);
            // The commands are bound to this model's instances, so they are set once per model.
            if (!commandsBound) {
                commandsBound = true;
                noData.setViewModel(vm.noDataViewModel);
                BindingCommandAdapter.onClickCommand(backButton, vm.finishCommand, false);
                BindingCommandAdapter.onRefreshAndLoadMoreCommand(refreshLayout, vm.refreshCommand, vm.loadMoreCommand);
            }
        }
        // Runs even without a model, so the empty view still applies its pending changes.
        executeBindingsOn(noData);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // Also invalidates the child, so both report pending work until rebound.
        noData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if either this binding or the included empty view still has work.
        return dirty || noData.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included layout observes with the same lifecycle owner as this one.
        noData.setLifecycleOwner(owner);
    }
}
