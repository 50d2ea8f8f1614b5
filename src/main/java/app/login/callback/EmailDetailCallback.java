/*
 * View callback that receives the EmailDetailBean a request returns, in a single method.
 */
package app.login.callback;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.EmailDetailBean;

/**
 *  返回结构说明：
 *  参考 {@link EmailDetailBean}
 */
public interface EmailDetailCallback extends BaseView {
    void onEmailDetail(EmailDetailBean emailDetailBean);

}
