package app.util;

/** Start hook called after init and when the pay page opens; it has nothing to do yet. */
public class SdkStarter {

    public static void start() {
    }
}
