package app.sdk.account.ui.result;

import android.content.Intent;

/**
 * Result of activity request code 987; nothing in the SDK starts one, so there is nothing to handle.
 */
public class ResultHandler987 {

    /**
     * Does nothing, and never reads its arguments, so a null data is fine.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
