/*
 * Checks the current password before a change. The next button sends the trimmed entry to
 * FindPwdPresenter.verifyPassword. When onVerifyResult reports status 5, it opens
 * FindPwdSetFragment in change mode: flow 1, empty username and token, and the entered password in
 * the code slot. The eye icon toggles visibility through onClick.
 */
package app.login.updatepwd;

import app.core.SupportHost;
import app.core.ViewFactory;
import app.util.ClickGuard;
import app.util.ResourceUtils;
import app.login.findpwd.FindPwdSetFragment;
import app.account.findpwd.presenter.FindPwdPresenter;
import app.account.findpwd.callback.FindPwdCallback;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.commom_ky.base.BaseFragment;

/**
 * Explain:<br>
 * 密码验证页面
 * */
public class PwdInputFragment extends BaseFragment implements FindPwdCallback,View.OnClickListener {
    View rootView;
    /**
     * Built with this fragment as callback, so the verification result arrives in onVerifyResult.
     */
    private FindPwdPresenter verifyPresenter;//校验
    private EditText pwdInput;//密码输入框
    private ImageView showPwdIcon;//是否显示密码
    private boolean pwdVisible = false;//密码显示状态

    public PwdInputFragment(SupportHost support) {
        super(support);
    }

    public static PwdInputFragment newInstance(SupportHost support) {
        PwdInputFragment fragment = new PwdInputFragment(support);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_fragment_update_pwd_pwd"));
        container.addView(rootView);
        initView();
    }

    public void initView() {
        verifyPresenter = new FindPwdPresenter(this);
        pwdInput = (EditText) rootView.findViewById(ResourceUtils.getIdId("ky_edit_pwd_input"));

        Button nextButton = rootView.findViewById(ResourceUtils.getIdId("ky_button_next"));
        // The next button uses its own listener, so the fragment's onClick only handles the
        // visibility icon.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    // No local check on the text; an empty entry is sent as is.
                    verifyPresenter.verifyPassword(pwdInput.getText().toString().trim());
                }
            }
        });

        showPwdIcon = (ImageView) rootView.findViewById(ResourceUtils.getIdId("ky_image_show_hidden_pwd"));
        showPwdIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ResourceUtils.getIdId("ky_image_show_hidden_pwd")) {
            if (pwdVisible) {
                showPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Resets the font because password input types can switch the field to monospace.
                pwdInput.setTypeface(Typeface.SANS_SERIF);
                pwdVisible = false;
                pwdInput.setSelection(pwdInput.getText().length());
            }else{
                showPwdIcon.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdInput.setTypeface(Typeface.SANS_SERIF);
                pwdVisible = true;
                pwdInput.setSelection(pwdInput.getText().length());
            }
        }
    }

    @Override
    public void onVerifyResult(int status) {//验证密码
        // Only status 5 continues; the field is read again at callback time, so text edited after
        // tapping next is what gets passed on.
        if (status == 5) {
            // isFindPwd is false, so the next page uses the update-password title and dialog.
            start(FindPwdSetFragment.newInstance(mSupportDialog, 1, "", "",
                    pwdInput.getText().toString().trim(), false));
        }
    }
}
