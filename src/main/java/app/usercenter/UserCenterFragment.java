/*
 * Builds the account panel of the user center, which shows the bound email and phone, the
 * third-party sign-in icons the config allows, and actions to switch account, close, delete the
 * account or bind. fillViewHolder inflates the view and runs initView. initView wires the views,
 * hides every social icon and shows those whose type is in the supported login list, then asks the
 * module presenter to load the module list. onUserModules repaints each row from the module beans
 * it receives and sets the five bound flags, and onCode marks one provider bound. onClick reads
 * those flags so that a provider already marked bound is not bound again.
 */
package app.usercenter;

import app.util.ResourceUtils;
import app.login.callback.AccountDeleteCallback;
import app.login.callback.CodeCallback;
import app.login.callback.UserModulesCallback;
import app.account.presenter.AccountPresenter;
import app.account.presenter.ModuleListPresenter;
import app.account.presenter.ThirdPartyBindPresenter;
import app.core.SdkInitializer;
import app.sdk.track.EventTracker;
import app.util.config.ConfigStore;
import app.base.touch.SocialLoginManager;
import app.core.SupportHost;
import app.core.ViewFactory;
import app.sdk.core.callback.DialogCallback;
import app.sdk.login.ui.bind.BindPhoneFragment;
import app.login.updatepwd.UpdatePwdTabFragment;
import app.login.bindemail.BindEmailFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.BaseFragment;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.CommonHintDialog;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.dialog.HintDialog;
import com.app.login_ky.ui.login.KyWebAccountActivity;

