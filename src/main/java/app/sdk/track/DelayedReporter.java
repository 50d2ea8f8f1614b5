/*
 * Repeats a heartbeat report on the main thread every 300000 ms (five minutes) once scheduleReport
 * is called.
 */
package app.sdk.track;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DelayedReporter{

    /**
     * Static and shared by all instances. Each message carries its reporter in obj, and handling
     * it reports once and then posts the next message, so the chain never stops on its own.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()){
        public void handleMessage(Message msg){
            switch(msg.what){
                case 1:
                    DelayedReporter reporter = (DelayedReporter)msg.obj;
                    if(reporter != null){
                        reporter.reportNow();
                        reporter.postDelayedReport();
                    }
                    break;
            }
        }
    };

    private void cancelPending(){
        // Removes every pending what-1 message on the shared handler, no matter which instance
        // posted it.
        handler.removeMessages(1);
    }

    public void scheduleReport(){
        cancelPending();
        postDelayedReport();
    }

    private void postDelayedReport(){
        Message msg = handler.obtainMessage(1, this);
        handler.sendMessageDelayed(msg, 300000);
    }

    private void reportNow(){
        EventTracker.trackHeartbeat();
    }


}
