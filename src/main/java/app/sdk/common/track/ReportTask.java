package app.sdk.common.track;

/**
 * Background report started after each SDK config success; nothing to report yet (EventSink sends at once).
 */
public class ReportTask {

    /**
     * Returns at once and starts no thread, however often config succeeds.
     */
    public void start() {
    }
}
