/*
 * Shows the account's bound email address and runs an email verification-code exchange through
 * FindPwdPresenter. newInstance stores the token, email, username and flag as arguments,
 * fillViewHolder inflates the layout, and initView reads the arguments back and wires the send and
 * next buttons. The presenter answers each request through onStepResult. Step 1 starts a
 * one-minute resend lock, and step 6 opens FindPwdSetFragment with the same token, username and
 * typed code. initView must run before any click or callback, because it creates the presenter and
 * looks up every view used later.
 */
package app.login.findpwd;

import app.core.SupportHost;
import app.core.ViewFactory;
import app.util.ClickGuard;
import app.util.ResourceUtils;
import app.account.findpwd.presenter.FindPwdPresenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.base.BaseFragment;
import app.account.findpwd.callback.FindPwdCallback;

public class FindPwdEmailFragment extends BaseFragment implements View.OnClickListener, FindPwdCallback {
    private FindPwdPresenter presenter;
    View rootView;
    private TextView sendButton;
    private EditText codeInput;
    /**
     * Read from the arguments in initView and passed unchanged to each presenter call and to the
     * next screen; it is empty when the arguments hold no token.
     */
    private String authToken;
    private String username;
    /**
     * Only forwarded here: it is sent with the send-code request and handed on to
     * FindPwdSetFragment.
     */
    private boolean isFindPwd;

    public FindPwdEmailFragment(SupportHost host) {
        super(host);
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        rootView = ViewFactory.getInstance().createView(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_email"));
        viewHolder.addView(rootView);
        // initView uses rootView, so it has to run after the layout is created and attached.
        initView();
    }

    public void initView() {
        presenter = new FindPwdPresenter(this);
        // Stays empty when there are no arguments, so the email label then shows blank text.
        String email = "";
        if (getArguments() != null) {
            authToken = getArguments().getString("auth_token", "");
            username = getArguments().getString("username", "");
            email = getArguments().getString("email", "");
            isFindPwd = getArguments().getBoolean("isFindPwd", false);
        }
        rootView.findViewById(ResourceUtils.getIdId("ky_button_next")).setOnClickListener(this);
        TextView texEmail = (TextView) rootView.findViewById(ResourceUtils.getIdId("ky_text_bind_email"));
        sendButton = (TextView) rootView.findViewById(ResourceUtils.getIdId("ky_button_send_code"));
        codeInput = (EditText) rootView.findViewById(ResourceUtils.getIdId("ky_edit_code_input"));
        texEmail.setText(email);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The clicked view's id is compared with ids resolved from their names on each click. Each
        // branch acts only when ClickGuard.isFastClick returns false.
        if (viewId == ResourceUtils.getIdId("ky_button_next")) {
            if (!ClickGuard.isFastClick()) {
                // The typed code is trimmed before it is checked, so spaces around it don't become
                // part of the code; 3 is passed through as given.
                presenter.checkEmailCode(3, codeInput.getText().toString().trim(), username, authToken);
            }
        } else if (viewId == ResourceUtils.getIdId("ky_button_send_code")) {
            if (!ClickGuard.isFastClick()) {
                presenter.sendEmailCode(username, authToken, isFindPwd);
            }
        }
    }

    /**
     * Puts each value under the key that initView reads back; if a key differs on either side,
     * initView falls back to its default.
     */
    public static FindPwdEmailFragment newInstance(SupportHost host, String authToken, String email, String username, boolean isFindPwd) {
        FindPwdEmailFragment fragment = new FindPwdEmailFragment(host);
        Bundle args = new Bundle();
        args.putString("auth_token", authToken);
        args.putString("email", email);
        args.putString("username", username);
        args.putBoolean("isFindPwd", isFindPwd);
        fragment.setArguments(args);
        return fragment;
    }

    private void startCountdown() {
        // Greys out and locks the button at once, before the timer's first tick arrives.
        sendButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        sendButton.setClickable(false);
        // Runs for 60 000 ms and ticks every 1 000 ms. Integer division turns the remaining
        // milliseconds into whole seconds, so 45 300 ms left shows 45 followed by the seconds unit
        // text.
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (sendButton != null) {
                    long seconds = millisUntilFinished / 1000;
                    String text = seconds + mContext.getString(ResourceUtils.getStringId("ky_unit_second"));
                    sendButton.setText(text);
                    // Clickable is cleared again on every tick, so the button stays locked for the
                    // whole minute.
                    sendButton.setClickable(false);
                }
            }

            @Override
            public void onFinish() {
                if (sendButton != null) {
                    // When the minute is over, the resend text and the accent colour come back and
                    // the button is enabled again, so another code can be requested.
                    sendButton.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    sendButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                }
                sendButton.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onStepResult(int step) {
        // Step 1 follows a successful send: the countdown starts and a toast confirms it. Step 6
        // follows a successful check and opens the set-password screen with the value 2, where the
        // phone screens pass 3. The code is read from the input again, so it is the text present
        // when the result arrives. Any other step is ignored.
        if (step == 1) {
            startCountdown();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        } else if (step == 6) {
            start(FindPwdSetFragment.newInstance(mSupportDialog, 2, username, authToken, codeInput.getText().toString().trim(), isFindPwd));
        }
    }
}
