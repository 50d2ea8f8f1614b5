/*
 * Listener for the two buttons of a hint dialog, confirm and cancel.
 */
package app.sdk.core.callback;

public interface DialogCallback {

    void onConfirm();

    void onCancel();
}
