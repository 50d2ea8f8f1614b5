/*
 * Shows the login or account-bind panel inside a host dialog, choosing its layout and click
 * behaviour from the "type" argument, which defaults to 1001. fillViewHolder inflates the layout
 * and calls initView. initView finds the views, creates the presenters, fills the login-way list
 * through LoginWayPresenter and sets visibility from ConfigStore's supported login types. Taps on
 * login ways arrive in onLoginWayClick. With loginType 1001 they go to LoginPresenter; otherwise
 * they go to ThirdPartyBindPresenter or to BindEmailFragment. Login results return in
 * onLoginResult, and logout clears SdkInitializer.initialized, which onActionDone sets back to
 * true on code 7.
 */
package com.app.login_ky.ui.login;

import app.util.ClickGuard;
import app.util.ResourceUtils;
import app.login.callback.AccountDeleteCallback;
import app.login.callback.CodeCallback;
import app.base.touch.LoginCallbackNotifier;
import app.base.touch.SocialLoginManager;
import app.core.SdkInitializer;
import app.sdk.track.EventTracker;
import app.account.presenter.AccountPresenter;
import app.account.presenter.ThirdPartyBindPresenter;
import app.login.bindemail.BindEmailFragment;
import app.util.config.ConfigStore;
import app.core.SupportHost;
import app.core.ViewFactory;
import app.sdk.core.callback.DialogCallback;
import com.app.commom_ky.base.BaseFragment;
import com.app.commom_ky.view.KyHintDialog;
import com.app.commom_ky.view.KyToast;
import com.app.login_ky.ui.dialog.HintDialog;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.presenter.LoginWayPresenter;
import com.app.login_ky.ui.login.view.LoginView;
import com.app.login_ky.ui.login.view.LoginWayView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;

public class LoginFragment extends BaseFragment implements LoginView, View.OnClickListener, LoginWayView, AccountDeleteCallback, CodeCallback {
    /**
     * rootView holds the inflated layout that every lookup uses; topSpacer is visible only in the
     * 1001 layout.
     */
    View rootView,topSpacer;
    private TextView titleText;
    private FrameLayout upgradeTopLayout;
    private TextView quickLoginButton;
    private TextView deleteText;
    private View deleteLine;
    private LoginPresenter loginPresenter;
    /**
     * Every branch in this class compares this value with 1001; initView and updateViewByType
     * overwrite it from the "type" argument.
     */
    private int loginType = 1001;
    private AccountPresenter accountPresenter;
    private ThirdPartyBindPresenter socialPresenter;

    public LoginFragment(SupportHost host) {
        super(host);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Both sizes come from dimension resources and are applied as the layout params when
        // rootView is added to the container.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        rootView = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_fragment_login"));
        container.addView(rootView, lp);
        // initView must run after inflation, because all of its findViewById calls go through
        // rootView.
        initView();
    }

