/*
 * Wires an AppealListViewModel and an adapter from the caller into the appeal list page, and
 * drives the included empty-list binding as a child. setAdapter and setVariable each mark the
 * binding dirty and request a rebind. executeBindings then attaches the commands, the list and the
 * no-data view model once per such change. On every pass it lets the child run its own pending
 * bindings. No field of the view model is registered, so onFieldChange never reports a change.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.appealList.AppealListViewModel;
import com.jalvivio.user.widget.CustomTitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.xycx.user.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of fragment_appeal_list: the back of the title bar, the list of AppealListViewModel's rows
 * in the refresh layout (pull down refreshes, pull up loads the next page) and the empty-list view.
 */
public class FragmentAppealListBinding extends ViewDataBinding {
    /**
     * Describes the one included layout: the view in slot 2 holds content_no_data, whose binding
     * goes into slot 5 of the 6-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);

    static {
        includes.setIncludes(2, new String[]{"content_no_data"}, new int[]{5}, new int[]{R.layout.content_no_data});
    }

    public final CustomTitleBar titleBar;
    public final FrameLayout listFrame;
    public final TwinklingRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ContentNoDataBinding noData;
    private AppealListViewModel viewModel;
    private RecyclerAdapter adapter;
    /**
     * Set by setAdapter, setVariable and invalidateAll; read and cleared at the start of
     * executeBindings.
     */
    private boolean dirty;

    public FragmentAppealListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, null));
    }

    private FragmentAppealListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        titleBar = (CustomTitleBar) bindings[1];
        listFrame = (FrameLayout) bindings[2];
        refreshLayout = (TwinklingRefreshLayout) bindings[3];
        recyclerView = (RecyclerView) bindings[4];
        noData = (ContentNoDataBinding) bindings[5];
        // Makes noData a child of this binding, so its pending work runs along with this one.
        setContainedBinding(noData);
        // Slots 0 to 4 are views; slot 5 is a binding object, not a view, so the loop stops before
        // it.
        for (int i = 0; i < 5; i++) {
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
        if (variableId != 3) return false;
        viewModel = (AppealListViewModel) value;
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // Reads and clears the flag first; a change that arrives during the pass sets it again for
        // the next pass.
        boolean rebind = dirty;
        dirty = false;
        AppealListViewModel vm = viewModel;
        // When neither the view model nor the adapter has changed, this block is skipped and only
        // the child binding runs.
        if (rebind && vm != null) {
            BindingCommandAdapter.onClickCommand(titleBar, vm.finishCommand, false);
            BindingCommandAdapter.onRefreshAndLoadMoreCommand(refreshLayout, vm.refreshCommand, vm.loadMoreCommand);
            // Binds the list with the caller's adapter; the three trailing nulls leave the
            // library's other options unset.
            BindingRecyclerViewAdapters.setAdapter(recyclerView, vm.itemBinding, vm.items, adapter, null, null, null);
            // Hands the child its own view model; the child then tracks that view model's image,
            // message and visibility.
            noData.setViewModel(vm.noDataViewModel);
        }
        // Runs on every pass, so a change inside the no-data view model shows even when this
        // binding had nothing to do.
        executeBindingsOn(noData);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // Invalidating the child as well makes a full rebind refresh both levels.
        noData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in the child counts as pending work for the page.
        return dirty || noData.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included binding gets the same owner, so its bindings follow the same lifecycle.
        noData.setLifecycleOwner(owner);
    }
}
