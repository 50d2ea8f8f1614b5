/*
 * View callback that receives the PhoneFindBean a request returns, in a single method.
 */
package app.login.callback;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.PhoneFindBean;

/**
 *  返回结构说明：
 *  参考 {@link PhoneFindBean}
 */
public interface PhoneFindCallback extends BaseView {
    void onPhoneFind(PhoneFindBean phoneFindBean);

}
