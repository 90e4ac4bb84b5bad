// Stand-in for the JShare SDK (JiGuang): the WeChat Moments platform's name.
package cn.jiguang.share.wechat;

public final class WechatMoments {
    public static final String Name = "WechatMoments";

    private WechatMoments() {
    }
}
