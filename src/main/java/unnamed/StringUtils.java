package unnamed;

import com.jalvivio.user.entity.UserEntity;

import java.util.Locale;

/** Text helpers of the screens. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The user whose car image the reservation map shows; nothing in the app sets it, so its bike icon stays. */
    public static UserEntity.DataBean currentUser;

    /** Only digits, at least one. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /** Seconds as hours:minutes:seconds, e.g. 3725 gives "01:02:05". */
    public static String secToHour(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A bike number with its middle hidden, e.g. "80000012" gives "80****12". */
    public static String strCipher(String text) {
        if (text == null || text.length() <= 4) return text;
        return text.substring(0, 2) + "****" + text.substring(text.length() - 2);
    }

    /** A phone number with its middle hidden, e.g. "13800000001" gives "138****0001". */
    public static String strPhone(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
