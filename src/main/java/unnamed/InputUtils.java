package unnamed;

import android.text.InputFilter;

/** Input filters of the forms. */
public class InputUtils {
    /** Drops emoji (characters outside the basic plane and pictographic symbols) from what is typed. */
    public static InputFilter getInputFilterProhibitEmoji() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean dropped = false;
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                int type = Character.getType(codePoint);
                if (Character.isSupplementaryCodePoint(codePoint) || type == Character.OTHER_SYMBOL) {
                    dropped = true;
                } else {
                    kept.appendCodePoint(codePoint);
                }
                i += Character.charCount(codePoint);
            }
            return dropped ? kept : null;
        };
    }
}
