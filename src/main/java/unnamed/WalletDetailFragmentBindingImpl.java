/*
 * Binds a wallet-record list screen: a back view, a pull-to-refresh layout and a RecyclerView, all
 * fed from a WalletDetailListViewModel plus an optional RecyclerAdapter. Setters record which
 * input changed as bits in dirtyFlags and ask for a rebind. executeBindings later takes and clears
 * those bits and pushes only the affected values to the views. Nothing here observes fields, so a
 * rebind happens only after a setter or invalidateAll.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.user.ui.walletDetail.WalletDetailListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binding of fragment_wallet_detail: the back command, the records through the adapter, and refresh
 * and load more on the refresh layout.
 */
public class WalletDetailFragmentBindingImpl extends WalletDetailFragmentBinding {

    // views
    public final LinearLayout mboundView0;
    public final TextView backView;
    public final RecyclerView recyclerView;

    /** Bits: 0x1 adapter, 0x2 viewModel, 0x4 full refresh. */
    public long dirtyFlags = -1L;

    public WalletDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects 4 views into the array: index 0 is the root layout, 1 the back
        // view, 2 the refresh layout and 3 the RecyclerView.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, null));
    }

    public WalletDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // No observable fields are read: the list is watched by the adapter itself.
        super(bindingComponent, view, 0
                , (TwinklingRefreshLayout) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.backView = (TextView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[3];
        this.mboundView0.setTag(null);
        this.backView.setTag(null);
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the initial -1 with 0x4, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void executeBindings() {
        long dirtyFlagsVal;
        // The flags are taken and cleared under the lock, so a setter called while bindings run
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlagsVal = dirtyFlags;
            dirtyFlags = 0;
        }
        RecyclerAdapter adapterVal = mAdapter;
        WalletDetailListViewModel viewModelVal = mViewModel;
        BindingCommand backCommandVal = null;
        BindingCommand refreshCommandVal = null;
        BindingCommand loadMoreCommandVal = null;
        ItemBinding itemBindingVal = null;
        ObservableList itemsVal = null;
        // With no view model every value stays null, and the commands are still passed on as null
        // under bits 0x6.
        if (viewModelVal != null) {
            backCommandVal = viewModelVal.backCommand;
            refreshCommandVal = viewModelVal.refreshCommand;
            loadMoreCommandVal = viewModelVal.loadMoreCommand;
            itemBindingVal = viewModelVal.itemBinding;
            itemsVal = viewModelVal.items;
        }

        // 0x6 = viewModel changed or full refresh.
        if ((dirtyFlagsVal & 0x6L) != 0) {
            BindingCommandAdapter.onClickCommand(this.backView, backCommandVal, false);
            BindingCommandAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, refreshCommandVal, loadMoreCommandVal);
        }

        // The adapter, item binding and list go to the RecyclerView together.
        if ((dirtyFlagsVal & 0x7L) != 0 && itemBindingVal != null) {
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBindingVal, itemsVal, adapterVal, null, null, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending 0x1 or 0x2 is dropped. That is harmless
            // because 0x4 alone passes both masks.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted, and it is routed to setViewModel. The adapter has no id
        // here and must go through setAdapter.
        if (3 == variableId) {
            setViewModel((WalletDetailListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(RecyclerAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(WalletDetailListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
}
