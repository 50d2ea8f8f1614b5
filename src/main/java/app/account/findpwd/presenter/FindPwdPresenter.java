package app.account.findpwd.presenter;

import app.account.findpwd.callback.FindPwdCallback;
import app.sdk.core.http.HttpRequest;
import app.sdk.core.http.api.ApiConfig;
import app.util.PasswordEncryptor;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Verification codes and password check for binding, finding and changing a password.
 */
public class FindPwdPresenter extends BasePresenter<FindPwdCallback> {

    public FindPwdPresenter(FindPwdCallback view) {
        super(view);
    }

    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag requestTag, BaseApiResponse baseApiResponse) {
        // Every reply hides the loading view that post() showed, including replies whose tag the
        // switch below ignores.
        getMvpView().dismissLoadView();
        switch (requestTag) {
            case Http_Tag_Send_Code:
            case Http_Tag_Find_Send_Email_Code:
            case Http_Tag_Find_Send_Phone_Code:
                // Step codes the views switch on: 1 a code was sent, 5 the old password matched, 6
                // a code was accepted.
                getMvpView().onStepResult(1);
                break;
            case Http_Tag_Verify_Password:
                getMvpView().onStepResult(5);
                break;
            case Http_Tag_Find_Check_Email_Code:
            case Http_Tag_Find_Check_Phone_Code:
                getMvpView().onStepResult(6);
                break;
        }
    }

    @Override
    public void loadDataFail(ApiConfig.ApiTag requestTag, int code, Map<String, String> postBody, String errorMessage) {
        getMvpView().dismissLoadView();
        // A failure gives the server's message as a toast and no step result, so the view stays on
        // its current step.
        getMvpView().showToast(errorMessage);
    }

    /**
     * 发送验证码（绑定账号时 type 4，游客升级时 type 6）
     */
    public void sendCode(String username, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("type", String.valueOf(type));
        post(params, ApiConfig.ApiTag.Http_Tag_Send_Code);
    }

    /**
     * 校验原密码
     */
    public void verifyPassword(String password) {
        Map<String, String> params = new HashMap<>();
        // The password is only sent through PasswordEncryptor.encrypt, under "pass".
        params.put("pass", PasswordEncryptor.encrypt(password));
        post(params, ApiConfig.ApiTag.Http_Tag_Verify_Password);
    }

    /**
     * 找回密码：发送邮箱验证码
     */
    public void sendEmailCode(String username, String authToken, boolean isFindPwd) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("auth_token", authToken);
        post(params, ApiConfig.ApiTag.Http_Tag_Find_Send_Email_Code);
    }

    /**
     * 找回密码：校验邮箱验证码
     */
    public void checkEmailCode(int type, String code, String username, String authToken) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("code", code);
        params.put("username", username);
        params.put("auth_token", authToken);
        post(params, ApiConfig.ApiTag.Http_Tag_Find_Check_Email_Code);
    }

    /**
     * 找回密码：发送手机验证码
     */
    public void sendPhoneCode(String authToken) {
        Map<String, String> params = new HashMap<>();
        params.put("auth_token", authToken);
        post(params, ApiConfig.ApiTag.Http_Tag_Find_Send_Phone_Code);
    }

    /**
     * 找回密码：校验手机验证码
     */
    public void checkPhoneCode(int type, String code, String username, String authToken) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("code", code);
        params.put("auth_token", authToken);
        post(params, ApiConfig.ApiTag.Http_Tag_Find_Check_Phone_Code);
    }

    private void post(Map<String, String> params, ApiConfig.ApiTag tag) {
        // Each request shows the loading view, and both reply paths dismiss it. The reply type
        // carries no data, so only the tag decides the step.
        getMvpView().showLoadingView();
        new HttpRequest().post(params, tag, AppCompatOperateBean.class, this);
    }
}
