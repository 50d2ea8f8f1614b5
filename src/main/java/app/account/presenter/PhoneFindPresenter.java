/*
 * Finds an account by mobile number. loadPhoneFindAccount shows a toast on an empty number;
 * otherwise it posts the number and the area code with its first character removed. The success
 * handler hides the loading view and gives a non-null PhoneFindBean to the view, while a failure
 * for that tag only hides the loading view.
 */
package app.account.presenter;

import app.sdk.core.http.HttpRequest;
import app.sdk.core.http.api.ApiConfig;
import app.util.ResourceUtils;
import app.login.callback.PhoneFindCallback;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.PhoneFindBean;

import java.util.HashMap;
import java.util.Map;

public class PhoneFindPresenter extends BasePresenter<PhoneFindCallback> {


    public PhoneFindPresenter(PhoneFindCallback kyMvpView) {
        super(kyMvpView);
    }

    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag requestTag, BaseApiResponse baseApiResponse) {
        switch (requestTag) {
            case Http_Tag_Phone_Find_Account:
                getMvpView().dismissLoadView();
                // A null data body still hides the loading view but produces no view callback.
                PhoneFindBean bean = (PhoneFindBean) baseApiResponse.getData();
                if (bean != null) {
                    getMvpView().onPhoneFind(bean);
                }
                break;

        }

    }

    @Override
    public void loadDataFail(ApiConfig.ApiTag requestTag, int code, Map<String, String> postBody, String errorMessage) {
        super.loadDataFail(requestTag, code, postBody, errorMessage);
        switch (requestTag) {
            case Http_Tag_Phone_Find_Account:
                getMvpView().dismissLoadView();
                break;

        }
    }

    /**
     * 通过手机号查找账号，区号去掉首字符后提交
     */
    public void loadPhoneFindAccount(String phone,String country) {
        if (TextUtils.isEmpty(phone)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_hint_input_phone"));
            return;
        }
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // Drops the first character whatever it is, so "+82" is sent as "82". country must hold at
        // least one character.
        params.put("zone", country.substring(1,country.length()));

        new HttpRequest().post(params, ApiConfig.ApiTag.Http_Tag_Phone_Find_Account, PhoneFindBean.class, PhoneFindPresenter.this);
    }

    /**
     * Same as loadPhoneFindAccount; zone is expected with its leading character, because that step
     * strips it.
     */
    public void findByPhone(String phone, String zone) {
        loadPhoneFindAccount(phone, zone);
    }

}
