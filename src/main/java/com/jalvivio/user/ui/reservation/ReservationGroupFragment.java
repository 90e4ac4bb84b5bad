/*
 * Hosts two reservation lists in the base pager, one ReservationListFragment per tab, built by
 * pagerFragment and labelled by pagerTitleString in the same order. initData sets the page title
 * and stretches the tab strip with a custom selected-tab indicator. Each list fragment carries its
 * own type, which decides the request its view model sends.
 */
package com.jalvivio.user.ui.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvivio.user.ui.base.fragment.BasePagerFragment;
import com.xycx.user.R;

import java.util.ArrayList;
import java.util.List;

public class ReservationGroupFragment extends BasePagerFragment {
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
        setTitle("预约记录");
        // Stretches the tab layout to the parent's width.
        binding.tabLayout.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
        binding.tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.mipmap.cssss));

    }

    @Override
    public List<Fragment> pagerFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Order must match pagerTitleString(). Type "0" loads through requestBatteryReservations, and
        // any other type through requestShiftReservations.
        fragmentList.add(new ReservationListFragment("0"));
        fragmentList.add(new ReservationListFragment("1"));
        return fragmentList;
    }

    @Override
    public List<String> pagerTitleString() {
        // Titles pair with pagerFragment by index: the first label sits over the type "0" list and
        // the second over type "1".
        List<String> pageTitleList = new ArrayList<>();
        pageTitleList.add("预约换电");
        pageTitleList.add("预约用车");
        return pageTitleList;
    }
}
