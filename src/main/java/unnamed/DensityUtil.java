package unnamed;

import android.content.Context;

/**
 * Converts dp to pixels for the context's screen density.
 */
public final class DensityUtil {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
