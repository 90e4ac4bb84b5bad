// Stand-in for the JShare SDK (JiGuang): a share platform, named as its Name constant (QQ, Wechat ...).
package cn.jiguang.share.android.api;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
