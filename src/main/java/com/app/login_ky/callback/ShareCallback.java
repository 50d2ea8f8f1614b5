/*
 * Reports a share attempt's outcome: success, error with message, or cancel.
 */
package com.app.login_ky.callback;

public interface ShareCallback {
    public void Success();
    public void Error(String error);
    public void Cancel();
}
