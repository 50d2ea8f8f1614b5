package app.sdk.track;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DelayedReporter{

    private static final ThreadLocal<Handler> handlerHolder = new ThreadLocal<Handler>(){
        protected Handler initialValue(){
            return new Handler(Looper.getMainLooper()){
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
        }
    };

    private void cancelPending(){
        handlerHolder.get().removeMessages(1);
    }

    public void scheduleReport(){
        cancelPending();
        postDelayedReport();
    }

    private void postDelayedReport(){
        Message msg = handlerHolder.get().obtainMessage(1, this);
        handlerHolder.get().sendMessageDelayed(msg, 300000);
    }

    private void reportNow(){
        EventTracker2.trackHeartbeat();
    }


}
