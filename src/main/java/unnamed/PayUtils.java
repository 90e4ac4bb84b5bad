package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * WeChat Pay and Alipay: whether their apps are installed, and handing them a payment order. The
 * WeChat result comes back through WXPayEntryActivity; the Alipay result is posted as AliPayResult
 * on RxBus.
 */
public final class PayUtils {
    /** The app's WeChat app id; WXPayEntryActivity answers for it. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private PayUtils() {
    }

    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /** Sends the server's WeChat order (appid, partnerid, prepayid, package, noncestr, timestamp, sign) to WeChat. */
    public static void wxPay(Map<String, String> payData) {
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getContext(), WX_APP_ID);
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = payData.get("appid");
        req.partnerId = payData.get("partnerid");
        req.prepayId = payData.get("prepayid");
        req.packageValue = payData.get("package");
        req.nonceStr = payData.get("noncestr");
        req.timeStamp = payData.get("timestamp");
        req.sign = payData.get("sign");
        api.sendReq(req);
    }

    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Pays the signed order through Alipay off the main thread and posts the result as AliPayResult. */
    public static void zfbPay(Activity activity, String signData) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(signData, true);
            RxBus.getDefault().post(new AliPayResult(result));
        }).start();
    }
}
