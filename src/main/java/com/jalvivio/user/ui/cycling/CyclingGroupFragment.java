/*
 * Builds a two-page pager for the cycling cards. pagerFragment and pagerTitleString return lists
 * in the same order, so each title sits at the same index as its page. initData calls the base
 * setup first and then sets the screen title.
 */
package com.jalvivio.user.ui.cycling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvivio.user.ui.base.fragment.BasePagerFragment;
import com.jalvivio.user.ui.purchasedCycling.PurchasedCyclingFragment;
import com.xycx.user.R;

import java.util.ArrayList;
import java.util.List;

/** Cycling cards: a tab of the cards on offer and a tab of the cards bought. */
public class CyclingGroupFragment extends BasePagerFragment {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_base_pager;
    }

    @Override
    public void initData() {
        super.initData();
        setTitle("骑行卡");
    }

    @Override
    public List<Fragment> pagerFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // Index 0 is CyclingFragment under 骑行卡 and index 1 is PurchasedCyclingFragment under
        // 已购骑行卡, the same order as the titles below.
        fragments.add(new CyclingFragment());
        fragments.add(new PurchasedCyclingFragment());
        return fragments;
    }

    @Override
    public List<String> pagerTitleString() {
        List<String> titles = new ArrayList<>();
        titles.add("骑行卡");
        titles.add("已购骑行卡");
        return titles;
    }
}
