/*
 * Declares an abstract data binding for the fragment_wallet_detail layout, holding its refresh
 * layout plus an adapter and a view model whose setters a subclass supplies. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id. The short forms pass DataBindingUtil.getDefaultComponent() as the binding component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalvivio.user.ui.walletDetail.WalletDetailListViewModel;
import com.xycx.user.R;

public abstract class WalletDetailFragmentBinding extends ViewDataBinding {
    public final TwinklingRefreshLayout refreshLayout;
    /**
     * The getters return these fields, and the abstract setters are where a subclass stores new
     * values.
     */
    public RecyclerAdapter mAdapter;
    public WalletDetailListViewModel mViewModel;

    /**
     * _localFieldCount is passed on to ViewDataBinding as the number of observed local fields.
     */
    public WalletDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
    }

    public abstract void setAdapter(RecyclerAdapter adapter);

    public RecyclerAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setViewModel(WalletDetailListViewModel viewModel);

    public WalletDetailListViewModel getViewModel() {
        return mViewModel;
    }

    public static WalletDetailFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WalletDetailFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static WalletDetailFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WalletDetailFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        // The cast holds only when the binding created for this layout is of this type; otherwise
        // a ClassCastException results.
        return (WalletDetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallet_detail, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static WalletDetailFragmentBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // Inflates without a parent, so the new root is not attached to any view group.
        return (WalletDetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallet_detail, null, false, bindingComponent);
    }

    @Deprecated
    public static WalletDetailFragmentBinding bind(View view,
            Object bindingComponent) {
        return (WalletDetailFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_wallet_detail);
    }
}
