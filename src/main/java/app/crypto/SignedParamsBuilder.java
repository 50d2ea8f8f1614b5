package app.crypto;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a map holding the timestamp "t" and the signature "o" for the given params.
 */
public class SignedParamsBuilder {

    public static Map<String, String> buildSignedParams(Map<String, String> params) {
        // The timestamp is read once, so "t" and the key behind "o" always agree.
        String timestamp = RequestSigner.getTimestamp();
        String sign = RequestSigner.sign(params, timestamp);
        Map<String, String> result = new HashMap<>();
        result.put("t", timestamp);
        result.put("o", sign);
        return result;
    }
}
