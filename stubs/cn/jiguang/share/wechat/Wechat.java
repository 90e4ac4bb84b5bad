// Stand-in for the JShare SDK (JiGuang): the WeChat platform's name.
package cn.jiguang.share.wechat;

public final class Wechat {
    public static final String Name = "Wechat";

    private Wechat() {
    }
}
