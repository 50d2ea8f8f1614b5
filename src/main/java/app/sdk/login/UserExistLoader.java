/*
 * Marks the user-exist check as done and gives the listener an empty account list, without making
 * any network request.
 */
package app.sdk.login;

import app.sdk.core.http.api.ApiConfig;
import app.listener.AccountListListener;
import app.sdk.core.storage.SpBoolStore;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;

import java.util.ArrayList;
import java.util.Map;

public class UserExistLoader extends BasePresenter {

    private AccountListListener callback;

    public UserExistLoader(AccountListListener callback){
        this.callback = callback;
    }

    /**
     * Sets the stored flag first, then calls back synchronously with a new empty list. A null
     * listener simply gets no callback.
     */
    public void checkUserExist(){
        // 不请求接口，只记录已检查并回调空账号列表
        SpBoolStore.put("ky_login_user_exist_http", true);

        if (callback != null) {
            callback.onAccountList(new ArrayList<>());
        }
    }

    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag tag, BaseApiResponse result) {
    }

    @Override
    public void loadDataFail(ApiConfig.ApiTag tag, int errCode, Map<String, String> params, String errMsg) {
        super.loadDataFail(tag, errCode, params, errMsg);

        // A failure also yields an empty list, so callers see the same result either way.
        callback.onAccountList(new ArrayList<>());
    }
}
