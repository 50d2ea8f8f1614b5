package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.util.SignUtils;

/** Request signing; the expected values were computed outside this code (MD5 and reference XXTEA). */
public class SigningTest {

    @Test
    public void signSortsEncodesAndSkipsSignAndDoubleUnderscoreNames() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "x y&z");
        params.put("a", "1");
        params.put("sign", "old");
        // "sign" and names containing "__" are left out. The rest are sorted by name, with space
        // encoded as "+" and & as "%26".
        params.put("ext__name", "skipped");
        // md5("YOUR_SIGN_KEY" + "a=1&b=x+y%26z")
        assertEquals("e0c6d50ce765b0a03d493adb81b9a5f4", SignUtils.sign(params));
    }

    @Test
    public void requestSignerEncryptsTheParamHashWithTheSaltedTimestamp() {
        // The timestamp is passed in, so the expected signature is fixed.
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        // XXTEA(md5("a=1"), key md5("YOUR_SIGN_SALT1700000000")), hex
        assertEquals("d0a3e04f8cd8979f25c08da56eff86881c929fdff37c00414b6c6f8dcf5fe3f07f47ac62",
                RequestSigner.sign(params, "1700000000"));
    }

    @Test
    public void signedParamsHoldTimestampAndSignature() {
        Map<String, String> params = new HashMap<>();
        params.put("token", "abc");
        // now is taken before building, and up to 2 seconds of drift is allowed.
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> signed = SignedParamsBuilder.buildSignedParams(params);
        // Only "t" and "o" come back; the input parameters are not copied in.
        assertEquals(2, signed.size());
        assertTrue(Math.abs(Long.parseLong(signed.get("t")) - now) <= 2);
        assertEquals(RequestSigner.sign(params, signed.get("t")), signed.get("o"));
    }

    @Test
    public void xxteaMatchesTheReferenceAlgorithm() {
        // reference XXTEA (length word appended, key zero-padded to 16 bytes)
        assertEquals("db62b435350408720d53eb9b9df73626", XxteaCipher.encryptToHex("Hello XXTEA", "0123456789abcdef"));
        assertEquals("cd9ded2f15eee73e7449c37475fb3b6e", XxteaCipher.encryptToHex("Hello XXTEA", "short"));
    }
}
