/*
 * Entry screen that shows a consent dialog on first launch and otherwise goes straight on to the
 * map screen. initData puts the document addresses into AppCache, then checks the cached
 * IS_AGREEMENT flag. If it is unset, initDialog fills the dialog with clickable links and wires
 * its buttons. If it is set, toMain starts the SDKs and opens MapActivity after a delay. initSdk
 * runs only once consent is on record, and each route that opens MapActivity also finishes this
 * activity, so pressing back does not return to it.
 */
package com.jalvivio.user.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.tencent.bugly.idasc.Bugly;
import com.jalvivio.user.ui.map.MapActivity;
import com.jalvivio.user.ui.webView.WebViewFragment;
import com.xycx.user.R;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseApplication;

import org.json.JSONObject;

import unnamed.AppCache;
import unnamed.ActivityLoginBinding;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {

    @Override
    public void initData() {
        super.initData();
        binding.mainLayout.setVisibility(View.VISIBLE);
        // The keys put here are read by the span classes below and by NewLoginViewModel's
        // agreement commands, so they must be in AppCache before either runs. They are rewritten
        // on every launch.
        AppCache.getInstance().put("PROTOCOL_USER_AGREEMENT", "https://static.app-docs.example/operate/document/user-agreement");
        AppCache.getInstance().put("PROTOCOL_PRIVACY_POLICY","https://static.app-docs.example/operate/document/privacy-policy") ;
        AppCache.getInstance().put("PROTOCOL_RECHARGE_AGREEMENT", "https://static.app-docs.example/operate/document/recharge-agreement");
        AppCache.getInstance().put("PROTOCOL_DEPOSIT_DESCRIPTION", "https://static.app-docs.example/operate/document/deposit-description");
        AppCache.getInstance().put("PROTOCOL_DEPOSIT_CARD", "https://static.app-docs.example/operate/document/deposit-card");
        AppCache.getInstance().put("PROTOCOL_BICYCLE_CARD", "https://static.app-docs.example/operate/document/bicycle-card");
        AppCache.getInstance().put("PROTOCOL_CLOSE_LOCK", "https://static.app-docs.example/operate/document/close-lock");
        AppCache.getInstance().put("PROTOCOL_JOIN_US", "https://static.app-docs.example/operate/document/join-us");
        AppCache.getInstance().put("PROTOCOL_INTEGRAL", "https://static.app-docs.example/operate/document/integral");

        // The flag defaults to false, so a fresh install, or one whose cache was cleared, shows
        // the dialog.
        if (!AppCache.getInstance().getBoolean("IS_AGREEMENT",false)){
            initDialog();
            binding.agreementDialogLayout.setVisibility(View.VISIBLE);
        }else {
            binding.agreementDialogLayout.setVisibility(View.GONE);
            toMain();
        }

    }

    /**
     * Link over the user-agreement text in the dialog. A tap opens WebViewFragment in the
     * container activity with the cached address and a title, and falls back to an empty address
     * if the key is missing.
     */
    public class UserAgreementSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_USER_AGREEMENT",""));
            bundle.putString("title", "用户协议");
            viewModel.startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super runs first so the rest of the default link styling still applies. The
            // overrides then make the link red with no underline.
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }
    }
    /**
     * Works like UserAgreementSpan, but for the privacy-policy address.
     */
    public class PrivacyPolicySpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppCache.getInstance().getString("PROTOCOL_PRIVACY_POLICY",""));
            bundle.putString("title", "隐私政策");
            viewModel.startContainerActivity(WebViewFragment.class.getCanonicalName(), bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Called only after consent is recorded, from the agree button or from toMain, so none of
     * these SDKs start before the user has agreed.
     */
    private void initSdk(){
        // The push setup is skipped when the cached JPush flag is true. That includes storing the
        // registration ID under registrationID, which NewLoginViewModel sends with its login
        // request.
        if (!AppCache.getInstance().getBoolean("JPush",false)){
            JCollectionAuth.setAuth(this,true);
            JCoreInterface.setWakeEnable(this,false);
            JCollectionAuth.enableAutoWakeup(this, false);
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            JPushInterface.setSmartPushEnable(this, false);
            String registrationID = JPushInterface.getRegistrationID(this);
            AppCache.getInstance().put("registrationID", registrationID);
        }

        JVerificationInterface.setDebugMode(true);
        // The start time is captured so the init callback can log how many milliseconds
        // initialisation took.
        long startTime = System.currentTimeMillis();
        JVerificationInterface.init(this, new  RequestCallback<String>(){
            @Override
            public void onResult(int code, String result) {
                Log.d("MyApp", "[init] code = " + code + " result = " + result + " consists = " + (System.currentTimeMillis() - startTime));
            }
        });

        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(LoginActivity.this);
        Log.d("MyApp", ""+verifyEnable);
        JShareInterface.init(this);

        // Pre-fetches the number for one-tap login with a 5000 ms timeout. The result is only
        // logged.
        JVerificationInterface.preLogin(LoginActivity.this, 5000, new PreLoginListener() {
            @Override
            public void onResult(final int code, final String message, JSONObject other) {
                Log.d("极光预取号", "[" + code + "]message=" + message + "其他" + other.toString());
            }
        });

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //地图隐私协议
        MapsInitializer.updatePrivacyShow(this,true,true);
        // Records, for the map SDK here and the navigation SDK below, that the privacy notice was
        // shown and accepted. This happens before MapActivity, which each caller of initSdk starts
        // next.
        MapsInitializer.updatePrivacyAgree(this,true);
        //导航隐私协议
        NaviSetting.updatePrivacyShow(this,true,true);
        NaviSetting.updatePrivacyAgree(this,true);
    }

    public void initDialog(){
        binding.dialogTitle.setText("欢迎使用易行");
        String content = "在使用我们的服务前，请您阅读「用户协议」和「隐私政策」的全部内容，了解您个人信息的使用情况与自主选择的权利。我们将严格按照协议指引为您提供服务。";
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);

//设置Click事件
        spannable.setSpan(new UserAgreementSpan(), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With the span above: offsets count characters of content, so 14 to 20 covers 「用户协议」 with
        // its brackets and 21 to 27 covers 「隐私政策」. They must be recomputed whenever the text
        // changes.
        spannable.setSpan(new PrivacyPolicySpan(), 21, 27, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置点击后的颜色为透明，否则会一直出现高亮
        binding.dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.dialogContent.setHighlightColor(BaseApplication.getInstance().getResources().getColor(R.color.transparent));
        binding.dialogContent.setText(spannable);

        binding.disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving consent, so the dialog comes back on the next launch and
                // no SDK is started.
                finish();
            }
        });
        binding.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is saved before initSdk, so the next launch takes the toMain path
                // instead of showing the dialog.
                AppCache.getInstance().put("IS_AGREEMENT",true);
                // Same order as toMain: SDKs first, then MapActivity, then finish, but without
                // toMain's one-second delay.
                initSdk();
                startActivity(new Intent(LoginActivity.this, MapActivity.class));
                finish();
            }
        });
    }

    /**
     * 初始化root视图id
     *
     * @return 布局layout的id
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying request code 999 closes this screen as well; other codes are ignored.
        if (requestCode == 999) {
            finish();
        }
    }

    /**
     * Used when consent is already saved. It starts the SDKs at once, then after 1000 ms posts to
     * the main thread's Handler to open MapActivity and finish, so the layout stays visible for
     * about a second.
     */
    public void toMain(){
        initSdk();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoginActivity.this, MapActivity.class));
                finish();
            }
        },1000);
    }

}
