package app.util;

import android.app.Activity;
import android.content.Context;

/** Binds the SDK to the context it is started with; an Activity is recorded as the one on top. */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void bind(Context context) {
        if (context instanceof Activity) {
            ActivityTracker.track((Activity) context);
        }
    }
}
