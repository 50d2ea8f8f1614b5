package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * A page shown inside a host dialog: it fills its views into the container it is given.
 */
public abstract class BasePage {
    protected SupportHost mSupportDialog;
    protected Activity mContext;
    private Bundle mArguments;
    private ViewGroup mChildContainer;

    protected BasePage(SupportHost host) {
        mSupportDialog = host;
        mContext = host.getActivity();
    }

    public abstract void fillViewHolder(ViewGroup container);

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    /** Pushes a page onto the host's stack. */
    public void start(BasePage page) {
        mSupportDialog.start(page);
    }

    /** Goes back to the previous page of the host. */
    public void pop() {
        mSupportDialog.pop();
    }

    /** Sets the container that {@link #show(BasePage)} fills (tab content). */
    public void setContainerView(ViewGroup container) {
        mChildContainer = container;
    }

    /** Shows a child page (a tab) in the container set by setContainerView. */
    public void show(BasePage child) {
        mChildContainer.removeAllViews();
        child.fillViewHolder(mChildContainer);
    }
}
