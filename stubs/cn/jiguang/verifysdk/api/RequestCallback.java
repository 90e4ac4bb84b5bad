// Stand-in for the JVerification SDK (JiGuang): result callback of init.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T result);
}
