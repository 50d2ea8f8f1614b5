package app.core;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What a page sees of its host dialog: the page stack and the dialog itself.
 */
public interface SupportHost {

    Activity getActivity();

    void loadRootHolder(ViewGroup container, BasePage root);

    void start(BasePage page);

    void pop();

    void onDialogDismiss();
}
