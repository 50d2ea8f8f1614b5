package app.util;

/** Device ids for the game and the payments; SessionManager.bind fills them. */
public class DeviceIdentity {

    public static String uuid = "";

    public static String advertisingId = "";
}
