package unnamed;

/** The app's constants. */
public final class AppConstants {
    /** Tag of the app's log lines. */
    public static final String TAG = "XYCX";

    private AppConstants() {
    }
}
