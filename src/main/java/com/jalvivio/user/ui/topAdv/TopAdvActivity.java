/*
 * Shows one ad from a list passed in the intent extras, at the index given by thisSelect, and
 * makes the user tick a consent box before moving on. Each step finishes this instance and starts
 * a fresh one with the same list and the index plus one, until the last ad, where it just
 * finishes. Tapping the image opens the ad's link in WebViewFragment when the link contains http.
 * The back key is kept from its default handling.
 */
package com.jalvivio.user.ui.topAdv;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;

import com.jalvivio.user.entity.AdvEntity;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import unnamed.ActivityTopAdvBinding;
import unnamed.ToastUtils;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class TopAdvActivity extends BaseActivity<ActivityTopAdvBinding, TopAdvViewModel> {

    public int thisSelect = 0;//当前是第几个广告
    public List<AdvEntity> list;
    public AdvEntity thisAdv;
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_top_adv;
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
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            list = extras.getParcelableArrayList("TopAdv");
            // getInt yields 0 when the key is absent, so the first ad is shown by default; the
            // index must be below the list size or list.get throws.
            thisSelect = extras.getInt("thisSelect");
        }
        if (list != null && list.size() > 0) {
            thisAdv = list.get(thisSelect);
            viewModel.currentAdv.set(thisAdv);
        }

        binding.advImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String goUrl = thisAdv.getAdvLink();
                if (goUrl.contains("http")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", goUrl);
                    bundle.putString("title", "");
                    startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
                }
            }
        });

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.agreeCheckBox.isChecked()) {
                    // Example: with three ads, index 2 is the last one and only closes the screen,
                    // while index 0 or 1 launches the next ad.
                    if (thisSelect == list.size() - 1) {
                        finish();
                    } else {
                        finish();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("TopAdv", (ArrayList<? extends Parcelable>) list);
                        bundle.putInt("thisSelect", thisSelect + 1);
                        startActivity(TopAdvActivity.class, bundle);
                    }

                }else{
                    ToastUtils.showShort("您需同意才能正确用车");
                }
            }
        });


    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public TopAdvViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(TopAdvViewModel.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super.onKeyDown skips the activity's default
            // back-key handling on this screen.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }



}
