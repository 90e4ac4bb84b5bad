// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) Utils: the application context.
package unnamed;

import android.content.Context;

import me.goldze.mvvmhabit.base.BaseApplication;

public final class Utils {
    private Utils() {
    }

    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
