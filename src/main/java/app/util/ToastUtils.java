/*
 * Shows a short, vertically centred toast with a custom layout, reusing one static Toast and one
 * Handler across calls. Each display is posted 50 ms later, and the layout and text view are
 * looked up by name through ResourceUtils.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    private static Handler handler;
    private static Toast toast;

    public static void show(final Context context, final String str) {
        if (context == null) {
            return;
        }
        if (toast == null) {
            // The Toast is built from the first caller's context and reused for every later call.
            toast = new Toast(context);
        }
        if (handler == null) {
            // new Handler() binds to the calling thread's Looper, so the first call must come from
            // a thread that has one.
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("ky_toast_layout"), null);
                ((TextView) view.findViewById(ResourceUtils.getIdId("toast_text_tv"))).setText(str);
                ToastUtils.toast.setView(view);
                ToastUtils.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                ToastUtils.toast.setDuration(Toast.LENGTH_SHORT);
                ToastUtils.toast.show();
            }
        }, 50);
    }
}
