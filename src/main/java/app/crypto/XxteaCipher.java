/*
 * Encrypts data with XXTEA and returns raw bytes, or a hex string through HexEncoder. Bytes are
 * packed little-endian into 32-bit words with the byte length added as one extra word, the key is
 * cut or zero-padded to 16 bytes, and xxteaCore mixes the words in place before they are unpacked
 * to bytes.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;

public final class XxteaCipher {

    public static final String encryptToHex(String data, String key) {
        byte[] encryptUtf8 = encryptUtf8(data, key);
        return encryptUtf8 == null ? null : HexEncoder.encode(encryptUtf8);
    }

    public static final byte[] encrypt(byte[] data, byte[] keyBytes) {
        // Empty input is returned as is, not encrypted.
        if (data.length == 0) {
            return data;
        }
        // The output keeps the length word, so 5 input bytes become 2 data words plus 1 length
        // word, which gives 12 output bytes.
        return intsToBytes(xxteaCore(bytesToInts(data, true), bytesToInts(padKey(keyBytes), false)), false);
    }

    public static final byte[] encryptUtf8(String data, String key) {
        try {
            return encrypt(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private static int[] xxteaCore(int[] data, int[] key) {
        int n = data.length - 1;
        // At least two words are needed. Input from encrypt always has them, since even one byte
        // gives a data word plus the length word.
        if (n < 1) {
            return data;
        }
        int z = data[n];
        // Fewer words get more rounds: 3 words give n = 2 and 52 / 3 + 6 = 23 rounds.
        int numRounds = 52 / (n + 1) + 6;
        int sum = 0;
        while (numRounds > 0) {
            sum -= 1640531527;
            int e = (sum >>> 2) & 3;
            int p;
            for (p = 0; p < n; p++) {
                int y = data[p + 1];
                z = data[p] + mix(sum, y, z, p, e, key);
                data[p] = z;
            }
            // After the loop p equals n, so the last word is mixed with the wrapped-around first
            // word using key index (n & 3) ^ e.
            int y2 = data[0];
            z = mix(sum, y2, z, p, e, key) + data[n];
            data[n] = z;
            numRounds--;
        }
        return data;
    }

    private static byte[] padKey(byte[] keyBytes) {
        if (keyBytes.length == 16) {
            return keyBytes;
        }
        byte[] padded = new byte[16];
        if (keyBytes.length < 16) {
            System.arraycopy(keyBytes, 0, padded, 0, keyBytes.length);
        } else {
            System.arraycopy(keyBytes, 0, padded, 0, 16);
        }
        return padded;
    }

    private static int[] bytesToInts(byte[] bytes, boolean addLength) {
        int i = 0;
        int length = (bytes.length & 3) == 0 ? bytes.length >>> 2 : (bytes.length >>> 2) + 1;
        int[] result;
        if (addLength) {
            result = new int[(length + 1)];
            result[length] = bytes.length;
        } else {
            result = new int[length];
        }
        int length2 = bytes.length;
        while (i < length2) {
            // Byte i goes into int i / 4 at bit shift 8 * (i % 4), so 5 bytes fill int 0 and the
            // low byte of int 1.
            result[i >>> 2] = result[i >>> 2] | ((bytes[i] & 255) << ((i & 3) << 3));
            i++;
        }
        return result;
    }

    private static byte[] intsToBytes(int[] result, boolean hasLength) {
        int length = result.length << 2;
        if (hasLength) {
            int storedLength = result[result.length - 1];
            length -= 4;
            // The stored length must lie between the unpacked byte count minus 3 and that count,
            // or null is returned.
            if (storedLength < length - 3 || storedLength > length) {
                return null;
            }
            length = storedLength;
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (result[i >>> 2] >>> ((i & 3) << 3));
        }
        return bytes;
    }

    private static int mix(int sum, int y, int z, int p, int e, int[] key) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (key[(p & 3) ^ e] ^ z));
    }
}
