package app.sdk.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Reversible text encoding of the saved account files: Base64 of UTF-8. */
public class TextCodec {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The text {@code encode} gave {@code encoded} for (surrounding whitespace ignored); null if it is not such text. */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded.trim(), Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
