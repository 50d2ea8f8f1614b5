package app.account.findpwd.callback;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * View of FindPwdPresenter. Steps: 1 code sent, 5 old password verified, 6 code verified.
 */
public interface FindPwdCallback extends BaseView {

    default void onStepResult(int step) {
        onVerifyResult(step);
    }

    default void onVerifyResult(int status) {
    }
}
