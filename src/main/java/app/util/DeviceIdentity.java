package app.util;

/** Device ids reported with payments; nothing fills them yet. */
public class DeviceIdentity {

    public static String uuid = "";

    public static String advertisingId = "";
}
