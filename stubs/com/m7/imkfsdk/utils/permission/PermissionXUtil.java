// Stand-in for the 7moor chat kit's PermissionXUtil: asks the system for permissions (through the
// RxPermissions stand-in) and calls the callback back when all of them are granted; a refusal calls nothing.
package com.m7.imkfsdk.utils.permission;

import androidx.fragment.app.FragmentActivity;

import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

public final class PermissionXUtil {
    private PermissionXUtil() {
    }

    public static void checkPermission(FragmentActivity activity, OnRequestCallback callback, String... permissions) {
        new RxPermissions(activity).request(permissions).subscribe(granted -> {
            if (granted) callback.requestSuccess();
        });
    }
}
