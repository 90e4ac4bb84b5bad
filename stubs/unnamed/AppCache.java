// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) SPUtils: the app's key/value store in
// SharedPreferences.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import me.goldze.mvvmhabit.base.BaseApplication;

public final class AppCache {
    private static final AppCache INSTANCE = new AppCache();

    private AppCache() {
    }

    public static AppCache getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("app_cache", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
