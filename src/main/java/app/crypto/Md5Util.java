package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import app.util.SignUtils;

/**
 * MD5 hex digests for request signing.
 */
public class Md5Util {

    public static String md5(String text) {
        try {
            return HexEncoder.encode(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 of the sorted, URL-encoded params, as SignUtils builds them, with no key.
     */
    public static String md5Params(Map<String, String> params) {
        return SignUtils.signWithKey(params, "");
    }
}
