package unnamed;

/** Phone number checks. */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
