/*
 * Hosts the change-password flow as a tab bar above a page container. It always builds a
 * current-password tab and an email tab, and adds a phone tab only when isBindPhone is true. pages
 * and titles are filled in the same order as the tabs, so tab position i shows pages.get(i). Tab
 * clicks are caught by reading each TabLayout.Tab's private "view" field through reflection and
 * putting a listener on that view.
 */
package app.login.updatepwd;

import app.core.BasePage;
import app.core.SupportHost;
import app.core.ViewFactory;
import app.util.ResourceUtils;
import app.login.findpwd.FindPwdEmailFragment;
import app.login.findpwd.FindPwdPhoneFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Explain:<br>
 * 修改密码：上面tab栏，下面为tab对应的子页面
 * */
public class UpdatePwdTabFragment extends BaseFragment implements View.OnClickListener {
    View rootView;
    private TabLayout tabLayout;
    /**
     * Index i holds the page for tab position i, so additions here must keep tab order.
     */
    private List<BasePage> pages = new ArrayList();//tab对应的子页面
    private List<String> titles = new ArrayList<>();//title数组

    public UpdatePwdTabFragment(SupportHost support) {
        super(support);
    }

    public static UpdatePwdTabFragment newInstance(SupportHost support, boolean isBindPhone, String authToken, String phone, String email) {
        UpdatePwdTabFragment fragment = new UpdatePwdTabFragment(support);
        Bundle args = new Bundle();
        args.putBoolean("isBindPhone", isBindPhone);
        args.putString("auth_token", authToken);
        args.putString("phone", phone);
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = ViewFactory.getInstance().inflate(mContext, ResourceUtils.getLayoutId("ky_fragment_update_pwd"));
        container.addView(rootView);
        initView();
    }

    public void initView() {
        boolean isBindPhone = false;
        Bundle args = getArguments();
        // Stay "" when no arguments are attached.
        String authToken = "", phone = "", email = "";
        if (args != null) {
            isBindPhone = getArguments().getBoolean("isBindPhone",false);
            authToken = getArguments().getString("auth_token","");
            phone = getArguments().getString("phone","");
            email = getArguments().getString("email","");
        }

        rootView.findViewById(ResourceUtils.getIdId("ky_button_back")).setOnClickListener(this);

        TextView textView= rootView.findViewById(ResourceUtils.getIdId("ky_text_title"));
        textView.setText(mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd")));

        tabLayout = (TabLayout) rootView.findViewById(ResourceUtils.getIdId("ky_find_pwd_tab_layout"));
        // The container is set before any page is shown by show().
        setContainerView((LinearLayout) rootView.findViewById(ResourceUtils.getIdId("ky_find_pwd_view_pager")));

        // The password page goes in first and the email page second, matching the first two addTab
        // calls below.
        pages.add(PwdInputFragment.newInstance(mSupportDialog));
        pages.add(FindPwdEmailFragment.newInstance(mSupportDialog, authToken, email, "", false));
        titles.add(mContext.getString(ResourceUtils.getStringId("ky_update_pwd_tab_pwd")));
        titles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_email")));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        addTab(titles.get(0));
        addTab(titles.get(1));

        // When present, the phone page and tab are index 2, after the password and email ones.
        if (isBindPhone) {
            pages.add(FindPwdPhoneFragment.newInstance(mSupportDialog, authToken, phone, email, "", false));//手机验证页面
            titles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_phone")));
            addTab(titles.get(2));
        }

        // The password page is shown first; tabs only switch pages once their click listeners
        // below are attached.
        show(pages.get(0));

        //tab监听事件
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                // Returns rather than continues, so a missing tab also skips wiring every tab
                // after it.
                return;
            }
            Class c = tab.getClass();
            try {
                // If the field is missing or unreadable, the exception is printed and that tab
                // gets no page-switch listener.
                Field filed = c.getDeclaredField("view");
                filed.setAccessible(true);
                final View tabView = (View) filed.get(tab);
                if (tabView == null) {
                    return;
                }
                // The index is stored as the view's tag and read back in the listener, e.g. tag 2
                // shows the phone page.
                tabView.setTag(i);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) tabView.getTag();
                        show(pages.get(position));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 给tablayout添加tab文字
     */
    private void addTab(String title) {
        TabLayout.Tab tab = tabLayout.newTab();
        // Inflated with no parent, and becomes the tab's custom view holding the title text.
        View tabView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView tabChooseTv = (TextView) tabView.findViewById(ResourceUtils.getIdId("choose_icon_tab_tv"));
        tabChooseTv.setText(title);
        tab.setCustomView(tabView);
        tabLayout.addTab(tab);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Back only pops this page; the host dialog stays open.
        if (i == ResourceUtils.getIdId("ky_button_back")) {
            pop();
        }
    }
}
