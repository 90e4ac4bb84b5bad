// Stand-in for the JShare SDK (JiGuang): the QQ platform's name.
package cn.jiguang.share.qqmodel;

public final class QQ {
    public static final String Name = "QQ";

    private QQ() {
    }
}
