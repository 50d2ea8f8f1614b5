/*
 * View callback that receives all user module entries in one call.
 */
package app.login.callback;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.UserModuleBean;

public interface UserModulesCallback extends BaseView {
    /**
     * Takes seven FbUserModulesBean values, one per parameter-named account type in the order
     * declared, followed by an auth token string.
     */
    void onUserModules(UserModuleBean.FbUserModulesBean emailModule,
                       UserModuleBean.FbUserModulesBean phoneModule,
                       UserModuleBean.FbUserModulesBean googleModule,
                       UserModuleBean.FbUserModulesBean facebookModule,
                       UserModuleBean.FbUserModulesBean naverModule,
                       UserModuleBean.FbUserModulesBean lineModule,
                       UserModuleBean.FbUserModulesBean twitterModule,
                       String authToken);

}
