/*
 * Looks up binding details for an email address. loadEmailBindInfo rejects an empty address with a
 * toast; otherwise it shows the loading view and posts the address as username. The tagged success
 * handler hides the loading view and passes a non-null EmailDetailBean to the view, while a
 * failure for that tag only hides the loading view.
 */
package app.account.presenter;

import app.sdk.core.http.HttpRequest;
import app.sdk.core.http.api.ApiConfig;
import app.util.ResourceUtils;
import app.login.callback.EmailDetailCallback;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.EmailDetailBean;

import java.util.HashMap;
import java.util.Map;

public class EmailBindPresenter extends BasePresenter<EmailDetailCallback> {


    public EmailBindPresenter(EmailDetailCallback kyMvpView) {
        super(kyMvpView);
    }

    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag requestTag, BaseApiResponse baseApiResponse) {
        switch (requestTag) {
            case Http_Tag_Email_Bind_Info:
                getMvpView().dismissLoadView();
                // A null data body still hides the loading view but sends nothing to the view, so
                // the view gets no result callback.
                EmailDetailBean bean = (EmailDetailBean) baseApiResponse.getData();
                if (bean != null) {
                    getMvpView().onEmailDetail(bean);
                }
                break;

        }

    }

    @Override
    public void loadDataFail(ApiConfig.ApiTag requestTag, int code, Map<String, String> postBody, String errorMessage) {
        super.loadDataFail(requestTag, code, postBody, errorMessage);
        switch (requestTag) {
            case Http_Tag_Email_Bind_Info:
                getMvpView().dismissLoadView();
                break;

        }
    }

    /**
     * 加载绑定邮箱信息
     */
    public void loadEmailBindInfo(String email) {
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_hint_input_email"));
            return;
        }
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("username", email);

        new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_Email_Bind_Info, EmailDetailBean.class, EmailBindPresenter.this);
    }

    /**
     * Alias that runs the same empty check and request as loadEmailBindInfo.
     */
    public void findByEmail(String email) {
        loadEmailBindInfo(email);
    }

}
