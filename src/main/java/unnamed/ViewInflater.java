package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout into root (attached when root is given).
 */
public final class ViewInflater {
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
