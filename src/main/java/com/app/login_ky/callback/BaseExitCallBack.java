/*
 * Receives the player's choice on an exit prompt: confirm or cancel.
 */
package com.app.login_ky.callback;

/**
 * 确认/取消退出游戏回调
 */
public interface BaseExitCallBack {
    void onConfirm();

    void onCancel();
}
