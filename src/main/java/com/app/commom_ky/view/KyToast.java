/*
 * Shows a short toast at the top of the screen with the given user id, reusing one static Toast
 * and Handler across calls. Each call posts a task delayed by 50 ms that inflates a fresh layout,
 * swaps it into the shared toast and shows it.
 */
package com.app.commom_ky.view;

import app.util.ResourceUtils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class KyToast {
    private static Toast toast;
    private static Handler handler;

    public static void show(Context context,String user_id,String game_name) {
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
        }
        if (handler == null) {
            // Created on first use and bound to the calling thread's looper, so the first call
            // must come from a thread that has one, normally the main thread.
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("ky_enter_game_toast_layout"), null);
                TextView tv_user_id = view.findViewById(ResourceUtils.getIdId("toast_user_tv"));
                tv_user_id.setText(user_id);
                toast.setView(view);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        }, 50);
    }
}
