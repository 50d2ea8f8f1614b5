/*
 * Fetches the user's account module list with an empty post body and sorts the returned modules
 * into seven binding slots for the view. The success handler walks the list once, matching each
 * module's type string against seven fixed bind_ values. It then passes the seven slots, plus the
 * auth token from the same response, to onUserModules. Failures for the tag only hide the loading
 * view.
 */
package app.account.presenter;

import app.sdk.core.http.HttpRequest;
import app.sdk.core.http.api.ApiConfig;
import app.login.callback.UserModulesCallback;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.UserModuleBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleListPresenter extends BasePresenter<UserModulesCallback> {


    public ModuleListPresenter(UserModulesCallback kyMvpView) {
        super(kyMvpView);
    }

    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag requestTag, BaseApiResponse baseApiResponse) {
        switch (requestTag) {
            case Http_Tag_Get_ModuleList:
                getMvpView().dismissLoadView();
                // The loading view is hidden before the data is checked, so a null body ends the
                // request with no view callback.
                UserModuleBean userModuleBean = (UserModuleBean) baseApiResponse.getData();
                if (userModuleBean != null) {
                    // Each slot starts null and stays null if the response has no module of that
                    // type, so the view must accept null for any of the seven.
                    UserModuleBean.FbUserModulesBean emailModule = null;
                    UserModuleBean.FbUserModulesBean phoneModule = null;
                    UserModuleBean.FbUserModulesBean googleModule = null;
                    UserModuleBean.FbUserModulesBean facebookModule = null;
                    UserModuleBean.FbUserModulesBean naverModule = null;
                    UserModuleBean.FbUserModulesBean LineModule = null;
                    UserModuleBean.FbUserModulesBean TwitterModule = null;
                    List<UserModuleBean.FbUserModulesBean> listModules = userModuleBean.getFb_user_modules();
                    // The checks are independent ifs, so a later module of the same type
                    // overwrites an earlier one, and types outside the seven are ignored. Example:
                    // bind_email A, bind_line B, bind_email C gives email C, line B and null for
                    // the rest. getFb_user_modules must not return null here.
                    for (UserModuleBean.FbUserModulesBean module : listModules) {
                        if (TextUtils.equals(module.getType(), "bind_email")) {
                            emailModule = module;
                        }
                        if (TextUtils.equals(module.getType(), "bind_mobile")) {
                            phoneModule = module;
                        }
                        if (TextUtils.equals(module.getType(), "bind_google")) {
                            googleModule = module;
                        }
                        if (TextUtils.equals(module.getType(), "bind_facebook")) {
                            facebookModule = module;
                        }
                        if (TextUtils.equals(module.getType(), "bind_naver")) {
                            naverModule = module;
                        }
                        if (TextUtils.equals(module.getType(), "bind_line")) {
                            LineModule = module;
                        }
                        if (TextUtils.equals(module.getType(), "bind_twitter")) {
                            TwitterModule = module;
                        }
                    }

                    // Argument order is email, phone, google, facebook, naver, line, twitter, then
                    // the auth token; the view's parameter order must match.
                    getMvpView().onUserModules(emailModule, phoneModule, googleModule, facebookModule, naverModule, LineModule, TwitterModule, userModuleBean.getAuth_token());
                }
                break;

        }

    }

    @Override
    public void loadDataFail(ApiConfig.ApiTag requestTag, int code, Map<String, String> postBody, String errorMessage) {
        super.loadDataFail(requestTag, code, postBody, errorMessage);
        switch (requestTag) {
            case Http_Tag_Get_ModuleList:
                getMvpView().dismissLoadView();
                break;
        }
    }

    /**
     * 账号模块列表入口
     */
    public void loadModuleList() {
        // The loading view is shown before posting; both the success and failure handlers for this
        // tag hide it.
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_Get_ModuleList, UserModuleBean.class, ModuleListPresenter.this);
    }

}
