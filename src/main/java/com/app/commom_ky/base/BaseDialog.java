/*
 * Shows SDK pages inside a themed Dialog as a stack: loadRootHolder resets the stack to a single
 * root page and remembers the container, start pushes a page, and pop goes back one page. Every
 * switch empties the container and lets the new top page fill it. show and dismiss keep
 * BaseState.showDialog in step with whether the dialog is on screen, and dismiss also empties the
 * stack.
 */
package com.app.commom_ky.base;

import app.core.BasePage;
import app.core.SupportHost;
import app.util.ResourceUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * Host dialog of the SDK pages; keeps the page stack and fills the top page into its container.
 */
public class BaseDialog extends Dialog implements SupportHost {
    private final Activity mActivity;
    private final ArrayDeque<BasePage> mPageStack = new ArrayDeque<>();
    /**
     * Set only by loadRootHolder, so start and pop throw a NullPointerException if that has not
     * run first.
     */
    private ViewGroup mContainer;

    public BaseDialog(Activity activity) {
        super(activity, ResourceUtils.getStyleId("dialog"));
        mActivity = activity;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void loadRootHolder(ViewGroup container, BasePage root) {
        mContainer = container;
        mPageStack.clear();
        mPageStack.push(root);
        container.removeAllViews();
        root.fillViewHolder(container);
    }

    @Override
    public void start(BasePage page) {
        mPageStack.push(page);
        mContainer.removeAllViews();
        page.fillViewHolder(mContainer);
    }

    /** Refills the previous page; popping the last page closes the dialog. */
    @Override
    public void pop() {
        // Also true after dismiss has emptied the stack, so pop then dismisses again instead of
        // peeking at an empty deque, which would give null.
        if (mPageStack.size() <= 1) {
            onDialogDismiss();
            return;
        }
        mPageStack.pop();
        mContainer.removeAllViews();
        mPageStack.peek().fillViewHolder(mContainer);
    }

    @Override
    public void onDialogDismiss() {
        dismiss();
    }

    @Override
    public void show() {
        BaseState.showDialog = true;
        super.show();
    }

    @Override
    public void dismiss() {
        // The flag is cleared only after the dialog has closed, and the stack is cleared so that
        // pages from this session are not kept.
        super.dismiss();
        BaseState.showDialog = false;
        mPageStack.clear();
        onDismissDialog();
    }

    /** Hook run when the dialog closes. */
    public void onDismissDialog() {
    }
}
