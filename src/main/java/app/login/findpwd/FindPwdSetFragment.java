/*
 * Final step of recovering or changing a password. It reads a flow number, username, auth token
 * and code from its arguments and collects the new password twice. It calls
 * AccountPresenter.resetPassword only when both trimmed entries match. isFindPwd picks the title
 * in initView and which success HintDialog onActionDone shows for code 2, after which the host
 * dialog is dismissed. Each password field has its own visibility flag, flipped by its own icon.
 */
package app.login.findpwd;

import app.core.SupportHost;
import app.core.ViewFactory;
import app.util.ClickGuard;
import app.util.ResourceUtils;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.presenter.AccountPresenter;
import app.login.callback.AccountDeleteCallback;
import com.app.commom_ky.base.BaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.login_ky.ui.dialog.HintDialog;

/**
 * Explain:<br>
 * 找回/修改密码：设置新密码
 * */
public class FindPwdSetFragment extends BaseFragment implements View.OnClickListener , AccountDeleteCallback {
    private AccountPresenter accountPresenter;//账户
    View rootView;
    /**
     * Passed unchanged as the first resetPassword argument; PwdInputFragment passes 1.
     */
    private int type;//流程编号
    private String username;
    private String authToken;//授权token
    /**
     * Sent as the code argument of resetPassword; on the change-password path PwdInputFragment
     * fills it with the verified current password.
     */
    private String code;//校验码

    private EditText newPwdInput;//新密码输入框
    private EditText confirmPwdInput;//确认密码输入框
    private ImageView showPwdButton1;//显示/隐藏 密码
    private ImageView showPwdButton2;//显示/隐藏 确认密码

    /**
     * True selects the find-password title and dialog; false selects the update-password ones.
     */
    private boolean isFindPwd = false;
    private boolean pwdVisible = false;//密码显示状态
    private boolean confirmPwdVisible = false;//确认密码显示状态

    public FindPwdSetFragment(SupportHost support){
        super(support);
    }

    /**
     * Each value goes into the Bundle under a key that initView reads back; a null string reads
     * back as "" because Bundle.getString with a default also returns the default for a null
     * value.
     */
    public static FindPwdSetFragment newInstance(SupportHost support, int  type, String username, String authToken, String code, boolean isFindPwd){
        FindPwdSetFragment fragment = new FindPwdSetFragment(support);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("username", username);
        args.putString("auth_token", authToken);
        args.putString("code", code);
        args.putBoolean("isFindPwd", isFindPwd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_set"));
        container.addView(rootView);
        initView();
    }

    @Override
    public void onDeleteResult(int code, DeleteInfo deleteInfo) {

    }

    /**
     * 密码设置结果回调
     * @param code 2-密码设置成功
     * */
    @Override
    public void onActionDone(int code) {
        // Only code 2 is acted on; any other code leaves the page open.
        if(code == 2){//2-密码设置成功
            // The two branches differ in HintDialog type (1 or 2), title and button label; the
            // message is the same.
            if (isFindPwd) {
                new HintDialog(mContext, 1, mContext.getString(ResourceUtils.getStringId("ky_login_find_pwd")),
                        (mContext.getString(ResourceUtils.getStringId("ky_find_pwd_set_success"))), mContext.getString(ResourceUtils.getStringId("ky_play_game"))).show();
            }else{
                new HintDialog(mContext, 2, mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd")),
                        (mContext.getString(ResourceUtils.getStringId("ky_find_pwd_set_success"))), mContext.getString(ResourceUtils.getStringId("ky_play_game_continue"))).show();
            }
            // Runs after the dialog is shown, in either branch.
            mSupportDialog.onDialogDismiss();
        }
    }

    public void initView() {
        accountPresenter = new AccountPresenter(this);
        // Fields keep their defaults (0, null, false) until this runs, and they stay that way if
        // no arguments were attached.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            username = getArguments().getString("username", "");
            authToken = getArguments().getString("auth_token", "");
            code = getArguments().getString("code", "");
            isFindPwd = getArguments().getBoolean("isFindPwd", false);
        }

        rootView.findViewById(ResourceUtils.getIdId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_button_confirm")).setOnClickListener(this);

        newPwdInput = (EditText) rootView.findViewById(ResourceUtils.getIdId("ky_edit_new_pwd_input"));
        confirmPwdInput = (EditText) rootView.findViewById(ResourceUtils.getIdId("ky_edit_new_pwd_input_confirm"));
        showPwdButton1 = (ImageView) rootView.findViewById(ResourceUtils.getIdId("ky_image_show_hidden_pwd_1"));
        showPwdButton2 = (ImageView) rootView.findViewById(ResourceUtils.getIdId("ky_image_show_hidden_pwd_2"));

        TextView tvTitle = rootView.findViewById(ResourceUtils.getIdId("ky_text_title"));
        if (isFindPwd) {
            tvTitle.setText(mContext.getString(ResourceUtils.getStringId("ky_login_find_pwd")));
        }else{
            tvTitle.setText(mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd")));
        }

        showPwdButton1.setOnClickListener(this);
        showPwdButton2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getIdId("ky_button_confirm")) {  //确定
            if (!ClickGuard.isFastClick()) {
                // Compares trimmed text, so "abc " and "abc" count as a match; two empty fields
                // also match and are passed to the presenter.
                if (newPwdInput.getText().toString().trim().equals(confirmPwdInput.getText().toString().trim())) {
                    // Argument order is type, username, new password, code, authToken.
                    accountPresenter.resetPassword(type,username, newPwdInput.getText().toString().trim(),
                        code, authToken);
                }else{
                    showToast(ResourceUtils.getStringId("ky_input_pwd_confirm_error"));
                }
            }
        } else if (id == ResourceUtils.getIdId("ky_image_show_hidden_pwd_1")) {//密码框
            if (pwdVisible) {
                showPwdButton1.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // The typeface is set again after changing the input type, because password input
                // types can switch the field to a monospace font.
                newPwdInput.setTypeface(Typeface.SANS_SERIF);
                pwdVisible = false;
                newPwdInput.setSelection(newPwdInput.getText().length());
            }else{
                showPwdButton1.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                newPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newPwdInput.setTypeface(Typeface.SANS_SERIF);
                pwdVisible = true;
                newPwdInput.setSelection(newPwdInput.getText().length());
            }
        } else if (id == ResourceUtils.getIdId("ky_image_show_hidden_pwd_2")) {//确认密码框
            if (confirmPwdVisible) {
                showPwdButton2.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                confirmPwdVisible = false;
                confirmPwdInput.setSelection(confirmPwdInput.getText().length());
            }else{
                showPwdButton2.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                confirmPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                confirmPwdVisible = true;
                confirmPwdInput.setSelection(confirmPwdInput.getText().length());
            }
        }else if(id == ResourceUtils.getIdId("ky_button_back")){//返回键
            // Back only pops this page; the host dialog stays open.
            pop();
        }
    }
}
