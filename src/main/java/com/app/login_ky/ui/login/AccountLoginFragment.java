/*
 * Builds and runs a combined account login and registration screen inside a SupportHost dialog.
 * fillViewHolder inflates the layout, and initView then wires the tabs, inputs, buttons and
 * saved-account prefill. One shared tabIndex (0 or 1) decides whether the main button logs in or
 * registers, which agreement flag gates the action and which widgets are visible. Tab taps change
 * tabIndex and then call swapTabState and updateTabStyle, in that order. Actions go to
 * LoginPresenter and AccountPresenter, and their results come back through the LoginView and
 * AccountDeleteCallback methods here, where a login flagged as deleted offers a restore or a
 * logout.
 */
package com.app.login_ky.ui.login;

import app.core.SdkInitializer;
import app.sdk.core.callback.DialogCallback;
import app.core.SupportHost;
import app.core.ViewFactory;
import app.sdk.track.EventTracker;
import app.util.ClickGuard;
import app.util.ResourceUtils;
import app.base.touch.SocialLoginManager;
import app.login.callback.AccountDeleteCallback;
import app.usercenter.protocol.UserProtocolFragment;
import app.login.findpwd.ForgetPwdFragment;
import app.account.presenter.AccountPresenter;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginView;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.BaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyHintDialog;
import com.app.commom_ky.view.KyToast;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.adapter.AccountListAdapter;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面
 */

public class AccountLoginFragment extends BaseFragment implements View.OnClickListener, LoginView, AccountDeleteCallback {

    private EditText emailInput;//用户名输入
    private EditText pwdInput;//密码输入
    private Button loginButton;//登录按钮
    private ImageView showPwdView;//密码显隐示按钮
    View rootView;//根视图
    private ImageView backView;//返回
    TextView xieyi1View;//协议入口1
    TextView xieyi2View;//协议入口2
    CheckBox agreeBox;//用户勾选协议
    /**
     * Tracks whether the saved-account arrow is in its open state; it is reset to false by a popup
     * dismiss, by picking an account and by switching to the register tab.
     */
    boolean emailListOpen = false;//历史登录帐号是否展开
    TextView titleView;//标题


    /**
     * 切换tab控制
     */
    TabLayout tabLayout;
    /**
     * Read by every tab-dependent branch: the agreement checkbox, attemptLogin,
     * toggleEmailHistory, swapTabState and updateTabStyle.
     */
    private int tabIndex = 0;//0，登录；1，注册
    FrameLayout loginTabLayout;//仅登录状态下展示。
    ImageView forgetPwdView;//忘记密码控件，仅登录状态下展示。

    FrameLayout historyLayout;//登录历史布局，用于popupview作为锚点

    ImageView showEmailView;//历史用户账号展开/收起按钮

    private LoginPresenter presenter;
    private AccountPresenter accountHelper;

    private AccountListAdapter accountAdapter;

    /**
     * False means the password field is masked; the first tap on the eye icon switches it to
     * visible text.
     */
    private boolean pwdVisible = false;
    private List<String> tabTitles = new ArrayList<>();//tab 标题列表

    /**
     * Kept as two flags so that each tab remembers its own agreement tick; guest and third-party
     * login check only agreedLogin, whichever tab is shown.
     */
    boolean agreedLogin = true;//用户登录界面勾选协议
    boolean agreedRegister = true;//用户注册界面勾选协议

    /**
     * These buffers hold each tab's typed account and password while the other tab is on screen;
     * swapTabState fills and reads them.
     */
    String regEmail = "";
    String loginEmail = "";

    String regPwd = "";
    String loginPwd = "";


    /**
     * The host is handed to BaseFragment; newInstance is the path that also attaches an arguments
     * Bundle, which updateBackButton relies on.
     */
    public AccountLoginFragment(SupportHost pHost) {
        super(pHost);
    }


