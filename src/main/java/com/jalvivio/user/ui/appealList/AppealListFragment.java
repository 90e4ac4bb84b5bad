/*
 * Shows a paged list of appeals for one order. initData copies orderSn from the arguments into the
 * view model, binds a RecyclerAdapter and asks for the first page. The observers then react to the
 * view model's single-shot events: a refresh event stops the pull-to-refresh animation and shows
 * or hides the no-data view, and a load-more event stops the load-more animation.
 */
package com.jalvivio.user.ui.appealList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xycx.user.R;

import unnamed.RecyclerAdapter;
import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentAppealListBinding;
import androidx.lifecycle.Observer;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class AppealListFragment extends BaseFragmentWithViewModel<FragmentAppealListBinding, AppealListViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_appeal_list;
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
        Bundle bundle = getArguments();
        if (bundle != null) {//判断是否有传递过来的数据
            // This must be set before requestAppeals below, which sends orderSn as a request
            // parameter. A missing key gives an empty string, not null.
            viewModel.orderSn = bundle.getString("orderSn","");
        }
        binding.setAdapter(new RecyclerAdapter());
        viewModel.requestAppeals();
    }

    @Override
    public AppealListViewModel initViewModel() {
        // A factory is needed because AppealListViewModel has no no-argument constructor; it takes
        // an Application and an AppRepository.
        return ViewModelProviders.of(this, ViewModelFactory.getInstance(requireActivity().getApplication())).get(AppealListViewModel.class);
    }


    @Override
    public void initViewObservable() {
        viewModel.uiEvents.refreshEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Runs on every refresh signal, error ones included. For example, a first request
                // that returns zero appeals leaves items at size 0, so the no-data view is shown.
                if (viewModel.items.size() == 0) {
                    viewModel.noDataViewModel.visibility.set(View.VISIBLE);
                } else {
                    viewModel.noDataViewModel.visibility.set(View.GONE);
                }
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.uiEvents.loadMoreEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Only ends the load-more indicator; the no-data view is not re-evaluated here.
                binding.refreshLayout.finishLoadmore();
            }
        });
    }
}
