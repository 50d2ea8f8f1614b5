/*
 * Lets a guest account bind an email address. fillViewHolder inflates the layout and calls
 * initView, which creates both presenters with this fragment as their callback and wires the
 * buttons. The send-code button asks FindPwdPresenter for a code. When onVerifyResult reports
 * status 1, a 60-second countdown locks that button. The bind button passes the trimmed email,
 * password and code to AccountPresenter.bindAccount. When onActionDone reports 1, a hint dialog is
 * shown and the host dialog is closed. The view fields and presenters are only set in initView, so
 * clicks and callbacks rely on fillViewHolder having run first.
 */
package app.login.bindemail;

import app.core.SupportHost;
import app.core.ViewFactory;
import app.util.ClickGuard;
import app.util.ResourceUtils;
import app.account.presenter.AccountPresenter;
import app.login.callback.AccountDeleteCallback;
import app.account.findpwd.presenter.FindPwdPresenter;
import app.account.findpwd.callback.FindPwdCallback;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.base.BaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.dialog.HintDialog;

/**
 * Explain:<br>
 * 游客绑定邮箱；
 * */
public class BindEmailFragment extends BaseFragment implements View.OnClickListener, FindPwdCallback,
        AccountDeleteCallback {
    View rootView;
    private EditText emailInput;//邮箱输入框
    private EditText codeInput;//验证码输入框
    private EditText pwdInput;//密码输入框
    private TextView sendCodeButton;//获取验证码按键

    private AccountPresenter accountPresenter;//账户
    /**
     * Sends verification codes; its results come back through onVerifyResult because it is built
     * with this fragment as callback.
     */
    private FindPwdPresenter verifyPresenter;

    private ImageView showPwdIcon;//密码显示/隐藏
    /**
     * Records which state onClick last applied; starting at false means the first tap on the icon
     * switches the field to visible.
     */
    private boolean pwdVisible = false;//密码显示状态

    public BindEmailFragment(SupportHost support){
        super(support);
    }

    /**
     * Attaches an empty Bundle so getArguments() is non-null even though no values are passed.
     */
    public static BindEmailFragment newInstance(SupportHost support){
        BindEmailFragment fragment = new BindEmailFragment(support);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // The layout id is looked up by name at runtime through ResourceUtils rather than taken
        // from a generated R constant.
        rootView = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_fragment_bind_email"));
        container.addView(rootView);
        // initView calls findViewById on rootView, so it must run after rootView is assigned here.
        initView();
    }

    public void initView() {
        // Both presenters get this fragment as callback, so code results reach onVerifyResult and
        // bind results reach onActionDone.
        verifyPresenter = new FindPwdPresenter(this);
        accountPresenter = new AccountPresenter(this);

        rootView.findViewById(ResourceUtils.getIdId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_button_close")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_button_login")).setOnClickListener(this);
        sendCodeButton = (TextView) rootView.findViewById(ResourceUtils.getIdId("ky_button_send_code"));
        emailInput = (EditText) rootView.findViewById(ResourceUtils.getIdId("ky_edit_email_input"));
        codeInput = (EditText) rootView.findViewById(ResourceUtils.getIdId("ky_edit_code_input"));
        pwdInput = (EditText) rootView.findViewById(ResourceUtils.getIdId("ky_edit_pwd_input"));

        showPwdIcon = (ImageView) rootView.findViewById(ResourceUtils.getIdId("ky_image_show_hidden_pwd"));

        sendCodeButton.setOnClickListener(this);
        showPwdIcon.setOnClickListener(this);

        //文字过长时缩小字体
        if (sendCodeButton.getText().length() > 10) {
            sendCodeButton.setTextSize(9);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name at click time and are not compile-time constants, so they are
        // compared in an if/else chain rather than a switch.
        int i = v.getId();
        if (i == ResourceUtils.getIdId("ky_button_back")) {
            pop();
        } else if (i == ResourceUtils.getIdId("ky_button_close")) {
            mSupportDialog.onDialogDismiss();
        } else if (i == ResourceUtils.getIdId("ky_button_send_code")) {
            // Does nothing when ClickGuard.isFastClick() returns true.
            if (!ClickGuard.isFastClick()) {
                // The email is only trimmed, not validated here; the second sendCode argument is 6
                // when isUpgrade() is true and 4 otherwise.
                if (UserInfoOperateUtil.isUpgrade()) {
                    verifyPresenter.sendCode(emailInput.getText().toString().trim(), 6);
                }else{
                    verifyPresenter.sendCode(emailInput.getText().toString().trim(), 4);
                }
            }
        } else if (i == ResourceUtils.getIdId("ky_button_login")) {
            if (!ClickGuard.isFastClick()) {
                // Argument order is email, password, code, each trimmed; the outcome arrives later
                // in onActionDone.
                accountPresenter.bindAccount(emailInput.getText().toString().trim(), pwdInput.getText().toString().trim(), codeInput.getText().toString().trim());
            }
        } else if (i == ResourceUtils.getIdId("ky_image_show_hidden_pwd")) {
            // Hidden uses TEXT plus PASSWORD variation, visible uses VISIBLE_PASSWORD alone; after
            // each change the cursor is moved to the end of the current text.
            if (pwdVisible) {
                showPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdVisible = false;
                pwdInput.setSelection(pwdInput.getText().length());
            }else{
                showPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdVisible = true;
                pwdInput.setSelection(pwdInput.getText().length());
            }
        }
    }

    /**
     * Greys out and disables the send button, then runs a 60-second timer ticking every 1000 ms.
     */
    private void startCountdown() {
        sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_c8b090_50")));
        sendCodeButton.setClickable(false);

        new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (sendCodeButton != null) {
                    // Integer division truncates, so 59999 ms left shows as 59 followed by the
                    // unit string.
                    String result = (millisUntilFinished / 1000) + mContext.getString(ResourceUtils.getStringId("ky_unit_second"));
                    sendCodeButton.setText(result);
                    // Reapplied on every tick so the button stays disabled throughout the
                    // countdown.
                    sendCodeButton.setClickable(false);
                }
            }

            @Override
            public void onFinish() {
                if (sendCodeButton != null) {
                    sendCodeButton.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                }
                // Re-enables the button after 60 seconds so a new code can be requested.
                sendCodeButton.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onVerifyResult(int status) {//验证码返回
        // Only status 1 starts the countdown and toast; any other status is ignored here.
        if (status == 1) {//验证码已发送
            startCountdown();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        }
    }

    @Override
    public void onDeleteResult(int code, DeleteInfo deleteInfo) {

    }

    @Override
    public void onActionDone(int code) {
        // Only code 1 is handled: the success dialog is shown first, then the host dialog is
        // dismissed.
        if(code == 1){//1-邮箱绑定成功
            new HintDialog(mContext, 5, mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account")),
                    (mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account_success"))),
                    mContext.getString(ResourceUtils.getStringId("ky_play_game_continue"))).show();
            mSupportDialog.onDialogDismiss();
        }
    }
}
