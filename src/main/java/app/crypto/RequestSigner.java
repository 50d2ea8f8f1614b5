package app.crypto;

import java.util.Map;

/**
 * Signs request parameters with a key derived from the timestamp.
 */
public class RequestSigner {

    /**
     * Whole seconds since the epoch as a decimal string, for example 12999 ms gives "12".
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * md5(SALT + timestamp)
     */
    public static String hashWithSalt(String timestamp) {
        return Md5Util.md5("YOUR_SIGN_SALT" + timestamp);
    }

    private static String hashParams(Map<String, String> params) {
        return Md5Util.md5Params(params);
    }

    /**
     * XXTEA-encrypts the parameter hash keyed by hashWithSalt(timestamp), hex-encoded.
     */
    public static String sign(Map<String, String> params, String timestamp) {
        // The timestamp sets the key, so the same timestamp must travel with the signature.
        return XxteaCipher.encryptToHex(hashParams(params), hashWithSalt(timestamp));
    }
}
