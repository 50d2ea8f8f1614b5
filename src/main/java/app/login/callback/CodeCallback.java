/*
 * View callback that receives only the integer result code of a request.
 */
package app.login.callback;

import com.app.commom_ky.base.mvp.BaseView;

public interface CodeCallback extends BaseView {
    /** 请求返回的code结果 */
    void onCode(int code);
}
