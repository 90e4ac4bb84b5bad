/*
 * Shows the points balance and a log list from IntegralListViewModel. The integral field is the
 * only registered one; a change in it marks the binding dirty and reruns the whole pass, which
 * also sets the list adapter again. The back, points-explanation and refresh/load-more commands
 * are attached once per view model, guarded by commandsBound. setAdapter only needs a new pass
 * because the adapter is applied on each one.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.integral.IntegralListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of fragment_integral_list: the points held, the log's rows through the adapter, refresh
 * and load more on the refresh layout, and the back and points-explanation commands.
 */
public class FragmentIntegralListBinding extends ViewDataBinding {
    public final TextView backButton;
    public final TextView protocolButton;
    public final TextView integralText;
    public final TwinklingRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    private IntegralListViewModel viewModel;
    private RecyclerAdapter adapter;
    private boolean dirty;
    private boolean commandsBound;

    public FragmentIntegralListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private FragmentIntegralListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One field observer, for id 0, which executeBindings uses for vm.integral.
        super(bindingComponent, root, 1);
        backButton = (TextView) bindings[1];
        protocolButton = (TextView) bindings[2];
        integralText = (TextView) bindings[3];
        refreshLayout = (TwinklingRefreshLayout) bindings[4];
        recyclerView = (RecyclerView) bindings[5];
        // All six slots, root included, are plain views found by tag, so each has its tag cleared.
        for (int i = 0; i < 6; i++) {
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
        // Only variable id 3 is accepted; a new view model reopens the once-only block for its
        // commands.
        if (variableId != 3) return false;
        viewModel = (IntegralListViewModel) value;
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
        // Cleared before reading, so a change to integral during the pass sets dirty again.
        dirty = false;
        IntegralListViewModel vm = viewModel;
        if (vm == null) return;
        updateRegistration(0, vm.integral);
        TextViewBindingAdapter.setText(integralText, vm.integral.get());
        // Set on every pass, so an adapter stored by setAdapter takes effect on the next pass even
        // though the commands are not attached again.
        BindingRecyclerViewAdapters.setAdapter(recyclerView, vm.itemBinding, vm.items, adapter, null, null, null);
        if (!commandsBound) {
            commandsBound = true;
            BindingCommandAdapter.onClickCommand(backButton, vm.backCommand, false);
            BindingCommandAdapter.onClickCommand(protocolButton, vm.protocolCommand, false);
            // Refresh and load more are handed to the refresh layout in a single call.
            BindingCommandAdapter.onRefreshAndLoadMoreCommand(refreshLayout, vm.refreshCommand, vm.loadMoreCommand);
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
