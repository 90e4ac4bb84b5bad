/*
 * Shows a paged, pull-to-refresh list of trips backed by StrokeListViewModel. On creation the
 * adapter is bound and the first page is requested. The view model then signals through its
 * refresh and load-more events. This fragment answers each by stopping the matching indicator and,
 * after a refresh, showing or hiding the empty-data view. Tapping an item opens TraceFragment in a
 * container activity and passes the item's order number under orderSn.
 */
package com.jalvivio.user.ui.strokeList.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jalvivio.user.ui.strokeList.viewmodel.StrokeListViewModel;
import com.jalvivio.user.ui.trace.TraceFragment;
import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentStrokeListBinding;
import androidx.lifecycle.Observer;
import unnamed.RecyclerAdapter;
import unnamed.StrokeItemViewModel;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class StrokeListFragment extends BaseFragmentWithViewModel<FragmentStrokeListBinding, StrokeListViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_stroke_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initData() {
        binding.setAdapter(new RecyclerAdapter<StrokeItemViewModel>());

        // Starts loading right away; page starts at 1 in the view model, so this first request is
        // treated as a refresh when it ends.
        viewModel.requestNetWork();

    }

    @Override
    public void initViewObservable() {
        //刷新结束
        viewModel.uiEvents.finishRefreshEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
                // Checked only on the refresh path: refreshCommand clears tripItems before
                // reloading, so an empty first page shows the no-data view and any loaded items
                // hide it.
                if (viewModel.tripItems.size() == 0) {
                    viewModel.noDataViewModel.visibility.set(View.VISIBLE);
                } else {
                    viewModel.noDataViewModel.visibility.set(View.GONE);
                }
            }
        });
        //加载更多结束
        viewModel.uiEvents.finishLoadmoreEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        viewModel.itemClickEvent.observe(this, new Observer<StrokeItemViewModel>() {
            @Override
            public void onChanged(@Nullable StrokeItemViewModel model) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", model.entity.get().getOrderSn());
                viewModel.startContainerActivity(TraceFragment.class.getCanonicalName(), bundle);
            }
        });


    }

    @Override
    public StrokeListViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(StrokeListViewModel.class);
    }

}