    public void initView() {
        if (getArguments() != null) {
            // Bundle.getInt without a default gives 0 when "type" is missing, but updateViewByType
            // re-reads the key with default 1001, so loginType still ends up as 1001 in that case.
            loginType = getArguments().getInt("type");
        }
        // Created before any click can arrive, because the non-1001 branches of onLoginWayClick
        // call it.
        socialPresenter = new ThirdPartyBindPresenter(this);
        quickLoginButton = (TextView) rootView.findViewById(ResourceUtils.getIdId("ky_img_quick_login"));
        quickLoginButton.setOnClickListener(this);
        titleText = (TextView) rootView.findViewById(ResourceUtils.getIdId("ky_text_login_content"));
        upgradeTopLayout=(FrameLayout) rootView.findViewById(ResourceUtils.getIdId("key_fragment_upgrade_top"));
        deleteText = (TextView) rootView.findViewById(ResourceUtils.getIdId("ky_text_delete"));
        topSpacer=rootView.findViewById(ResourceUtils.getIdId("ky_top_null"));
        deleteText.setOnClickListener(this);
        deleteLine = rootView.findViewById(ResourceUtils.getIdId("ky_line_delete"));
        // Must follow the lookups above, since updateViewByType touches titleText,
        // upgradeTopLayout, deleteText, deleteLine, topSpacer and quickLoginButton.
        updateViewByType();
        RecyclerView loginWayRecyclerView = (RecyclerView) rootView.findViewById(ResourceUtils.getIdId("ky_recyclerView_login_way"));
        // Both presenters exist before the login-way list is set up, so an early tap dispatched to
        // onLoginWayClick finds loginPresenter ready.
        loginPresenter = new LoginPresenter(LoginFragment.this);
        accountPresenter=new AccountPresenter(this);
        new LoginWayPresenter(LoginFragment.this).setupLoginWays(this, mContext, loginWayRecyclerView, loginType);
        // Visibility by the number of supported types: with 0 the list is hidden and only the
        // quick button shows; with 3 or 5 the quick button is hidden; with 1, 2 or 4 both show.
        // Any other size leaves the layout defaults, and a null list skips this whole block.
        if (ConfigStore.getSupportLoginTypes() != null) {
            if (ConfigStore.getSupportLoginTypes().size() == 0) {
                loginWayRecyclerView.setVisibility(View.GONE);
                quickLoginButton.setVisibility(View.VISIBLE);
            } else if (ConfigStore.getSupportLoginTypes().size() == 1) {
                loginWayRecyclerView.setVisibility(View.VISIBLE);
                quickLoginButton.setVisibility(View.VISIBLE);
            } else if (ConfigStore.getSupportLoginTypes().size() == 2) {
                loginWayRecyclerView.setVisibility(View.VISIBLE);
                quickLoginButton.setVisibility(View.VISIBLE);
            } else if (ConfigStore.getSupportLoginTypes().size() == 3) {
                loginWayRecyclerView.setVisibility(View.VISIBLE);
                quickLoginButton.setVisibility(View.GONE);
            } else if (ConfigStore.getSupportLoginTypes().size() == 4) {
                loginWayRecyclerView.setVisibility(View.VISIBLE);
                quickLoginButton.setVisibility(View.VISIBLE);
            } else if (ConfigStore.getSupportLoginTypes().size() == 5) {
                loginWayRecyclerView.setVisibility(View.VISIBLE);
                quickLoginButton.setVisibility(View.GONE);
            }
            // Any "huawei" entry overrides the size table above. For example, with 2 entries where
            // one is "huawei", the size rule shows the quick button, but this loop then hides it.
            for (SDKConfigBean.SupportLoginBean bean : ConfigStore.getSupportLoginTypes()) {
                if (TextUtils.equals(bean.getType(), "huawei")) {
                    loginWayRecyclerView.setVisibility(View.VISIBLE);
                    quickLoginButton.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Switches between the 1001 layout (choose-type title, guest quick button, no delete controls)
     * and the other layout (top layout shown, change-account button, delete controls shown, spacer
     * hidden).
     */
    private void updateViewByType() {
        if (getArguments() != null) {
            loginType = getArguments().getInt("type", 1001);
        }
        if (loginType == 1001) {
            upgradeTopLayout.setVisibility(View.GONE);
            quickLoginButton.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector"));
            titleText.setText(mContext.getString(ResourceUtils.getStringId("ky_login_choose_type")));
            deleteText.setVisibility(View.GONE);
            deleteLine.setVisibility(View.GONE);
            topSpacer.setVisibility(View.VISIBLE);
        } else {
            upgradeTopLayout.setVisibility(View.VISIBLE);
            quickLoginButton.setBackgroundResource(ResourceUtils.getDrawableId("ky_change_login_selector"));
            quickLoginButton.setText(ResourceUtils.getStringId("change_account_content"));
            titleText.setText(mContext.getString(ResourceUtils.getStringId("ky_bing_tips")));
            titleText.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_comom_button_text_color")));
            titleText.setTextSize(14f);
            // The delete_bt listener is attached only in the non-1001 layout; onClick handles it
            // by just dismissing the dialog.
            rootView.findViewById(ResourceUtils.getIdId("delete_bt")).setOnClickListener(this);
            deleteText.setVisibility(View.VISIBLE);
            deleteLine.setVisibility(View.VISIBLE);
            topSpacer.setVisibility(View.GONE);

        }
    }

    /**
     * 登录后的信息回调
     */
    @Override
    public void onLoginResult(String account, String accountType, LoginBean bean) {
        // Dismisses the dialog, shows a toast and refreshes user info on every result, then
        // handles only the case where the account is flagged with getDelete_account() == 1.
        mSupportDialog.onDialogDismiss(); // 关闭弹窗
        KyToast.show(mContext, account, accountType);
        UserInfoOperateUtil.getLoginUserInfo();

        if (bean.getDelete_account() == 1) {
            // The SDK stays marked uninitialised until the user picks from the dialog: cancel runs
            // logout, and confirm asks for a restore, whose success reaches onActionDone with code
            // 7.
            SdkInitializer.initialized = false;
            KyHintDialog hintDialog = new KyHintDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_account_status")), bean.getDelete_msg(), mContext.getString(ResourceUtils.getStringId("ky_account_resume")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            hintDialog.setCallback(new DialogCallback() {
                @Override
                public void onCancel() {
                    logout();
                }

                @Override
                public void onConfirm() {
                    restoreAccount(mContext);
                }
            });
            hintDialog.show();
        }
    }

    private void restoreAccount(Context ctx) {
        // Sends the "restore" action to AccountPresenter; this class does not read any return
        // value here.
        accountPresenter.deleteOrRestoreAccount(ctx, "restore");
    }
    @Override
    public void onDeleteResult(int code, DeleteInfo info) {

    }

    @Override
    public void onActionDone(int code) {
        // Only code 7 has an effect; every other code leaves SdkInitializer.initialized unchanged.
        if (code == 7) {
            SdkInitializer.initialized = true;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Every click dismisses the dialog before the branch runs, so the dismiss calls inside the
        // branches repeat it.
        mSupportDialog.onDialogDismiss(); // 关闭弹窗
        if (viewId == ResourceUtils.getIdId("ky_button_close")) {
            // With 1001, closing reports failure 20002 with the user-cancel text through
            // LoginCallbackNotifier; the other layout only closes. ClickGuard.isFastClick drops
            // rapid repeat taps.
            if (loginType == 1001) {
                if (!ClickGuard.isFastClick()) {
                    LoginCallbackNotifier.notifyLoginFailure(20002, mContext.getString(ResourceUtils.getStringId("ky_user_cancel")));
                    mSupportDialog.onDialogDismiss(); // 关闭弹窗
                }
            } else {
                if (!ClickGuard.isFastClick()) {
                    mSupportDialog.onDialogDismiss(); // 关闭弹窗
                }
            }
        } else if (viewId == ResourceUtils.getIdId("ky_button_back")) {
            //返回操作
            pop();
        } else if (viewId == ResourceUtils.getIdId("ky_img_quick_login")) {
            if (!ClickGuard.isFastClick()) {
                //登录接口 账号登陆=游客登陆   切换账号
                if (loginType == 1001) {
                    loginPresenter.quickLogin();
                } else {
                    logout();
                }
            }
        } else if (viewId == ResourceUtils.getIdId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        } else if (viewId == ResourceUtils.getIdId("ky_text_delete")) {
            // Opens KyWebAccountActivity from mContext; no result is read back.
            Intent goToWebAccount = new Intent(mContext, KyWebAccountActivity.class);
            mContext.startActivity(goToWebAccount);
        }
    }

    /**
     * Clears the server session and the stored user, marks the SDK uninitialised, notifies
     * Delegate.mLoginCallBack if one is set, records the logout event and finally closes the
     * dialog.
     */
    private void logout() {
        accountPresenter.logout();
        UserInfoOperateUtil.deleteLoginUser();
        SdkInitializer.initialized = false;
        BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
        if (loginCallBack != null) {
            loginCallBack.onLoginChange();
        }
        EventTracker.trackLogout();
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void loadDataFail(String result) {
        // A result prefixed "logout" first logs out, and then drops the 6 characters of that
        // prefix. For example, "logoutSession expired" becomes "Session expired" before the base
        // class handles it. result must be non-null here.
        if (result.startsWith("logout")) {
            logout();
            result = result.substring(6);
        }

        super.loadDataFail(result);
    }


    @Override
    public void onLoginWayClick(String loginWay) {
        // Dispatches on the type string sent by the login-way list. Social types and "account"
        // branch on loginType, while "login" and "logout" ignore it, and unknown strings do
        // nothing.
        if (TextUtils.equals(loginWay, "account")) {
            if (loginType == 1001) {
                // "account" opens the account-login page with 1001, and otherwise opens the
                // bind-email page on the same host.
                start(AccountLoginFragment.newInstance(mSupportDialog));
            } else {
                start(BindEmailFragment.newInstance(mSupportDialog));
            }
        } else if (TextUtils.equals(loginWay, "naver")) {
            if (loginType == 1001) {
                loginPresenter.loginWithThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_Naver);
            } else {
                socialPresenter.login(mContext, SocialLoginManager.LoginType.Login_Tag_Naver);
            }
        } else if (TextUtils.equals(loginWay, "facebook")) {
            if (loginType == 1001) {
                loginPresenter.loginWithThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_FaceBook);
            } else {
                socialPresenter.login(mContext, SocialLoginManager.LoginType.Login_Tag_FaceBook);
            }
        } else if (TextUtils.equals(loginWay, "huawei")) {
            if (loginType == 1001) {
                loginPresenter.loginWithThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_HuaWei);
            } else {
                socialPresenter.login(mContext, SocialLoginManager.LoginType.Login_Tag_HuaWei);
            }
        } else if (TextUtils.equals(loginWay, "google")) {
            if (loginType == 1001) {
                loginPresenter.loginWithThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_Google);
            } else {
                socialPresenter.login(mContext, SocialLoginManager.LoginType.Login_Tag_Google);
            }
        } else if (TextUtils.equals(loginWay, "line")) {
            if (loginType == 1001) {
                loginPresenter.loginWithThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_Line);
            } else {
                socialPresenter.login(mContext, SocialLoginManager.LoginType.Login_Tag_Line);
            }
        } else if (TextUtils.equals(loginWay, "twitter")) {
            if (loginType == 1001) {
                loginPresenter.loginWithThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_Twitter);
            } else {
                socialPresenter.login(mContext, SocialLoginManager.LoginType.Login_Tag_Twitter);
            }
        } else if (TextUtils.equals(loginWay, "login")) {
            loginPresenter.quickLogin();
        } else if (TextUtils.equals(loginWay, "logout")) {
            logout();
        }
    }
    @Override
    public void onNoop() {
    }

    @Override
    public void onCode(int code) {
        // Ignores the code value: it always shows the upgrade-success HintDialog, built with 8,
        // and then closes the login dialog.
        new HintDialog(mContext, 8,
                mContext.getString(ResourceUtils.getStringId("ky_float_upgrade")),
                mContext.getString(ResourceUtils.getStringId("ky_upgrade_success")),
                mContext.getString(ResourceUtils.getStringId("ky_play_game"))).show();
        mSupportDialog.onDialogDismiss(); // 关闭弹窗
    }

    /**
     * Stores type in the arguments Bundle so that initView and updateViewByType can read it back
     * under the key "type".
     */
    public static LoginFragment newInstance(SupportHost supportDialog, int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        LoginFragment fragment = new LoginFragment(supportDialog);
        fragment.setArguments(args);
        return fragment;
    }


}
