/*
 * View callback for account deletion: a result code with DeleteInfo, or a bare completion code.
 */
package app.login.callback;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.DeleteInfo;

/**
 *  返回结构说明：
 *  参考 {@link DeleteInfo}
 */
public interface AccountDeleteCallback extends BaseView {
    void onDeleteResult(int code, DeleteInfo deleteInfo);
    void onActionDone(int code);
}
