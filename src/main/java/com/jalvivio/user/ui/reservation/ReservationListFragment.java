/*
 * Shows one paged reservation list whose kind is fixed by type, backed by a
 * ReservationListViewModel from the shared ViewModelFactory. initData copies type into the view
 * model and binds an empty adapter, and the view model then loads on each resume, on
 * pull-to-refresh and on load-more. Observers on the view model's refresh and load-more events
 * stop the matching refreshLayout spinner, and after a refresh they show the no-data view when the
 * list is empty.
 */
package com.jalvivio.user.ui.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentReservationListBinding;
import androidx.lifecycle.Observer;
import unnamed.RecyclerAdapter;
import unnamed.ReservationItemViewModel;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class ReservationListFragment extends BaseFragmentWithViewModel<FragmentReservationListBinding, ReservationListViewModel> {
    /**
     * Defaults to "0", so a fragment built without arguments loads the first kind of list.
     */
    public String type = "0";

    /**
     * Used when the fragment is re-created; initParam takes type back from the arguments.
     */
    public ReservationListFragment() {
    }

    public ReservationListFragment(String type) {
        this.type = type;
        // Mirrors type into the arguments, which Android keeps when it re-creates the fragment
        // through the no-argument constructor.
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_reservation_list;
    }

    @Override
    public void initParam() {
        // Keeps the current value when the key is absent, so an empty arguments bundle leaves type
        // at "0".
        if (getArguments() != null) type = getArguments().getString("type", type);
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public ReservationListViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(ReservationListViewModel.class);
    }

    @Override
    public void initData() {
        // Set before any request, since requestReservations branches on it.
        viewModel.type = type;
        binding.setAdapter(new RecyclerAdapter<ReservationItemViewModel>());
    }

    @Override
    public void initViewObservable() {
        viewModel.uiEvents.refreshEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Runs after both a successful and a failed first page, so the no-data view also
                // appears when a failed first load leaves items empty.
                binding.refreshLayout.finishRefreshing();
                if (viewModel.items.size() == 0) {
                    viewModel.noDataViewModel.visibility.set(View.VISIBLE);
                } else {
                    viewModel.noDataViewModel.visibility.set(View.GONE);
                }
            }
        });

        viewModel.uiEvents.loadMoreEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen restarts at page 1 with an empty list, so items from an
        // earlier visit are dropped and the page counter is reset before the request reads it.
        viewModel.page = 1;
        viewModel.items.clear();
        viewModel.requestReservations();
    }
}
