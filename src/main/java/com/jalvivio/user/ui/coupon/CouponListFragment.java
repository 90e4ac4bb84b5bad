/*
 * Shows one coupon list page whose kind comes from the type string. The type travels in the
 * fragment arguments, is read back in initParam and is copied to the view model in initData before
 * the first request. The view model's refresh and load-more events are turned into indicator and
 * empty-view updates.
 */
package com.jalvivio.user.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xycx.user.R;

import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentCouponListBinding;
import androidx.lifecycle.Observer;
import unnamed.RecyclerAdapter;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class CouponListFragment extends BaseFragmentWithViewModel<FragmentCouponListBinding, CouponListViewModel> {
    public String type = "0";

    /**
     * Used when the fragment is re-created; initParam takes type back from the arguments.
     */
    public CouponListFragment() {
    }

    public CouponListFragment(String type) {
        this.type = type;
        // Stored under the key "type" for initParam to read back.
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_coupon_list;
    }

    //ViewModel的id
    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initParam() {
        // The field's current value is the default, so missing arguments or a missing key leave it
        // unchanged.
        if (getArguments() != null) type = getArguments().getString("type", type);
    }

    @Override
    public void initData() {
        // Set before requestCoupon, which picks the usable or expired list from it.
        viewModel.type = type;
        // 设置adapter
        binding.setAdapter(new RecyclerAdapter<>());
        viewModel.requestCoupon();

    }



    @Override
    public void initViewObservable() {
        viewModel.events.refreshEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishRefreshing();
                // The empty view is shown only when the list is still empty once a refresh event
                // arrives, whether the first page loaded or failed.
                if (viewModel.coupons.size() == 0) {
                    viewModel.noDataViewModel.visibility.set(View.VISIBLE);
                } else {
                    viewModel.noDataViewModel.visibility.set(View.GONE);
                }
            }
        });
        viewModel.events.loadMoreEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public CouponListViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        // Scoped to this fragment, so the two tab pages each keep their own view model and list.
        return ViewModelProviders.of(this, factory).get(CouponListViewModel.class);
    }

}
