/*
 * Shows a carousel of advertisement images passed in through the launching Intent, and sends each
 * tap to a destination chosen from the tapped ad's link. initData reads the AdvEntity list and
 * builds a matching list of image URLs for the adapter. It then registers a click listener that
 * looks the ad up again by position in the same list. The view model comes from ViewModelFactory,
 * and the layout is activity_banner.
 */
package com.jalvivio.user.ui.banner;

import android.os.Bundle;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalvivio.user.entity.AdvEntity;
import com.jalvivio.user.ui.cycling.CyclingFragment;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import unnamed.ActivityBannerBinding;
import unnamed.ViewModelFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import androidx.lifecycle.ViewModelProviders;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import unnamed.Utils;

public class BannerActivity extends BaseActivity<ActivityBannerBinding, BannerViewModel> {
    /**
     * Filled from the "Banner" extra. It stays null when the Intent carries no extras, and then
     * initData sets nothing up.
     */
    public List<AdvEntity> list;

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            list = bundle.getParcelableArrayList("Banner");
        }
        // A missing or empty list leaves the banner with no adapter and no click listener.
        if (null != list && list.size() > 0) {

            // Built in the same order as list, so one adapter position indexes both lists. For
            // example, position 2 shows the third ad's image, and a tap there reads the third ad's
            // link.
            List<String> banners = new ArrayList<>();
            for (AdvEntity advEntity : list) {
                banners.add(advEntity.getAdvImage1x());
            }
            binding.banner.setAdapter(new BannerImageAdapter<String>(banners) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    // Loads each URL into the holder's image view with corners rounded at a radius
                    // of 30 pixels.
                    Glide.with(holder.itemView)
                            .load(data)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                            .into(holder.imageView);

                    Log.i("测试的banner", data + "");
                }
            });
            binding.banner.setOnBannerListener(new OnBannerListener<Object>() {
                @Override
                public void OnBannerClick(Object data, int position) {
                   //具体跳转，这里只做了简单实现

                    String advLink = list.get(position).getAdvLink();
                    // Checked first, so any link containing "http" opens the web view even if it
                    // would also match a later value. The URL goes under the "url" key with an
                    // empty title. A link that matches no branch does nothing on tap.
                    if (advLink.contains("http")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", advLink);
                        bundle.putString("title", "");
                        startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
                    } else if (advLink.equals("LINK_BICYCLE_CARD")) {
                        startContainerActivity(CyclingFragment.class.getCanonicalName());

                    } else if (advLink.equals("miniProgram")) {
                        // Builds a WeChat API handle and sends a launch request for the mini
                        // program with the fixed user name and page path set below.
                        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getContext(), "YOUR_WECHAT_APP_ID");

                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                        req.path = "pages/index?jkChannel=BL00000085050043N02&jkSubChannel=BL00000303050043N02";
                        ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    }
                }
            });
        }


    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public BannerViewModel initViewModel() {
        ViewModelFactory factory = ViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(BannerViewModel.class);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_banner;
    }

    @Override
    public void initParam() {

    }

    @Override
    public int initVariableId() {
        // The same value 3 is passed to ItemBinding.of in BannerViewModel.
        return 3;
    }

}
