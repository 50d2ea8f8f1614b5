/*
 * Holds the title, content, button labels and cancelable flag for KyConfirmDialog, and is
 * Serializable so it can travel in the fragment's argument Bundle.
 */
package com.app.commom_ky.view;

import java.io.Serializable;

public class KyDialogParams  implements Serializable {

    private String title;
    private String content;
    private String cancelString;
    private String confirmString;

    /**
     * Defaults to false, so unless set, a dialog built from these params ignores back press and
     * outside touch.
     */
    private boolean cancelable;

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getTitle() {
        // Null becomes an empty string here and in the other text getters, which the dialog reads
        // as "keep the layout's default text".
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCancelString() {
        return cancelString == null ? "" : cancelString;
    }

    public void setCancelString(String cancelString) {
        this.cancelString = cancelString;
    }

    public String getConfirmString() {
        return confirmString == null ? "" : confirmString;
    }

    public void setConfirmString(String confirmString) {
        this.confirmString = confirmString;
    }
}
