/*
 * Opens SDK dialogs on whichever activity ActivityTracker reports as topmost, through a lazily
 * created singleton. showUpgradeDialog chooses between a status dialog and the user center by the
 * logged-in user's upgraded flag. showDialog shows a status dialog for a given code, optionally
 * with extra text. Each method returns without showing anything when there is no top activity.
 */
package app.base.touch;

import app.util.ActivityTracker;
import app.util.AppLogger;
import app.sdk.login.ui.SdkStatus;
import app.usercenter.UserCenterActivity;

import android.app.Activity;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

public class LoginDialogManager {

    // 单例实例
    public static LoginDialogManager instance;

    public static LoginDialogManager getInstance() {
        if (instance == null) {
            instance = new LoginDialogManager();
        }
        return instance;
    }

    /**
     * 显示账号升级对话框，已升级时显示用户中心。
     */
    public void showUpgradeDialog() {
        Activity topActivity = ActivityTracker.getTopActivity();
        LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();

        // 校验对话框显示条件
        if (topActivity == null || loginInfoBean == null) {
            AppLogger.log("获取栈顶Activity失败");
            return;
        }

        // 根据用户升级状态，显示不同对话框
        if (loginInfoBean.getUpgraded() == 0) {
            new SdkStatus(topActivity, 10008).show();
        } else {
            new UserCenterActivity(topActivity).show();
        }
    }

    /**
     * 显示通用SDK状态对话框。
     *
     * @param status 状态码
     */
    public void showDialog(int status) {
        Activity topActivity = ActivityTracker.getTopActivity();
        if (topActivity != null) {
            new SdkStatus(topActivity, status).show();
        }
    }

    /**
     * 显示通用SDK状态对话框，并设置额外信息。
     *
     * @param status 状态码
     * @param extra  额外信息
     */
    public void showDialog(int status, String extra) {
        Activity topActivity = ActivityTracker.getTopActivity();
        if (topActivity != null) {
            new SdkStatus(topActivity, status, extra).show();
        }
    }
}