import java.util.ArrayList;
import java.util.List;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener, AccountDeleteCallback, UserModulesCallback, CodeCallback {

	View rootView;
	private AccountPresenter accountPresenter;
	private TextView emailText, phoneText, emailButton, phoneButton;
	private ImageView googleIcon, facebookIcon, naverIcon, lineIcon, twitterIcon;
	/**
	 * These hold the bind state per provider. Each is false until onUserModules or onCode sets it,
	 * and onClick checks it before starting a bind.
	 */
	private boolean googleBound = false;
	private boolean facebookBound = false;
	private boolean naverBound = false;
	private boolean lineBound = false;
	private boolean twitterBound = false;
	private ThirdPartyBindPresenter loginHelper;

	public UserCenterFragment(SupportHost pSupportDialog) {
		super(pSupportDialog);
	}

	@Override
	public void fillViewHolder(ViewGroup pViewHolder) {
		// The panel is sized in pixels from two dimension resources: the dialog width and the long
		// dialog height.
		int compat_width = mContext.getResources().getDimensionPixelSize(
				ResourceUtils.getDimenId("ky_dialog_width"));
		int compat_height = mContext.getResources().getDimensionPixelSize(
				ResourceUtils.getDimenId("ky_dialog_height_long"));
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(compat_width,
				compat_height);
		rootView = ViewFactory.getInstance().inflate(mContext,
				ResourceUtils.getLayoutId("ky_fragment_user_center"));
		pViewHolder.addView(rootView, layoutParams);
		// This runs after addView, once rootView is assigned, because every lookup in initView
		// goes through rootView.
		initView();
	}

	public void initView() {
		// Each presenter is given this fragment, which implements the AccountDeleteCallback,
		// UserModulesCallback and CodeCallback interfaces.
		accountPresenter = new AccountPresenter(this);
		loginHelper = new ThirdPartyBindPresenter(this);
		ModuleListPresenter moduleListPresenter = new ModuleListPresenter(this);
		rootView.findViewById(ResourceUtils.getIdId("ky_button_change_account")).setOnClickListener(this);
		rootView.findViewById(ResourceUtils.getIdId("ky_button_close")).setOnClickListener(this);

		emailText = rootView.findViewById(ResourceUtils.getIdId("ky_text_bind_email"));
		phoneText = rootView.findViewById(ResourceUtils.getIdId("ky_text_bind_phone"));
		emailButton = rootView.findViewById(ResourceUtils.getIdId("ky_button_bind_email"));
		phoneButton = rootView.findViewById(ResourceUtils.getIdId("ky_button_bind_phone"));
		googleIcon = rootView.findViewById(ResourceUtils.getIdId("ky_image_google_bind"));
		facebookIcon = rootView.findViewById(ResourceUtils.getIdId("ky_image_facebook_bind"));
		naverIcon = rootView.findViewById(ResourceUtils.getIdId("ky_image_naver_bind"));
		lineIcon = rootView.findViewById(ResourceUtils.getIdId("ky_image_line_bind"));
		twitterIcon = rootView.findViewById(ResourceUtils.getIdId("ky_image_twitter_bind"));
		View deleteText = rootView.findViewById(ResourceUtils.getIdId("ky_user_text_delete"));

		deleteText.setOnClickListener(this);

		// All icons start hidden, so a provider missing from the supported login config never
		// appears.
		lineIcon.setVisibility(View.GONE);
		naverIcon.setVisibility(View.GONE);
		facebookIcon.setVisibility(View.GONE);
		googleIcon.setVisibility(View.GONE);
		twitterIcon.setVisibility(View.GONE);
		List<SDKConfigBean.SupportLoginBean> supportLoginBeans = ConfigStore.getSupportLoginTypes();
		// A null list is treated as empty, which leaves all five icons hidden.
		if (supportLoginBeans == null) {
			supportLoginBeans = new ArrayList<>();
		}

		// Types are matched exactly. For example, a list with google and line shows those two
		// icons and leaves facebook, naver and twitter gone. An unrecognised type matches no
		// branch and is ignored.
		for (SDKConfigBean.SupportLoginBean social : supportLoginBeans) {
			if (TextUtils.equals(social.getType(), "facebook")) {
				facebookIcon.setVisibility(View.VISIBLE);
			}

			if (TextUtils.equals(social.getType(), "google")) {
				googleIcon.setVisibility(View.VISIBLE);
			}

			if (TextUtils.equals(social.getType(), "naver")) {
				naverIcon.setVisibility(View.VISIBLE);
			}

			if (TextUtils.equals(social.getType(), "line")) {
				lineIcon.setVisibility(View.VISIBLE);
			}

			if (TextUtils.equals(social.getType(), "twitter")) {
				twitterIcon.setVisibility(View.VISIBLE);
			}
		}

		// This is called last, after the views it may update are looked up and icon visibility is
		// settled.
		moduleListPresenter.loadModuleList();
	}

	@Override
	public void onClick(View v) {
		// Resource ids are looked up at run time, so an if-else chain is used; a switch needs
		// constant case labels.
		int id = v.getId();
		if (id == ResourceUtils.getIdId("ky_button_change_account")) {
			// Switching account asks for confirmation first. Only onConfirm calls logout, and
			// onCancel changes nothing.
			final CommonHintDialog dialog = new CommonHintDialog(mContext,
					mContext.getString(ResourceUtils.getStringId("ky_dialog_exit_title")),
					mContext.getString(ResourceUtils.getStringId("ky_dialog_exit_content")),
					mContext.getString(ResourceUtils.getStringId("ky_confirm")),
					mContext.getString(ResourceUtils.getStringId("ky_cancel")));
			dialog.setCallback(new DialogCallback() {
				@Override
				public void onConfirm() {
					logout();
				}

				@Override
				public void onCancel() {

				}
			});
			dialog.show();
		} else if (id == ResourceUtils.getIdId("ky_button_bind_phone")) {
			start(BindPhoneFragment.newInstance(mSupportDialog, false));
		} else if (id == ResourceUtils.getIdId("ky_button_close")) {
			mSupportDialog.onDialogDismiss();
		} else if (id == ResourceUtils.getIdId("ky_image_google_bind")) {
			// Icons get this listener only in the unbound branch of onUserModules. onCode can mark
			// a provider bound without removing the listener, so this flag is what stops a second
			// bind.
			if (!googleBound) {
				loginHelper.bindThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_Google);
			}
		} else if (id == ResourceUtils.getIdId("ky_image_facebook_bind")) {
			if (!facebookBound) {
				loginHelper.bindThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_FaceBook);
			}
		} else if (id == ResourceUtils.getIdId("ky_image_naver_bind")) {
			if (!naverBound) {
				loginHelper.bindThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_Naver);
			}
		} else if (id == ResourceUtils.getIdId("ky_image_line_bind")) {
			if (!lineBound) {
				loginHelper.bindThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_Line);
			}
		} else if (id == ResourceUtils.getIdId("ky_image_twitter_bind")) {
			if (!twitterBound) {
				loginHelper.bindThirdParty(mContext, SocialLoginManager.LoginType.Login_Tag_Twitter);
			}
		} else if (id == ResourceUtils.getIdId("ky_user_text_delete")) {
			// Opens the web account page as a separate activity, then dismisses the host dialog.
			Intent intent = new Intent(mContext, KyWebAccountActivity.class);
			mContext.startActivity(intent);
			mSupportDialog.onDialogDismiss();
		}
	}

	/**
	 * Attaches an empty Bundle as the arguments; this fragment reads no arguments.
	 */
	public static UserCenterFragment newInstance(SupportHost pSupportDialog) {
		UserCenterFragment userCenterFragment = new UserCenterFragment(pSupportDialog);
		Bundle bundle = new Bundle();
		userCenterFragment.setArguments(bundle);
		return userCenterFragment;
	}

	/**
	 * Steps run in this order: presenter logout, removal of the stored login user, reset of the
	 * init flag, notice of the change to the login callback, logout tracking, and dismissal of the
	 * host dialog.
	 */
	private void logout() {
		accountPresenter.logout();
		UserInfoOperateUtil.deleteLoginUser();

		SdkInitializer.initialized = false;        // 切换账号，重置标识

		// The callback may be null; in that case the null check skips the notification.
		BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
		if (loginCallBack != null) {
			loginCallBack.onLoginChange();
		}

		EventTracker.trackLogout();
		mSupportDialog.onDialogDismiss();
	}

	@Override
	public void onDeleteResult(int code, DeleteInfo info) {

	}

	@Override
	public void onActionDone(int code) {

	}

	@Override
	public void onUserModules(UserModuleBean.FbUserModulesBean emailMoudule, UserModuleBean.FbUserModulesBean phoneModule, UserModuleBean.FbUserModulesBean googleModule, UserModuleBean.FbUserModulesBean facebookModule, UserModuleBean.FbUserModulesBean naverBean, UserModuleBean.FbUserModulesBean lineBean, UserModuleBean.FbUserModulesBean twitterBean, String authToken) {
		// A null module and an unbound module both take the unbound branch. The same rule applies
		// to every row below.
		if (emailMoudule != null && emailMoudule.is_bind()) {
			emailText.setText(emailMoudule.getEmail());
			emailButton.setText(mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd_2")));
			// When email is bound, the button opens the password update tabs. The phone number and
			// phone bind state are read from phoneModule at click time, and default to an empty
			// string and false when phoneModule is null.
			emailButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String phone = "";
					boolean bindPhone = false;
					if (phoneModule != null) {
						phone = phoneModule.getMobile();
						bindPhone = phoneModule.is_bind();
					}
					UpdatePwdTabFragment updatePwdFragment = UpdatePwdTabFragment.newInstance(mSupportDialog, bindPhone, authToken, phone, emailMoudule.getEmail());
					start(updatePwdFragment);
				}
			});
		} else {
			// When email is unbound, the button opens BindEmailFragment. Each call replaces the
			// listener set on the email button by the previous call.
			emailText.setText(mContext.getString(ResourceUtils.getStringId("ky_user_unbind")));
			emailButton.setText(mContext.getString(ResourceUtils.getStringId("ky_user_bind")));
			emailButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BindEmailFragment bindEmailFragment = BindEmailFragment.newInstance(mSupportDialog);
					start(bindEmailFragment);
				}
			});
		}

		// A bound phone hides its button with INVISIBLE, which keeps its layout space. When
		// unbound, the button routes to onClick, which opens BindPhoneFragment.
		if (phoneModule != null && phoneModule.is_bind()) {
			phoneText.setText(phoneModule.getMobile());
			phoneButton.setVisibility(View.INVISIBLE);
		} else {
			phoneText.setText(mContext.getString(ResourceUtils.getStringId("ky_user_unbind")));
			phoneButton.setText(mContext.getString(ResourceUtils.getStringId("ky_user_bind")));
			phoneButton.setVisibility(View.VISIBLE);
			phoneButton.setOnClickListener(this);
		}

		// Each provider sets its flag and swaps its icon between the bound and unbound drawables.
		// Only the unbound branch attaches the click listener.
		if (googleModule != null && googleModule.is_bind()) {
			googleBound = true;
			googleIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_google_bind"));
		} else {
			googleBound = false;
			googleIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_google_unbind"));
			googleIcon.setOnClickListener(this);
		}

		if (facebookModule != null && facebookModule.is_bind()) {
			facebookBound = true;
			facebookIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_facebook_bind"));
		} else {
			facebookBound = false;
			facebookIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_facebook_unbind"));
			facebookIcon.setOnClickListener(this);
		}

		if (naverBean != null && naverBean.is_bind()) {
			naverBound = true;
			naverIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_naver_bind"));
		} else {
			naverBound = false;
			naverIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_naver_unbind"));
			naverIcon.setOnClickListener(this);
		}

		if (lineBean != null && lineBean.is_bind()) {
			lineBound = true;
			lineIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_line_bind"));
		} else {
			lineBound = false;
			lineIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_line_unbind"));
			lineIcon.setOnClickListener(this);
		}

		if (twitterBean != null && twitterBean.is_bind()) {
			twitterBound = true;
			twitterIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_twitter_bind"));
		} else {
			twitterBound = false;
			twitterIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_twitter_unbind"));
			twitterIcon.setOnClickListener(this);
		}
	}

	@Override
	public void onCode(int code) {
		// 6 google, 7 facebook, 9 naver, 10 line, 11 twitter
		if (code == 6) {
			googleBound = true;
			googleIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_google_bind"));
		} else if (code == 7) {
			facebookBound = true;
			facebookIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_facebook_bind"));
		} else if (code == 9) {
			naverBound = true;
			naverIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_naver_bind"));
		} else if (code == 10) {
			lineBound = true;
			lineIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_line_bind"));
		} else if (code == 11) {
			twitterBound = true;
			twitterIcon.setImageResource(ResourceUtils.getDrawableId("ky_ic_twitter_bind"));
		}
		// The success hint follows the chain, so it is shown on every call.
		HintDialog hintDialog = new HintDialog(mContext,
				8,
				mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account")),
				mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account_success")),
				mContext.getString( ResourceUtils.getStringId("ky_play_game")));
		hintDialog.show();
	}
}
