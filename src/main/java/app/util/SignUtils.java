/*
 * Builds a lowercase hex MD5 signature over request parameters. sign uses a fixed key and
 * signWithKey takes the key from the caller.
 */
package app.util;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {
    public static String sign(Map<String, String> params) {
        return signWithKey(params, "YOUR_SIGN_KEY");
    }

    // MD5 of the key followed by the sorted, URL-encoded params joined with "&"; "sign" and names containing "__" are skipped
    public static String signWithKey(Map<String, String> params, String key) {
        List arrayList = new ArrayList();
        try {
            for (String name : params.keySet()) {
                if (!(name.equals("sign") || name.contains("__"))) {
                    arrayList.add(name + "=" + URLEncoder.encode(params.get(name), "UTF-8"));
                }
            }
            // The sort runs on whole "name=value" strings. '=' sorts before letters, so "a=1"
            // comes before "ab=2".
            Collections.sort(arrayList);
            // The list prints as "[a=1, b=2]", and the replacements turn it into "a=1&b=2", so the
            // digest covers key + "a=1&b=2". Values are URL-encoded, so they hold no ", " that
            // could be mistaken for a separator. getBytes uses the platform charset.
            return toHex(MessageDigest.getInstance("MD5").digest((key + arrayList.toString().replace("[", "").replace("]", "").replace(", ", "&")).getBytes()));
        } catch (Exception e) {
            // Any exception, such as URLEncoder rejecting a null value, is logged and gives an
            // empty signature.
            e.printStackTrace();
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bytes) {
            stringBuffer.append(byteToHex(b));
        }
        return stringBuffer.toString();
    }

    private static String byteToHex(byte b) {
        int value = b;
        // Adding 256 maps a signed byte into 0–255, so -1 becomes 255 and prints as "ff".
        if (value < 0) {
            value += 256;
        }
        return new StringBuilder(String.valueOf(HEX_DIGITS[value / 16])).append(HEX_DIGITS[value % 16]).toString();
    }

    private static final String[] HEX_DIGITS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
}
