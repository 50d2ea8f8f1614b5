package app.crypto;

/**
 * Lowercase hex encoding of bytes.
 */
public class HexEncoder {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes and & 15 keeps one nibble, so byte 0xAB gives
            // "a" then "b".
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 15];
            out[i * 2 + 1] = DIGITS[bytes[i] & 15];
        }
        return new String(out);
    }
}
