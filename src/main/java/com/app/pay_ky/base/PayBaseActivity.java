/*
 * Abstract base Activity for pay pages that implements most of BaseView: a cancelable loading
 * dialog without message text, a send dialog, and toasts. Each dialog is built on demand and
 * dropped when dismissed. loadDataFail is left to subclasses.
 */
package com.app.pay_ky.base;

import app.util.ToastUtils;

import android.app.Activity;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.view.KyLoadingDialog;
import com.app.commom_ky.view.KySendDialog;

/** 支付页基类：加载框与发送框 */
public abstract class PayBaseActivity extends Activity implements BaseView {
    private KyLoadingDialog loadingDialog;
    private KySendDialog sendDialog;

    @Override
    public void showLoadingView() {
        if (loadingDialog == null) {
            KyLoadingDialog.Builder builder = new KyLoadingDialog.Builder(this)
                .setShowMessage(false)
                .setCancelable(true);
            loadingDialog = builder.build();
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoadView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared after dismissing, so the next showLoadingView builds a fresh dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.show(this, getString(resId));
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    public void showSendLoadingDailog() {
        if (sendDialog == null) {
            // Built with setCancelable(false), unlike the loading dialog, which is built with
            // setCancelable(true).
            sendDialog = new KySendDialog.Builder(this).setCancelable(false).build();
        }
        sendDialog.show();
    }

    public void dismissSendLoadingDialog() {
        if (sendDialog != null) {
            sendDialog.dismiss();
            sendDialog = null;
        }
    }
}
