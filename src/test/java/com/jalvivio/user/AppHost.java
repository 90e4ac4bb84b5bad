/*
 * Runs the app once without a device. main starts a StandInServer, puts its base URL in the system
 * property AppRepository reads, then runs the nested Launch class through JUnitCore so the
 * Robolectric runner sets up the Android environment. Launch starts the package's launcher
 * activity, drains the main looper, prints every visible non-empty text in the window and renders
 * the decor view into app.png. Failures print their traces, and the process exits with 1,
 * otherwise 0.
 */
package com.jalvivio.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.server.StandInServer;
import unnamed.AppRepository;

/**
 * Starts the stand-in server on a free loopback port and points the app's server setting at it, then
 * starts the app under Robolectric from its launcher activity, prints the visible texts and writes
 * app.png (see README).
 */
public class AppHost {
    public static void main(String[] args) {
        // Set before JUnitCore runs, so the Robolectric runner sees it when it loads.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        try {
            // Set before the run, so the app started inside it reads this server's URL.
            System.setProperty(AppRepository.BASE_URL_PROPERTY, StandInServer.start().baseUrl());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Nested, so surefire does not run it as a test. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // Resolved from the manifest's launcher entry. A package without one gives a null
            // intent, and the run fails here.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs work the activity posted during setup, so the printed texts and the picture
            // include it.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Launched " + cls.getName());
            View root = activity.getWindow().getDecorView();
            print(root);
            // Sized from the laid-out decor view. A zero width or height would make createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("app.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote app.png " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }

        private static void print(View view) {
            // A hidden or gone view is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
            }
        }
    }
}
