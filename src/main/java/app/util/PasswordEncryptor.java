package app.util;

import app.crypto.Md5Util;

import java.util.Map;

/** Hashes passwords and device ids, and signs pay requests. */
public class PasswordEncryptor {

    /** Lowercase MD5 hex of the UTF-8 text. */
    public static String encrypt(String text) {
        return Md5Util.md5(text);
    }

    /** A file-system-safe name for {@code name}. */
    public static String toFileName(String name) {
        return Md5Util.md5(name);
    }

    public static String signString(String text) {
        return Md5Util.md5(text);
    }

    public static String signParams(Map<String, String> params) {
        return SignUtils.sign(params);
    }

    public static String signNotifyParams(Map<String, String> params) {
        return SignUtils.sign(params);
    }

    public static String signRazerParams(Map<String, String> params) {
        return SignUtils.sign(params);
    }
}
