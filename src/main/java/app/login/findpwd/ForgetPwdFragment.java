/*
 * Entry screen of password recovery: the user finds the account either by a phone number with a
 * country code or by an email address. Two tabs switch the form: index 0 shows the phone fields
 * and index 1 shows the email fields. The next button sends the visible form's input to
 * PhoneFindPresenter or to EmailBindPresenter. Their callbacks, onPhoneFind and onEmailDetail,
 * push the matching follow-up screen with the returned token. A popup list of country codes fills
 * the zone label, and that label is sent with the phone search.
 */
package app.login.findpwd;

import app.core.SupportHost;
import app.core.ViewFactory;
import app.util.ClickGuard;
import app.util.ResourceUtils;
import app.account.presenter.EmailBindPresenter;
import app.account.presenter.PhoneFindPresenter;
import app.login.callback.EmailDetailCallback;
import app.login.callback.PhoneFindCallback;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.BaseFragment;
import com.app.commom_ky.entity.user.EmailDetailBean;
import com.app.commom_ky.entity.user.PhoneFindBean;
import com.app.login_ky.ui.phone.adapter.CountryListAdapter;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForgetPwdFragment extends BaseFragment implements View.OnClickListener, EmailDetailCallback, PhoneFindCallback {
    private EmailBindPresenter emailPresenter;
    private PhoneFindPresenter phonePresenter;
    View rootView;
    /**
     * 0 selects the phone form and 1 selects the email form; onClick uses it to decide which
     * presenter gets the next request.
     */
    private int currentTab = 0;
    private List<String> tabTitles = new ArrayList<>();
    TabLayout tabLayout;
    /**
     * updateTabStyles sets this hint text, and the hint changes together with the selected form.
     */
    private TextView hintText;
    private FrameLayout phoneLayout;
    private FrameLayout mailLayout;
    private TextView zoneView;
    /**
     * The trimmed text of these inputs is read when the next button is pressed, and read again
     * when the presenter's callback builds the next screen.
     */
    private EditText phoneInput,emailInput;

    public ForgetPwdFragment(SupportHost host) {
        super(host);
    }

    private void initTabs() {
        tabLayout = rootView.findViewById(ResourceUtils.getIdId("ky_forget_pwd_tab_layout"));
        // The phone tab is added first and the email tab second, so index 0 is phone here, the
        // reverse of FindPwdTabFragment.
        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_phone")));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addTab(tabLayout, tabTitles.get(0));//手机
        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_email")));
        addTab(tabLayout, tabTitles.get(1));//邮箱
        tabLayout.setVisibility(View.VISIBLE);

        final int tabCount = tabLayout.getTabCount();
        // Each tab's private field named view gets a click listener through reflection. A null tab
        // or view returns at once and leaves the later tabs unwired, and a reflection exception is
        // printed before the loop goes on.
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            Class<?> c = tab.getClass();
            try {
                Field field = c.getDeclaredField("view");
                field.setAccessible(true);
                View view = (View) field.get(tab);
                if (view == null) {
                    return;
                }
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag set above carries the position: 0 selects phone and any other
                        // value selects email. updateTabStyles then switches the styles, the hint
                        // and the visible form.
                        int position = (int) view.getTag();
                        if (position == 0) { // 选中第1个
                            currentTab = 0;//电话
                        }else { //选中第2个
                            currentTab = 1;//邮箱
                        }
                        updateTabStyles();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 国家区号Popup
     */
    private void showCountryPopup(){
        final PopupWindow mPopWindow = new PopupWindow();
        // The popup takes the measured width of the phone row, so it lines up with the row beneath
        // it.
        mPopWindow.setWidth(phoneLayout.getMeasuredWidth());
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_country_layout"), null);
        RecyclerView rv = contentView.findViewById(ResourceUtils.getIdId("account_list_recyclerView"));

        // The list comes from the Country_Codes string array, and the adapter receives it as a
        // fixed-size list view of that array.
        String[] country_zoons = mContext.getResources().getStringArray(ResourceUtils.getArrayId("Country_Codes"));
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        CountryListAdapter adapter = new CountryListAdapter(Arrays.asList(country_zoons), new CountryListAdapter.OnZoneClickListener() {
            @Override
            public void onZoneClick(String zone) {
                mPopWindow.dismiss();
                //获取当前点击的区号
                if (zoneView != null) {
                    // The chosen code gets a plus sign, so picking "44" sets the label to "+44",
                    // and that text is later sent with the phone search.
                    zoneView.setText("+"+zone);
                }
            }
        });
        rv.setAdapter(adapter);

        mPopWindow.setContentView(contentView);

        // A background together with focusable and outside-touchable lets a tap outside the popup
        // close it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        //设置点击外边框可关闭
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // On API 24 only, the popup is placed at window coordinates just below phoneLayout,
        // computed from its position plus its measured height. Every other version anchors it as a
        // drop-down under the same view.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N) {
            int[] location = new int[2];
            phoneLayout.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            mPopWindow.showAtLocation(phoneLayout,
                    Gravity.NO_GRAVITY,location[0],location[1]+phoneLayout.getMeasuredHeight());
        } else {
            mPopWindow.showAsDropDown(phoneLayout, 0, 0);
        }
    }

    /**
     * There is no tab-count check here: both tabs must exist, and initTabs always adds two. The
     * method also needs hintText, phoneLayout and mailLayout, so it can run only after initView
     * has found them.
     */
    private void updateTabStyles() {
        TextView oneText =
                (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(ResourceUtils.getIdId("choose_icon_tab_tv"));
        TextView twoText =
                (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(ResourceUtils.getIdId("choose_icon_tab_tv"));
        if (currentTab == 0) {
            oneText.setTextAppearance(mContext,ResourceUtils.getStyleId("tab_select_style"));
            twoText.setTextAppearance(mContext,ResourceUtils.getStyleId("tab_normal_style"));

            hintText.setText(ResourceUtils.getStringId("ky_login_phone_find_hint"));

            // Exactly one of the two form layouts is visible at a time, and it always matches
            // currentTab.
            phoneLayout.setVisibility(View.VISIBLE);
            mailLayout.setVisibility(View.GONE);
        }else {
            twoText.setTextAppearance(mContext,ResourceUtils.getStyleId("tab_select_style"));
            oneText.setTextAppearance(mContext,ResourceUtils.getStyleId("tab_normal_style"));

            hintText.setText(ResourceUtils.getStringId("ky_login_mail_find_hint"));

            phoneLayout.setVisibility(View.GONE);
            mailLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        rootView = ViewFactory.getInstance().createView(mContext, ResourceUtils.getLayoutId("ky_fragment_forget_pwd"));
        viewHolder.addView(rootView);
        initView();
    }

    public void initView() {
        currentTab = 0;
        phonePresenter = new PhoneFindPresenter(this);
        emailPresenter = new EmailBindPresenter(this);
        // initTabs runs before the views used by updateTabStyles are found. That works because the
        // tab listeners call updateTabStyles only on a later click.
        initTabs();
        rootView.findViewById(ResourceUtils.getIdId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getIdId("ky_button_next")).setOnClickListener(this);
        emailInput =  rootView.findViewById(ResourceUtils.getIdId("ky_edit_email_input"));
        rootView.findViewById(ResourceUtils.getIdId("ky_text_title_mail")).setOnClickListener(this);
        hintText = rootView.findViewById(ResourceUtils.getIdId("ky_text_find_phone_hint"));
        phoneLayout = rootView.findViewById(ResourceUtils.getIdId("ky_layout_phone"));
        mailLayout = rootView.findViewById(ResourceUtils.getIdId("ky_layout_mail"));
        zoneView = rootView.findViewById(ResourceUtils.getIdId("ky_text_zone_input"));
        phoneInput =  rootView.findViewById(ResourceUtils.getIdId("ky_edit_phone_input"));
        LinearLayout chooseZone = rootView.findViewById(ResourceUtils.getIdId("ky_layout_choose_country"));
        chooseZone.setOnClickListener(this);

        // Called last, once every view is found, so the phone tab, the phone hint and the phone
        // form show first.
        updateTabStyles();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceUtils.getIdId("ky_button_back")) {
            pop();
        } else if (viewId == ResourceUtils.getIdId("ky_button_next")) {//下一步
            if (!ClickGuard.isFastClick()) {
                if (currentTab == 0) {
                    // The number and the zone text, including its plus sign, are both sent
                    // trimmed.
                    phonePresenter.findByPhone(
                            phoneInput.getText().toString().trim(),
                            zoneView.getText().toString().trim());
                }else {
                    emailPresenter.findByEmail(emailInput.getText().toString().trim());
                }
            }
        }else if (viewId == ResourceUtils.getIdId("ky_layout_choose_country")) {
            if (!ClickGuard.isFastClick()) {
                showCountryPopup();
            }
        }
    }

    private void addTab(TabLayout tabLayout, String title) {
        TabLayout.Tab tab = tabLayout.newTab();
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView tvTabTitle = view.findViewById(ResourceUtils.getIdId("choose_icon_tab_tv"));
        tvTabTitle.setText(title);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }

    @Override
    public void onEmailDetail(EmailDetailBean data) {
        // The phone tab is offered only when a mobile object exists and its number is not empty;
        // otherwise false and an empty phone are passed. In both cases the username passed is the
        // email typed here, not a value from the response.
        if (data.getMobile() != null && !TextUtils.isEmpty(data.getMobile().getMobile())) {//是否绑定了电话
            start(FindPwdTabFragment.newInstance(mSupportDialog, true,
                    data.getAuth_token(),data.getEmail(), data.getMobile().getMobile(), emailInput.getText().toString().trim()));
        } else {
            start(FindPwdTabFragment.newInstance(mSupportDialog, false,
                    data.getAuth_token(),data.getEmail(), "", emailInput.getText().toString().trim()));
        }
    }

    @Override
    public void onPhoneFind(PhoneFindBean datBean) {
        // Moves on only when the response carries a non-empty username; if it has none, nothing
        // happens and the user stays on this screen. The typed zone and number are read again and
        // passed along with the returned token, username and mobile.
        if (datBean.getUsername() != null && !TextUtils.isEmpty(datBean.getUsername())) {
            start(PhoneAccountCodeFragment.newInstance(mSupportDialog,
                    datBean.getAuth_token(),datBean.getUsername(),datBean.getMobile(),
                    zoneView.getText().toString().trim(),phoneInput.getText().toString().trim()));
        }
    }
}
