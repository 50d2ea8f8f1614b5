/*
 * Forwards login success or failure to the callback stored in Delegate.mLoginCallBack, and does
 * nothing when none is set. Each notify method reads the field once into a local before checking
 * and calling it.
 */
package app.base.touch;

import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;

/**
 * 统一管理登录状态回调通知。
 */
public class LoginCallbackNotifier {

    public static void notifyLoginSuccess() {
        BaseLoginCallBack callBack = Delegate.mLoginCallBack;
        if (callBack != null) {
            callBack.onLoginSuccess();
        }
    }

    public static void notifyLoginSuccessIfSet() {
        if (Delegate.mLoginCallBack != null) {
            notifyLoginSuccess();
        }
    }

    public static void notifyLoginFailure(int code, String msg) {
        BaseLoginCallBack callBack = Delegate.mLoginCallBack;
        if (callBack != null) {
            callBack.onLoginFailure(code, msg);
        }
    }
}
