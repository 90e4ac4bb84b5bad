/*
 * Sets the view model's visibility flag to GONE, loads the cached share image URL and requests
 * user info so the view model can hold the invite code. Each value posted to the view model's
 * shareType event builds one set of mini-program share parameters and hands them to the JShare
 * library: 1 goes to QQ, 2 to WeChat chat and 3 to WeChat Moments. The invite code is read from
 * the view model when the share runs, not when the screen opens.
 */
package com.jalvivio.user.ui.invite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.jalvivio.user.entity.CarEntity;
import com.xycx.user.R;

import java.util.HashMap;

import unnamed.AppCache;
import unnamed.BaseFragmentWithViewModel;
import unnamed.BitmapUtils;
import unnamed.FragmentInviteBinding;
import androidx.lifecycle.Observer;

/**
 * 邀请好友
 */
public class InviteFragment extends BaseFragmentWithViewModel<FragmentInviteBinding, InviteViewModel> {

    public CarEntity entity = new CarEntity();

    @Override
    public void initData() {
        viewModel.visibility.set(View.GONE);
        // With no cached SHARE_IMG, the default empty string is used.
        viewModel.shareImageUrl.set(AppCache.getInstance().getString("SHARE_IMG", ""));
        // Returns early when the user is not logged in, which leaves inviteCode at its initial
        // value.
        viewModel.requestUserInfo();
    }

    @Override
    public void initViewObservable() {
        viewModel.events.shareType.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer shareType) {
                // The launcher icon is decoded again on every share, sampled toward 250 by 250
                // pixels, and becomes the mini-program thumbnail.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.ic_launcher, 250, 250);
                // All share types use the same parameters and only the target platform differs.
                // The path query carries viewModel.inviteCode as it stands now, so a share made
                // before the user-info response arrives sends the initial value.
                ShareParams params = new ShareParams();
                //分享类型
                params.setShareType(10);
                //标题
                params.setTitle("欢迎使用相遇");
                //内容
                params.setText("欢迎使用相遇");
                //跳转链接
                params.setUrl("share_url");
                //是否使用带 shareTicket 的分享
                params.setMiniProgramWithShareTicket(false);
                //小程序跳转类型
                params.setMiniProgramType(0);
                //设置小程序默认图片
                params.setMiniProgramImageData(bitmap);
                //设置小程序路径
                params.setMiniProgramPath("/pages/index/index?invitationCode=" + viewModel.inviteCode);
                //设置原始ID
                params.setMiniProgramUserName("YOUR_MINI_PROGRAM_ID");
                // Values other than 1, 2 and 3 match no case, and nothing is shared.
                switch (shareType) {
                    case 1:
                        // The QQ listener callbacks are empty, so the result is not reported.
                        JShareInterface.share(QQ.Name, params, new PlatActionListener() {

                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                            }

                            @Override
                            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int action) {

                            }
                        });
                        break;
                    case 2:
                        // Only the WeChat chat listener logs its outcome, with the platform and
                        // action code.
                        JShareInterface.share(Wechat.Name, params, new PlatActionListener() {

                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                                Log.i("分享", platform.toString() + "状态" + action + "map的" + hashMap);

                            }

                            @Override
                            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                                Log.i("分享1", platform.toString() + "状态" + action + "信息" + throwable.getMessage());
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                                Log.i("分享2", platform.toString() + "状态" + action);
                            }
                        });
                        break;
                    case 3:
                        // As with QQ, completion, error and cancel are all ignored here.
                        JShareInterface.share(WechatMoments.Name, params, new PlatActionListener() {

                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                            }

                            @Override
                            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(Platform platform, int action) {

                            }
                        });
                        break;
                }
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_invite;
    }

    @Override
    public void initParam() {
    }

}
