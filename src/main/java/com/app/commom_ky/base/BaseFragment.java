/*
 * Gives each SDK page the BaseView behaviour its presenters call: a lazily built loading dialog
 * without message text, toasts by resource id or by text, and a failure path that hides the
 * loading dialog and then toasts the message.
 */
package com.app.commom_ky.base;

import app.core.BasePage;
import app.core.SupportHost;
import app.util.ToastUtils;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.view.KyLoadingDialog;

/**
 * A page that is also the view of its presenters.
 */
public abstract class BaseFragment extends BasePage implements BaseView {
    private KyLoadingDialog mLoadingDialog;

    public BaseFragment(SupportHost host) {
        super(host);
    }

    @Override
    public void showLoadingView() {
        // Built once per page and reused, and the isShowing check keeps a second call from showing
        // it again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new KyLoadingDialog.Builder(mContext).setShowMessage(false).build();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(int resId) {
        // A zero id means there is no message, so nothing is shown.
        if (resId != 0) {
            ToastUtils.show(mContext, mContext.getString(resId));
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void loadDataFail(String msg) {
        dismissLoadView();
        // A null or empty message only closes the loading view.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }
}
