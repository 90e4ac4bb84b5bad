// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) ToastUtils: shows a toast from any thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import me.goldze.mvvmhabit.base.BaseApplication;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        // Each call makes a new toast; the framework's cancels the previous one.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(BaseApplication.getInstance(), message, duration).show());
    }
}
