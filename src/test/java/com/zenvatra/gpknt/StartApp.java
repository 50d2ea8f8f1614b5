package com.zenvatra.gpknt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.sdk.core.http.api.ApiConfig;

/**
 * The start command (README): the app in its host with the backend stand-in on port 18080, the game script
 * calling init and then login; prints what the app shows and sends to the script. Not part of the suite (its
 * name is not a test name): run it with {@code mvn -B test -Dtest=StartApp}, and {@code -Dtap=<text>} for the
 * player's choice on the login page (e.g. "Guest login").
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Hidden views and their subtrees are left out of every printout, and "content" ids are
     * skipped as noise.
     */
    @Test
    public void start() {
        GameHost host = GameHost.onDefaultPort(false);
        ApiConfig.setBaseUrl(null); // the app reads its own setting sdk_base_url
        try {
            host.launch();
            // Only the first requested permission is printed, and it is read before it is
            // answered.
            say("asks for " + shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0] + ": granted");
            host.answerPermission(true);
            screen(host.activity.getWindow().getDecorView());
            host.script("init", "onInit");
            // Login is only asked after init has reached the script.
            host.waitFor(() -> host.sentToScript("onInit") != null);
            host.script("login", "onLogin");
            // The wait ends either when the login page shows or when the script already has
            // onLogin.
            host.waitFor(() -> host.dialog() != null || host.sentToScript("onLogin") != null);
            String tap = System.getProperty("tap");
            if (host.dialog() != null) {
                screen(host.dialog().getWindow().getDecorView());
                // Without -Dtap the run stops at the login page, and onLogin may be missing from
                // the list printed below.
                if (tap != null) {
                    say("player taps \"" + tap + "\"");
                    View view = find(host.dialog().getWindow().getDecorView(), tap);
                    // performClick is false for a view without a click listener, so this fails for
                    // an unclickable label as well as for no match.
                    assertTrue("nothing shown reads " + tap, view != null && view.performClick());
                    host.waitFor(() -> host.sentToScript("onLogin") != null);
                    screen(host.activity.getWindow().getDecorView());
                }
            }
            for (Toast toast : shadowOf(host.app).getShownToasts()) {
                // A toast without a view is printed from its private mText field.
                if (toast.getView() == null) {
                    say("toast: \"" + ReflectionHelpers.getField(toast, "mText") + "\"");
                } else {
                    say("toast:");
                    show(toast.getView(), "  ");
                }
            }
            say("sent to the script:");
            for (Map.Entry<String, String> call : host.engine.getExternalCalls()) {
                say("  " + call.getKey() + "(\"" + call.getValue() + "\")");
            }
        } finally {
            // Closes the host even when a wait or an assertion fails.
            host.close();
        }
    }

    private static void screen(View root) {
        say("shows:");
        show(root, "  ");
    }

    /** The shown views that have an id or a text, one a line, inner ones indented. */
    private static void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Views without an id (View.NO_ID is -1) have no resource name to look up.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // && binds tighter than ||, so this prints a view with an id other than "content", or with
        // text. Only printed views add indentation.
        if (!id.isEmpty() && !id.equals("content") || !text.isEmpty()) {
            say(indent + view.getClass().getSimpleName() + " " + id + (text.isEmpty() ? "" : " \"" + text + "\""));
            indent += "  ";
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            show(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    /** The shown view that reads {@code text}, or null. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact, case-sensitive match on the whole text.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        View found = null;
        // Depth first in child order; the first match wins.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private static void say(String line) {
        System.out.println("[app] " + line);
    }
}
