package unnamed;

/** Conversions of the texts the app caches. */
public class ConvertUtils {
    /** A number written as text; 0 when it is missing or not a number. */
    public static double stringToDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
