/*
 * Holds one floating ball view in a static field shared through the singleton. showFloatBall does
 * nothing when ActivityRegistry already contains the context; otherwise it replaces any current
 * ball with a new one. The new ball is hidden at once when the float panel setting is missing or
 * its display flag is "0". hideFloatBall and closeSpreadView act on whatever ball is current.
 */
package app.base.touch;

import app.util.ActivityRegistry;

import android.content.Context;
import android.view.View;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.view.FloatView;

public class FloatBallManager {
    private static FloatBallManager instance;
    private static FloatView floatView;

    private FloatBallManager() {

    }

    public static FloatBallManager getInstance() {
        if (instance == null) {
            instance = new FloatBallManager();
        }
        return instance;
    }

    public synchronized void showFloatBall(Context context, FloatView.OnFloatBallClickListener listener) {
        if (ActivityRegistry.getInstance().contains(context)) {
            return;
        }
        // The previous view is destroyed before a new one replaces the static reference.
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
        createFloatBall(context, listener);
    }

    private void createFloatBall(Context context, FloatView.OnFloatBallClickListener listener) {
        floatView = new FloatView(context, listener);
        floatView.show();
        if (UserInfoOperateUtil.getFloatPanel() == null || UserInfoOperateUtil.getFloatPanel().getDisplay().equals("0")) {
            hideFloatBall(context);
        }

    }

    /**
     * Does nothing until a ball has been created; it hides and destroys the current view but keeps
     * the reference.
     */
    public synchronized void hideFloatBall(Context context) {
        if (floatView == null) {
            return;
        }
        floatView.setVisibility(View.GONE);
        floatView.destroy();

    }

    public synchronized void closeSpreadView() {
        if (floatView != null) {
            floatView.closeSpreadView();
        }
    }
}