    /**
     * initView must run after rootView is inflated and added, because every view lookup it makes
     * goes through rootView.
     */
    @Override
    public void fillViewHolder(ViewGroup host) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_fragment_account_login_reg"));
        host.addView(rootView);
        initView();
    }


    /**
     * Resets the tab and agreement state before wiring, so a fresh fill always starts on the login
     * tab with both agreements ticked.
     */
    public void initView() {
        //初始默认参数
        tabIndex = 0;//0，登录；1，注册
        agreedLogin = true;
        agreedRegister = true;


        showEmailView = rootView.findViewById(ResourceUtils.getIdId("ky_show_email_iv"));
        showEmailView.setOnClickListener(this);

        historyLayout = rootView.findViewById(ResourceUtils.getIdId("ky_history_fl"));


        titleView = rootView.findViewById(ResourceUtils.getIdId("ky_login_reg_account_title"));

        //切换tab创建
        tabLayout = rootView.findViewById(ResourceUtils.getIdId("ky_login_reg_tab_layout"));
        //添加tab
        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_login_account_title")));
        // tab 的模式 固定
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // tab的布局方式 填充
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //向tablayout中添加 创建的tab
        addTab(tabLayout, tabTitles.get(0), true);
        // The second title is read by index 1 straight after it is appended, so the two tabs are
        // always created in the order login, then register.
        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_login_reg_title")));
        addTab(tabLayout, tabTitles.get(1), false);
        tabLayout.setVisibility(View.VISIBLE);//显示tab
        //tabLayout进行点击事件的拦截
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            //获取tab对象
            TabLayout.Tab tabAt = tabLayout.getTabAt(index);
            if (tabAt == null) {
                return;
            }
            //获取 tab 的class
            Class<? extends TabLayout.Tab> aClass = tabAt.getClass();
            // The Material TabLayout.Tab keeps its tab view in a non-public field named "view", so
            // reflection is used to reach it and attach a custom click listener; if the field is
            // missing or cannot be read, the exception is printed and that tab keeps the library's
            // default handling.
            try {
                //通过反射获取 view 属性
                Field view = aClass.getDeclaredField("view");
                view.setAccessible(true);
                //获取 view 属性
                View tabView = (View) view.get(tabAt);
                if (tabView == null) {
                    return;
                }
                //tab 设置 tab index
                tabView.setTag(index);
                //重新设置 tab 的点击事件
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: tapping tab 1 while tabIndex is 0 sets tabIndex to 1, then
                        // swaps the inputs and restyles; tapping the tab that is already active
                        // leaves everything unchanged.
                        int currentTabIndex = (int) tabView.getTag();
                        if (currentTabIndex == 0) {//登录
                            //之前为注册，则返回登录
                            if (tabIndex == 1) {
                                tabIndex = 0;
                                swapTabState();
                                updateTabStyle();
                            }
                        } else {//注册
                            if (tabIndex == 0) {//之前为登录，则切换为注册
                                tabIndex = 1;
                                swapTabState();
                                updateTabStyle();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both presenters receive this fragment as their callback target and are created before
        // any click handler can reach them.
        presenter = new LoginPresenter(this);
        accountHelper = new AccountPresenter(this);

        emailInput = rootView.findViewById(ResourceUtils.getIdId("ky_edit_email_input"));//找到id
        pwdInput = rootView.findViewById(ResourceUtils.getIdId("ky_edit_pwd_input"));//找到id
        loginButton = rootView.findViewById(ResourceUtils.getIdId("ky_button_login"));//找到id

        xieyi1View = rootView.findViewById(ResourceUtils.getIdId("ky_xieyi_tv_1"));//找到id
        xieyi2View = rootView.findViewById(ResourceUtils.getIdId("ky_xieyi_tv_2"));//找到id

        //设置点击事件
        xieyi1View.setOnClickListener(this);
        xieyi2View.setOnClickListener(this);

        //设置下划线
        xieyi1View.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        xieyi2View.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        loginTabLayout = rootView.findViewById(ResourceUtils.getIdId("ky_login_tab"));

        showPwdView = rootView.findViewById(ResourceUtils.getIdId("show_hidden_pwd_iv"));
        forgetPwdView = rootView.findViewById(ResourceUtils.getIdId("forget_pwd_tv"));

        forgetPwdView.setOnClickListener(this);

        rootView.findViewById(ResourceUtils.getIdId("ky_google_login")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_facebook_login")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_guest_login")).setOnClickListener(this);//游客登录按钮集成点击事件

        agreeBox = rootView.findViewById(ResourceUtils.getIdId("ky_checkbox_agree"));

        agreeBox.setOnClickListener(this);

        backView = rootView.findViewById(ResourceUtils.getIdId("ky_button_back"));
        backView.setOnClickListener(this);

        showPwdView.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        //默认从历史记录中取出最后一个自动填入账号密码
        if (null != UserInfoOperateUtil.getLoginEmail() && UserInfoOperateUtil.getLoginEmail().size() > 0 && tabIndex == 0) {
            String loginEmail = UserInfoOperateUtil.getLoginEmail().get(UserInfoOperateUtil.getLoginEmail().size() - 1);
            if (loginEmail.contains(",")) {
                emailInput.setText(loginEmail.split(",", 2)[0]);
                pwdInput.setText(loginEmail.split(",", 2)[1]);
            }
        }
        updateBackButton();
        // These run after the history prefill, so non-empty register buffers override the
        // prefilled text.
        if (!TextUtils.isEmpty(regEmail)) {
            emailInput.setText(regEmail);
        }
        if (!TextUtils.isEmpty(regPwd)) {
            pwdInput.setText(regPwd);
        }
    }


    @Override
    public void onClick(View v) {
        // Ids are looked up by name at runtime through ResourceUtils rather than being
        // compile-time constants, which is why this is an if/else chain and not a switch.
        int id = v.getId();
        if (id == ResourceUtils.getIdId("ky_button_login")) {//登录
            attemptLogin();
        } else if (id == ResourceUtils.getIdId("forget_pwd_tv")) {//忘记密码
            // ClickGuard.isFastClick debounces repeated taps so a double tap does not push two
            // screens.
            if (!ClickGuard.isFastClick()) {
                start(new ForgetPwdFragment(mSupportDialog));
            }
        } else if (id == ResourceUtils.getIdId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getIdId("show_hidden_pwd_iv")) {/*密码显示按钮点击*/
            if (pwdVisible) {
                showPwdView.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                // Changing the input type moves the cursor, so setSelection puts it back after the
                // last character in both branches.
                pwdInput.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdVisible = false;
                pwdInput.setSelection(pwdInput.getText().length());
            } else {
                showPwdView.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdVisible = true;
                pwdInput.setSelection(pwdInput.getText().length());
            }
        } else if (id == ResourceUtils.getIdId("ky_google_login")) {//谷歌登录
            thirdPartyLogin(SocialLoginManager.LoginType.Login_Tag_Google);
        } else if (id == ResourceUtils.getIdId("ky_facebook_login")) {//facebook登录
            thirdPartyLogin(SocialLoginManager.LoginType.Login_Tag_FaceBook);
        } else if (id == ResourceUtils.getIdId("ky_guest_login")) {
            if (!ClickGuard.isFastClick()) {
                // Guest login is gated by the login-tab agreement flag even when the register tab
                // is showing.
                if (agreedLogin) {
                    presenter.quickLogin();
                } else {
                    showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
                }
            }
        } else if (id == ResourceUtils.getIdId("ky_checkbox_agree")) {
            // Only the current tab's flag is flipped; the checkbox's visible tick for the other
            // tab is restored by swapTabState when the tabs are switched.
            if (tabIndex == 0) {
                if (agreedLogin) {
                    agreedLogin = false;
                } else {
                    agreedLogin = true;
                }
            } else {
                if (agreedRegister) {
                    agreedRegister = false;
                } else {
                    agreedRegister = true;
                }
            }
        } else if (id == ResourceUtils.getIdId("ky_xieyi_tv_1")) {
            // xieyiType is stored before the request because onActionDone reads it when code 9
            // arrives, to choose which protocol page to open.
            xieyiType = 2;
            openAgreement();
        } else if (id == ResourceUtils.getIdId("ky_xieyi_tv_2")) {
            xieyiType = 1;
            openAgreement();
        } else if (id == ResourceUtils.getIdId("ky_show_email_iv")) {
            toggleEmailHistory();
        }

    }

    /**
     * Both fields are trimmed before being sent; tab 0 calls login and tab 1 calls register, each
     * gated by its own agreement flag.
     */
    private void attemptLogin() {
        //防止暴力点击
        if (!ClickGuard.isFastClick()) {
            if (tabIndex == 0) {
                if (agreedLogin) {
                    presenter.login(emailInput.getText().toString().trim(), pwdInput.getText().toString().trim());
                } else {
                    showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
                }
            } else {
                if (agreedRegister) {
                    presenter.register(emailInput.getText().toString().trim(), pwdInput.getText().toString().trim());
                } else {
                    showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
                }
            }
        }
    }

    /**
     * Stays 0 until one of the two agreement links has been tapped.
     */
    int xieyiType;//所点击的协议类型

    /**
     * The protocol screen itself is pushed later in onActionDone, using the xieyiType value saved
     * by the click handler.
     */
    private void openAgreement() {
        accountHelper.loadAgreement(mContext);
    }

    /**
     * Changes nothing when the fragment has no arguments; newInstance attaches an empty Bundle, so
     * has_back falls back to true and the back button is shown.
     */
    private void updateBackButton() {
        if (getArguments() != null) {
            boolean hasBack = getArguments().getBoolean("has_back", true);
            loginButton.setText(ResourceUtils.getStringId("ky_login"));
            if (hasBack) {
                backView.setVisibility(View.VISIBLE);
            } else {
                backView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expects exactly the two tabs created by addTab; it reaches into each tab's custom view for
     * the title TextView to swap the selected and normal text styles.
     */
    private void updateTabStyle() {
        //根据 index 获取 tab
        TabLayout.Tab tabAt0 = tabLayout.getTabAt(0);
        //获取自定义布局
        View customView0 = tabAt0.getCustomView();
        //获取自定义布局中的 TextView
        TextView textView0 = customView0.findViewById(ResourceUtils.getIdId("choose_icon_tab_tv"));
        //根据 index 获取 tab
        TabLayout.Tab tabAt1 = tabLayout.getTabAt(1);
        //获取自定义布局
        View customView1 = tabAt1.getCustomView();
        //获取自定义布局中的 TextView
        TextView textView1 = customView1.findViewById(ResourceUtils.getIdId("choose_icon_tab_tv"));
        if (tabIndex == 0) {
            //修改 index 位置的 tab 的 TextView 样式
            loginButton.setText(ResourceUtils.getStringId("ky_login"));
            textView0.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
            textView1.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));

            // The login-only block and the forgot-password entry are shown on the login tab and
            // hidden on the register tab.
            loginTabLayout.setVisibility(View.VISIBLE);
            forgetPwdView.setVisibility(View.VISIBLE);//忘记密码按钮设为可见

        } else {
            //修改 index 位置的 tab 的 TextView 样式
            loginButton.setText(ResourceUtils.getStringId("ky_register"));
            textView1.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
            textView0.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));

            loginTabLayout.setVisibility(View.GONE);
            forgetPwdView.setVisibility(View.GONE);

        }
    }

    /**
     * 切换账号密码显示
     */
    private void toggleEmailHistory() {
        // On the login tab this flips emailListOpen and the arrow icon, then shows the popup
        // whenever saved accounts exist; on the register tab it only clears the flag.
        if (tabIndex == 0) {
            if (!emailListOpen) {//需要显示
                emailListOpen = true;
                showEmailView.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_top"));

            } else {
                emailListOpen = false;
                showEmailView.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
            }
            if (UserInfoOperateUtil.getLoginEmail().size() > 0) {
                showEmailHistoryPopup();
            }

        } else {
            emailListOpen = false;
        }

    }

    /**
     * 切换账号密码显示弹层
     */
    private void showEmailHistoryPopup() {
        // The popup width is taken from historyLayout's measured width, which is already laid out
        // by the time the user can tap the arrow.
        PopupWindow historyPop = new PopupWindow();
        //设置需要显示得宽度与锚点一致
        historyPop.setWidth(historyLayout.getMeasuredWidth());
        //设置需要显示得高度为WRAP_CONTENT
        historyPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //加载的布局
        final View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_email_history_layout"), null);
        RecyclerView recyclerView = view.findViewById(ResourceUtils.getIdId("account_list_recyclerView"));//初始化recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Picking an entry splits it at its first comma into the two inputs, resets the arrow and
        // dismisses the popup; the dismiss also triggers the listener below, which resets the
        // arrow again.
        accountAdapter = new AccountListAdapter(new AccountListAdapter.OnAccountSelectedListener() {
            @Override
            public void onAccountSelected(String name) {
                //选择账号后，自动填充账号密码框，关闭弹框
                if (name.contains(",")) {
                    String[] split = name.split(",", 2);
                    emailInput.setText(split[0]);
                    pwdInput.setText(split[1]);
                }
                emailListOpen = false;
                showEmailView.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
                historyPop.dismiss();
            }
        });
        //按历史账号数量设置弹层高度
        int buttonHeight = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_button_height"));
        // This overrides the WRAP_CONTENT height set earlier, for example 3 saved accounts with a
        // 40 px button height give a 120 px popup.
        historyPop.setHeight(UserInfoOperateUtil.getLoginEmail().size() * buttonHeight);
        recyclerView.setAdapter(accountAdapter);
        // dialogPop设置popup布局
        historyPop.setContentView(view);
        // 可触摸状态
        historyPop.setFocusable(true);
        historyPop.setTouchable(true);
        // 点击外部可关闭
        historyPop.setOutsideTouchable(true);
        // 开启：popwin_anim.xml动画
        historyPop.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        //当历史记录框关闭时，修改账号历史显示按钮样式为关闭状态
        historyPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                emailListOpen = false;
                showEmailView.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
            }
        });
        // Android 7.0 兼容处理
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // 获取 historyLayout 在窗口中(注意，不是屏幕)的位置
            int[] location = new int[2];

            // Window coordinates are used because showAtLocation positions the popup relative to
            // the window that holds historyLayout.
            historyLayout.getLocationInWindow(location);
            // 弹层 x轴 坐标
            int x = location[0];
            // 弹层位于 historyLayout 下方的 y轴 坐标
            int y = location[1] + historyLayout.getMeasuredHeight();
            // Example: an anchor at window position (24, 300) with a measured height of 48 places
            // the popup at (24, 348), directly under the anchor.
            historyPop.showAtLocation(historyLayout, Gravity.NO_GRAVITY, x, y);
        } else {
            // On every API level other than 7.0, the popup drops down right below the anchor with
            // no offset.
            historyPop.showAsDropDown(historyLayout, 0, 0);//在锚点下方显示
        }
    }


    /**
     * 添加使用自定义布局的 tab
     */
    private void addTab(TabLayout tabLayout, String title, boolean isFirst) {
        // 创建 tab
        TabLayout.Tab tab = tabLayout.newTab();
        // 引入tab布局
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        // 获取tab布局中的标题 TextView
        TextView textView = view.findViewById(ResourceUtils.getIdId("choose_icon_tab_tv"));
        // Only the first tab starts with the selected text style; later changes come from
        // updateTabStyle.
        int style;
        if (isFirst) {
            style = ResourceUtils.getStyleId("tab_select_style");
        } else {
            style = ResourceUtils.getStyleId("tab_normal_style");
        }
        textView.setTextAppearance(mContext, style);
        textView.setText(title);
        // 设置 tab 自定义 view
        tab.setCustomView(view);
        // 将创建的 tab 添加进 tabLayout
        tabLayout.addTab(tab);
    }


    /**
     * 登录界面的界面切换，需要处理输入框中用户名和密码的显示，保存切换时的用户名密码
     */
    private void swapTabState() {
        // Runs after tabIndex has already been changed: it sets the title, exchanges the input
        // text with the buffer pair kept for the other tab, re-ticks the checkbox from that tab's
        // agreement flag, and shows the history arrow only on the login tab.
        if (tabIndex == 0) {//0，登录；1，注册
            titleView.setText(ResourceUtils.getStringId("ky_login_account_title"));
            loginEmail = emailInput.getText().toString().trim();
            loginPwd = pwdInput.getText().toString().trim();

            emailInput.setText(regEmail);
            pwdInput.setText(regPwd);
            if (agreedLogin) {
                agreeBox.setChecked(true);
            } else {
                agreeBox.setChecked(false);
            }
            showEmailView.setVisibility(View.VISIBLE);

        } else {
            titleView.setText(ResourceUtils.getStringId("ky_login_reg_title"));
            regEmail = emailInput.getText().toString().trim();
            regPwd = pwdInput.getText().toString().trim();

            emailInput.setText(loginEmail);
            pwdInput.setText(loginPwd);

            if (agreedRegister) {
                agreeBox.setChecked(true);
            } else {
                agreeBox.setChecked(false);
            }
            showEmailView.setVisibility(View.GONE);
            emailListOpen = false;
        }
    }

    /**
     * Runs when the user declines to restore a deleted account: it logs out, removes the saved
     * login user, clears SdkInitializer.initialized, notifies any registered login callback,
     * records a logout event and closes the login dialog.
     */
    private void cancelAccountDeletion() {
        accountHelper.logout();
        UserInfoOperateUtil.deleteLoginUser();
        SdkInitializer.initialized = false;
        if (null != Delegate.mLoginCallBack) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        EventTracker.trackLogout();
        mSupportDialog.onDialogDismiss();//直接关闭sdk登录界面
    }

    @Override
    public void onActionDone(int code) {

        // Code 7 marks the SDK as initialized again, and code 9 pushes the protocol page chosen by
        // xieyiType; any other code is ignored.
        if (code == 7) {
            SdkInitializer.initialized = true;

        } else if (code == 9) {
            start(UserProtocolFragment.newInstance(mSupportDialog, xieyiType));
        }

    }


    /**
     * Attaches an empty Bundle so that getArguments is non-null, which lets updateBackButton apply
     * its default of showing the back button.
     */
    public static AccountLoginFragment newInstance(SupportHost supportDialog) {
        AccountLoginFragment fragment = new AccountLoginFragment(supportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoginSuccess(String account, String accountType, LoginBean loginInfo) {
        // Disables the login button so it cannot be tapped again, then shows the account toast and
        // closes the dialog before checking the account's deletion state.
        rootView.findViewById(ResourceUtils.getIdId("ky_button_login")).setClickable(false);
        KyToast.show(mContext, account, accountType);
        mSupportDialog.onDialogDismiss();
        // A value of 1 clears SdkInitializer.initialized and asks the user to choose: confirm
        // calls restoreAccount, and cancel calls cancelAccountDeletion.
        if (loginInfo.getDelete_account() == 1) {//已注销用户
            SdkInitializer.initialized = false;
            KyHintDialog hintDialog = new KyHintDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_account_status")),
                    loginInfo.getDelete_msg(), mContext.getString(ResourceUtils.getStringId("ky_account_resume")),
                    mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            hintDialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm() {
                    restoreAccount(mContext);
                }

                @Override
                public void onCancel() {
                    cancelAccountDeletion();
                }
            });
            hintDialog.show();
        }
    }


    /**
     * 恢复用户，
     *
     * @param context
     */
    private void restoreAccount(Context context) {
        // Passes "restore" as the action to the shared delete-or-restore request.
        accountHelper.deleteOrRestoreAccount(context, "restore");//恢复帐号
    }


    @Override
    public void onGuestLogin() {

    }

    //第三方登录
    private void thirdPartyLogin(SocialLoginManager.LoginType loginType) {
        // Uses the same debounce and login-agreement check as guest login before passing the
        // context and provider type to the presenter.
        if (!ClickGuard.isFastClick()) {
            if (agreedLogin) {
                presenter.loginWithThirdParty(mContext, loginType);
            } else {
                showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
            }
        }
    }

    @Override
    public void onDeleteResult(int type, DeleteInfo info) {

    }
}
