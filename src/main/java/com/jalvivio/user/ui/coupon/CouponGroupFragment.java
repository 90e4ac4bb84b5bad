/*
 * Supplies the two coupon tabs to BasePagerFragment: list pages built for type "0" and "1", and
 * their titles. pagerFragment and pagerTitleString are matched by index, so both lists must keep
 * the same order and length.
 */
package com.jalvivio.user.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvivio.user.ui.base.fragment.BasePagerFragment;
import com.xycx.user.R;

import java.util.ArrayList;
import java.util.List;

public class CouponGroupFragment extends BasePagerFragment {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_base_pager;
    }

    @Override
    public void initParam() {
    }

    @Override
    public void initData() {
        super.initData();

    }
    

    @Override
    public List<Fragment> pagerFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // Type "0" gives the usable list; any other value, here "1", gives the expired list.
        fragments.add(new CouponListFragment("0"));
        fragments.add(new CouponListFragment("1"));

        return fragments;
    }

    @Override
    public List<String> pagerTitleString() {
        List<String> title = new ArrayList<>();
        title.add("可用");
        title.add("历史");

        return title;
    }

   
}
