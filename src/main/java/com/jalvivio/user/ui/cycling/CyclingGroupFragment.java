package com.jalvivio.user.ui.cycling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvivio.user.ui.purchasedCycling.PurchasedCyclingFragment;
import com.xycx.user.R;

/** Cycling cards: a pager of the cards on offer and the cards bought, with a tab for each. */
public class CyclingGroupFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cycling_group, container, false);
        ViewPager pager = root.findViewById(R.id.view_pager);
        TextView[] tabs = {root.findViewById(R.id.tab_cycling), root.findViewById(R.id.tab_purchased)};
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new CyclingFragment() : new PurchasedCyclingFragment();
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                }
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            int page = i;
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(page));
        }
        tabs[0].setSelected(true);
        return root;
    }
}
