package com.jalvivio.user.ui.base.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import unnamed.BaseFragmentWithViewModel;
import unnamed.FragmentBasePagerBinding;

/**
 * A screen of tabs over pages: pagerFragment() are the pages and pagerTitleString() their titles, in
 * the same order. Subclasses give the layout (fragment_base_pager) and call super.initData().
 */
public abstract class BasePagerFragment extends BaseFragmentWithViewModel<FragmentBasePagerBinding, BaseViewModel> {

    public abstract List<Fragment> pagerFragment();

    public abstract List<String> pagerTitleString();

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public BaseViewModel initViewModel() {
        return ViewModelProviders.of(this).get(BaseViewModel.class);
    }

    @Override
    public void initData() {
        List<Fragment> fragments = pagerFragment();
        List<String> titles = pagerTitleString();
        // Pages already restored by the child fragment manager are found by their tags and kept.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    public void setTitle(String title) {
        binding.titleBar.setText(title);
    }
}
