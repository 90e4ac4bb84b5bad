// Stand-in for AndroidPicker's (com.github.gzuliyujiang.dialog) BottomDialog: a dialog at the bottom of its
// activity; when shown it takes its content view from a() (into b) and then runs the hooks c() and d().
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public abstract class BottomDialog extends Dialog {
    /** The activity the dialog belongs to. */
    protected Activity a;
    /** The content view a() made. */
    protected View b;

    public BottomDialog(@NonNull Activity activity) {
        this(activity, 0);
    }

    public BottomDialog(@NonNull Activity activity, @StyleRes int themeResId) {
        super(activity, themeResId);
        a = activity;
    }

    /** Makes the content view. */
    @NonNull
    public abstract View a();

    /** Runs once the content view is set. */
    public void c() {
    }

    /** Runs after c(): finds the content's views. */
    public void d() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = a();
        setContentView(b);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        c();
        d();
    }
}
