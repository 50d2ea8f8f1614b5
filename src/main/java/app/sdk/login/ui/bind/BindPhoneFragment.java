package app.sdk.login.ui.bind;

import app.account.findpwd.callback.FindPwdCallback;
import app.account.findpwd.presenter.FindPwdPresenter;
import app.account.presenter.AccountPresenter;
import app.core.SupportHost;
import app.core.ViewFactory;
import app.login.callback.AccountDeleteCallback;
import app.util.ClickGuard;
import app.util.ResourceUtils;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.BaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.phone.adapter.CountryListAdapter;

import java.util.Arrays;

/**
 * 绑定手机号：选择区号，输入手机号和短信验证码；绑定成功后返回上一页
 */
public class BindPhoneFragment extends BaseFragment implements View.OnClickListener, FindPwdCallback, AccountDeleteCallback {
    View rootView;
    private FindPwdPresenter codePresenter;
    private AccountPresenter accountPresenter;
    private View phoneLayout;
    private TextView zoneView;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;

    public BindPhoneFragment(SupportHost host) {
        super(host);
    }

    /**
     * @param fromWeb true when the float web page opens it, false from the user center
     */
    public static BindPhoneFragment newInstance(SupportHost host, boolean fromWeb) {
        BindPhoneFragment fragment = new BindPhoneFragment(host);
        Bundle args = new Bundle();
        args.putBoolean("fromWeb", fromWeb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        rootView = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_fragment_bind_phone"));
        container.addView(rootView, new ViewGroup.LayoutParams(width, height));
        // initView looks every view up in rootView, so it has to follow the inflate.
        initView();
    }

    public void initView() {
        // Both presenters report to this page. Code sending answers through onStepResult, binding
        // through onActionDone.
        codePresenter = new FindPwdPresenter(this);
        accountPresenter = new AccountPresenter(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_button_close")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_button_confirm")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_layout_choose_country")).setOnClickListener(this);
        phoneLayout = rootView.findViewById(ResourceUtils.getIdId("ky_layout_phone"));
        zoneView = (TextView) rootView.findViewById(ResourceUtils.getIdId("ky_text_zone_input"));
        phoneInput = (EditText) rootView.findViewById(ResourceUtils.getIdId("ky_edit_phone_input"));
        codeInput = (EditText) rootView.findViewById(ResourceUtils.getIdId("ky_edit_code_input"));
        sendCodeButton = (TextView) rootView.findViewById(ResourceUtils.getIdId("ky_button_send_code"));
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceUtils.getIdId("ky_button_back")) {
            pop();
        } else if (viewId == ResourceUtils.getIdId("ky_button_close")) {
            // Close dismisses the whole dialog, while back only pops this page.
            mSupportDialog.onDialogDismiss();
        } else if (viewId == ResourceUtils.getIdId("ky_button_send_code")) {
            // Taps that ClickGuard counts as fast are dropped, so one tap makes at most one
            // request.
            if (!ClickGuard.isFastClick()) {
                // Type 4 asks for the binding code. The number goes without its zone.
                codePresenter.sendCode(phoneInput.getText().toString().trim(), 4);
            }
        } else if (viewId == ResourceUtils.getIdId("ky_button_confirm")) {
            if (!ClickGuard.isFastClick()) {
                // substring(1) drops the "+" that onZoneClick adds, so "+65" is sent as "65". The
                // zone text must not be empty, or substring throws.
                accountPresenter.bindPhone(phoneInput.getText().toString().trim(),
                        zoneView.getText().toString().trim().substring(1),
                        codeInput.getText().toString().trim());
            }
        } else if (viewId == ResourceUtils.getIdId("ky_layout_choose_country")) {
            if (!ClickGuard.isFastClick()) {
                showCountryPopup();
            }
        }
    }

    /**
     * 国家区号Popup
     */
    private void showCountryPopup() {
        final PopupWindow popupWindow = new PopupWindow();
        // The popup is as wide as the phone row it drops below. That width is 0 until the row has
        // been laid out.
        popupWindow.setWidth(phoneLayout.getMeasuredWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_country_layout"), null);
        RecyclerView rv = contentView.findViewById(ResourceUtils.getIdId("account_list_recyclerView"));
        String[] zones = mContext.getResources().getStringArray(ResourceUtils.getArrayId("Country_Codes"));
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(new CountryListAdapter(Arrays.asList(zones), new CountryListAdapter.OnZoneClickListener() {
            @Override
            public void onZoneClick(String zone) {
                popupWindow.dismiss();
                // The "+" added here is what the confirm handler strips off again.
                zoneView.setText("+" + zone);
            }
        }));
        popupWindow.setContentView(contentView);
        // A background lets outside touches dismiss the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // While the popup is focusable, the back key closes the popup rather than this page.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        popupWindow.showAsDropDown(phoneLayout, 0, 0);
    }

    private void startCountdown() {
        // The button stays grey and unclickable until onFinish, so a second timer cannot start
        // while one runs.
        sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        sendCodeButton.setClickable(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left shows 59.
                sendCodeButton.setText(millisUntilFinished / 1000 + mContext.getString(ResourceUtils.getStringId("ky_unit_second")));
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                sendCodeButton.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onStepResult(int step) {
        // The countdown starts only once the server confirms the code was sent. A failed send
        // leaves the button usable.
        if (step == 1) {//验证码已发送
            startCountdown();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        }
    }

    @Override
    public void onDeleteResult(int code, DeleteInfo deleteInfo) {

    }

    @Override
    public void onActionDone(int code) {
        if (code == 4) {//4-手机绑定成功
            // The bound number recorded is whatever is in the input when the success arrives. The
            // page then goes back.
            UserInfoOperateUtil.bindPhone(phoneInput.getText().toString().trim());
            pop();
        }
    }
}
