// Stand-in for the 7moor chat kit's KfStartHelper: starts the online customer-service chat of a user with
// the other parameters set before. No 7moor service is reachable here, so the chat does not open: the
// helper logs the session it was asked for and tells the user in a toast.
package com.m7.imkfsdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

public class KfStartHelper {
    private final Activity activity;
    private JSONObject otherParams = new JSONObject();

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void setUserOtherParams(JSONObject otherParams, boolean isUpdate, JSONObject bindParams) {
        this.otherParams = otherParams;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        Log.i("KfStartHelper", "chat " + accessId + " for " + userName + " (" + userId + ") " + otherParams + ": no service reachable");
        Toast.makeText(activity, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
