/*
 * Shows a paged points-detail list. It reads the points total from the fragment arguments into the
 * view model, attaches a RecyclerAdapter to the binding and asks for the first page. It then
 * watches the view model's refresh and load-more events and stops the matching spinner on
 * refreshLayout.
 */
package com.jalvivio.user.ui.integral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentIntegralListBinding;
import androidx.lifecycle.Observer;
import unnamed.RecyclerAdapter;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

/**
 * 积分明细列表
 */
public class IntegralListFragment extends BaseFragmentWithViewModel<FragmentIntegralListBinding, IntegralListViewModel> {


    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // A missing "integral" key sets the field to null, while no arguments at all leave the
        // view model's initial empty string.
        if (arguments != null)
            viewModel.integral.set(arguments.getString("integral"));
        binding.setAdapter(new RecyclerAdapter());
        // The view model's page counter starts at 1, so this first response ends with refreshDone.
        viewModel.requestNetWork();
    }

    @Override
    public void initViewObservable() {
        viewModel.events.refreshDone.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                //结束下拉刷新
                binding.refreshLayout.finishRefreshing();
            }
        });
        //上拉加载
        viewModel.events.loadMoreDone.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                //结束加载更多
                binding.refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_integral_list;
    }

    @Override
    public IntegralListViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        // The view model is scoped to this fragment, so its page counter and rows last as long as
        // the fragment's ViewModelStore.
        return ViewModelProviders.of(this, factory).get(IntegralListViewModel.class);
    }

    @Override
    public void initParam() {

    }
}
