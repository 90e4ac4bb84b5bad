// Stand-in for the 7moor chat kit's permission callback: told when the permissions asked for are granted.
package com.m7.imkfsdk.utils.permission.callback;

public interface OnRequestCallback {
    void requestSuccess();
}
