package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time helpers of the screens. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** Milliseconds since the epoch as local date and time, e.g. "2024-05-01 08:30:00". */
    public static String convertToTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }
}
