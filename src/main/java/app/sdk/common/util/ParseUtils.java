package app.sdk.common.util;

/** Lenient number parsing for bean fields. */
public class ParseUtils {

    /** The decimal int in {@code str}, or 0 when it is null, empty or not a number. */
    public static int toInt(String str) {
        try {
            return str == null ? 0 : Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String str) {
        return toInt(str);
    }
}
