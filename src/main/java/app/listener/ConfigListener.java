package app.listener;

/** Result of the SDK-init config request. */
public interface ConfigListener {

    void onConfigSuccess();

    /**
     * AppStartJobsTest expects errorCode -2 when the config server cannot be reached.
     */
    void onConfigFail(int errorCode);
}
