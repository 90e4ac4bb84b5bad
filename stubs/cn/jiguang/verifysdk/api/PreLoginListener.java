// Stand-in for the JVerification SDK (JiGuang): result callback of the number pre-fetch.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String message, JSONObject other);
}
