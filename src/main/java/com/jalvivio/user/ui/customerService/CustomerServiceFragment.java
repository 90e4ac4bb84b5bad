/*
 * Drives the customer-service screen. initData restores the cached user, asks the view model for
 * the question list, creates the chat SDK helper and wires the online-service button. onResume
 * reloads the last order each time the page becomes visible. Opening the chat needs storage
 * permission: toService checks it and, if it is missing, shows a dialog whose confirm button
 * requests it, and initSdk runs only once it is granted. initViewObservable turns the view model's
 * dial and message events into a dialer intent and a dialog.
 */
package com.jalvivio.user.ui.customerService;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hjq.gson.factory.GsonFactory;
import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback;
import com.moor.imkf.requesturl.RequestUrl;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalvivio.user.entity.UserEntity;
import com.xycx.user.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppCache;
import unnamed.BaseFragmentWithViewModel;
import unnamed.CustomerServiceBindingBase;
import unnamed.MessageDialog;
import androidx.lifecycle.Observer;
import unnamed.RecyclerAdapter;
import unnamed.ToastUtils;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;

public class CustomerServiceFragment extends BaseFragmentWithViewModel<CustomerServiceBindingBase, CustomerServiceViewModel> {
    /**
     * Created in initKfHelper during initData; initSdk and setOtherParams both use it, so neither
     * may run before initData.
     */
    public KfStartHelper helper;//七陌初始化sdk的类
    public final String accessId = "YOUR_ACCESS_ID";
    /**
     * Both defaults are overwritten in initSdk with the user's mobile number before the chat
     * starts.
     */
    public String userName = "测试";//当前用户名（可传入参数）；
    public String userId = "123";//当前用户Id（可传入参数）；

    private void initKfHelper() {
        helper = new KfStartHelper(getActivity());
        // Sets the SDK's request base while the helper is built, ahead of any initSdkChat call
        // made later from a click.
        RequestUrl.setRequestBasic(RequestUrl.ALIYUN_REQUEST);
    }


    private void initSdk(KfStartHelper helper) {
        // The extra parameters are set on the helper before initSdkChat, so they are in place when
        // the chat session starts.
        setOtherParams();
        //初始化七陌sdk
        userName = viewModel.userInfo.get().getMobile();
        userId = viewModel.userInfo.get().getMobile();
        helper.initSdkChat(accessId, userName, userId);
    }


    public void permissionsDialog() {
        new MessageDialog.Builder(getActivity())
                .setTitle("权限申请")
                .setMessage("为了在线客服能发送图片，需要您授予访问存储权限")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Runs only after the user confirms; cancelling just closes the dialog and
                        // the chat is not opened.
                        PermissionXUtil.checkPermission(getActivity(), new OnRequestCallback() {
                            @Override
                            public void requestSuccess() {
                                // initSdk is reached only from a granted request, so a denial
                                // leaves the chat unopened.
                                initSdk(helper);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }).create(R.layout.custom_dialog_layout).show();
    }

    /*
     * 设置其他参数信息
     */
    private void setOtherParams() {
        try {
            JSONObject otherParams = new JSONObject();
            otherParams.put("app", "Android");
            // Joins the two cached coordinate strings with a comma, e.g. "30.1" and "120.2" give
            // "30.1,120.2".
            otherParams.put("latlng", AppCache.getInstance().getString("lat") + "," + AppCache.getInstance().getString("lng"));

            JSONObject bindObj = new JSONObject();
            helper.setUserOtherParams(otherParams, true, bindObj);
        } catch (JSONException e) {
            // The failure is only printed; initSdk still goes on to initSdkChat, just without
            // these parameters.
            e.printStackTrace();
        }
    }


    @Override
    public void initParam() {
    }

    @Override
    public void initData() {
        // The button starts hidden; its click listener is still attached below.
        binding.onlineService.setVisibility(View.GONE);
        binding.setAdapter(new RecyclerAdapter<>());
        if (viewModel.isLogin()) {
            // The cached "userInfo" JSON is parsed only when logged in, so for a guest userInfo
            // stays empty.
            UserEntity.DataBean dataBean = GsonFactory.getSingletonGson().fromJson(AppCache.getInstance().getString("userInfo"), UserEntity.DataBean.class);
            viewModel.userInfo.set(dataBean);
        }
        viewModel.requestList();
        // The helper is built here, before any click can reach initSdk through the listener below.
        initKfHelper();
        viewModel.initData();
        binding.onlineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards initSdk, which reads the mobile number from userInfo.
                if (!viewModel.isLogin()) {
                    ToastUtils.showShort("请先登录");
                    return;
                }
                toService();
            }
        });
    }

    public void toService() {
        RxPermissions checker = new RxPermissions(requireActivity());
        // RxPermissions is used only to check; the request itself goes through PermissionXUtil in
        // permissionsDialog.
        if (!checker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsDialog();
        } else {
            initSdk(helper);
        }

    }




    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //启动拨号页面
        viewModel.dialPhoneEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String phone) {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does
                // not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });

        viewModel.messageEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Each message value opens its own dialog with a single dismiss button.
                new MessageDialog.Builder(getActivity())
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create(R.layout.custom_dialog_layout).show();

            }
        });

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_customer_service;
    }


    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public CustomerServiceViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
        // Scoped to this fragment; the factory is needed because the view model's constructor
        // takes a repository.
        return ViewModelProviders.of(this, factory).get(CustomerServiceViewModel.class);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, e.g. after returning from the trace or appeal pages, so the order
        // card shows the latest state.
        viewModel.requestLastOrder();
    }


}
