/*
 * Shows a paged list of info items in a pull-to-refresh layout. initData gives the binding an
 * adapter and asks the view model for the first page. Two view-model events then stop the matching
 * spinner, and after a refresh the no-data view is shown or hidden depending on whether the list
 * is empty.
 */
package com.jalvivio.user.ui.myInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentInfoListBinding;
import androidx.lifecycle.Observer;
import unnamed.RecyclerAdapter;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

import android.view.View;

public class InfoListFragment extends BaseFragmentWithViewModel<FragmentInfoListBinding, InfoListViewModel> {
    @Override
    public void initParam() {

    }

    @Override
    public void initData() {
        // A new adapter goes to the binding before the first request, and that request runs with
        // page 1, so its result arrives through refreshEvent.
        binding.setAdapter(new RecyclerAdapter<>());
        viewModel.requestNetWork();
    }

    @Override
    public void initViewObservable() {
        // refreshEvent fires for page-1 results, whether they succeed or fail; the empty check
        // covers both, so a failed first load with no items also shows the no-data view.
        viewModel.uiEvents.refreshEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
                if (viewModel.items.size() == 0) {
                    viewModel.noData.visibility.set(View.VISIBLE);
                } else {
                    viewModel.noData.visibility.set(View.GONE);
                }
            }
        });
        // Load-more only stops its spinner and leaves the no-data view as it was.
        viewModel.uiEvents.loadMoreEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_info_list;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public InfoListViewModel initViewModel() {
        // A factory is needed because InfoListViewModel has no no-argument constructor; it takes
        // an Application and an AppRepository.
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(InfoListViewModel.class);
    }
}
