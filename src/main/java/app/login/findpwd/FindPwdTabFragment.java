/*
 * Hosts the code-verification pages for password recovery behind a tab strip. The email page is
 * always created, and the phone page is added only when the arguments say a phone is bound. With a
 * single page, the tab strip is hidden. Each tab's own view gets a click listener, reached through
 * reflection. A click records the position in currentTab, restyles both titles through
 * updateTabStyles and shows the matching page through the base class's show. The page at index 0
 * is shown first, and both pages receive true as their recovery flag.
 */
package app.login.findpwd;

import app.core.BasePage;
import app.core.SupportHost;
import app.core.ViewFactory;
import app.util.ResourceUtils;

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

public class FindPwdTabFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Index of the selected tab: 0 is the email page and 1 is the phone page. It must stay a valid
     * index into pages.
     */
    private int currentTab = 0;
    /**
     * pages and tabTitles are filled in the same order as the tabs are added, so a tab's position
     * is also its index in these lists.
     */
    private List<BasePage> pages = new ArrayList<>();
    private List<String>tabTitles = new ArrayList<>();
    View rootView;
    TabLayout tabLayout;

    public FindPwdTabFragment(SupportHost host) {
        super(host);
    }

    private void updateTabStyles() {
        // Styling is done only when both tabs exist. With a single email tab the strip is hidden
        // and nothing is restyled.
        if (tabLayout.getTabCount() == 2) {
            TextView oneText =
                    (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(ResourceUtils.getIdId("choose_icon_tab_tv"));
            TextView twoText =
                    (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(ResourceUtils.getIdId("choose_icon_tab_tv"));
            if (currentTab == 0) {
                oneText.setTextAppearance(mContext,ResourceUtils.getStyleId("tab_select_style"));
                // The selected title gets the select style and the other gets the normal style, so
                // exactly one title looks active.
                twoText.setTextAppearance(mContext,ResourceUtils.getStyleId("tab_normal_style"));
            }else {
                twoText.setTextAppearance(mContext,ResourceUtils.getStyleId("tab_select_style"));
                oneText.setTextAppearance(mContext,ResourceUtils.getStyleId("tab_normal_style"));
            }
        }
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        rootView = ViewFactory.getInstance().createView(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd"));
        viewHolder.addView(rootView);
        initView();
    }

    public void initView() {
        String authToken = "";
        String email = "";
        String phone = "";
        String username = "";
        boolean isPhoneBind = false;
        if (getArguments() != null) {
            isPhoneBind = getArguments().getBoolean("isPhoneBind", false);
            authToken = getArguments().getString("auth_token", "");
            email = getArguments().getString("email", "");
            phone = getArguments().getString("phone", "");
            username = getArguments().getString("username", "");
        }
        // Resets the selection, so the styling below always starts with the email tab.
        currentTab = 0;
        rootView.findViewById(ResourceUtils.getIdId("ky_button_back")).setOnClickListener(this);
        tabLayout = rootView.findViewById(ResourceUtils.getIdId("ky_find_pwd_tab_layout"));
        LinearLayout container = rootView.findViewById(ResourceUtils.getIdId("ky_find_pwd_view_pager"));
        // The page container is handed to the base class, and the show calls below place pages
        // into it.
        setContainerView(container);
        //邮箱页面
        FindPwdEmailFragment page = FindPwdEmailFragment.newInstance(mSupportDialog, authToken, email, username, true);
        pages.add(page);
        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_email")));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The email tab is always added first, so it sits at index 0.
        addTab(tabLayout, tabTitles.get(0));
        // The phone page and its tab exist only when a phone is bound. Without one, pages holds
        // one element and the strip is hidden, so no tab click can ask for index 1.
        if (isPhoneBind) {
            //电话页面
            FindPwdPhoneFragment phonePage = FindPwdPhoneFragment.newInstance(mSupportDialog, authToken, phone, email, username, true);
            pages.add(phonePage);
            tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_find_pwd_tab_phone")));
            addTab(tabLayout, tabTitles.get(1));
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // The email page is shown first, which matches currentTab being 0.
        show(pages.get(0));

        final int tabCount = tabLayout.getTabCount();
        // Each tab is wired through its private field named view, so the whole tab area takes the
        // click. A null tab or a null view returns from initView at once, which leaves the later
        // tabs without a listener and skips the final updateTabStyles call.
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
                // The tag holds the tab's position, and the listener reads it back to choose both
                // the style and the page.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position 0 maps to the email page and any other position maps to the
                        // phone page. The same position picks the page from pages, so the two
                        // lists must stay in step.
                        int position = (int) view.getTag();
                        if (position == 0) { // 选中第1个
                            currentTab = 0;//邮箱
                        }else { //选中第2个
                            currentTab = 1;//电话
                        }
                        updateTabStyles();
                        show(pages.get(position));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Applies the initial styles after every tab exists, so the first tab shows as selected.
        updateTabStyles();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceUtils.getIdId("ky_button_back")) {
            // The back button removes this screen through the base class's pop.
            pop();
        }
    }

    /**
     * The argument order differs from the keys' order, so a caller has to pass the values exactly
     * as this signature lists them.
     */
    public static FindPwdTabFragment newInstance(SupportHost host,boolean isPhoneBind,String authToken, String email, String phone, String username) {
        FindPwdTabFragment fragment = new FindPwdTabFragment(host);
        Bundle args = new Bundle();
        args.putBoolean("isPhoneBind", isPhoneBind);
        args.putString("auth_token", authToken);
        args.putString("email", email);
        args.putString("phone", phone);
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    private void addTab(TabLayout tabLayout, String title) {
        TabLayout.Tab tab = tabLayout.newTab();
        // Each tab uses its own inflated layout, whose choose_icon_tab_tv view holds the title,
        // and updateTabStyles later restyles that view.
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView tvTabTitle = view.findViewById(ResourceUtils.getIdId("choose_icon_tab_tv"));
        tvTabTitle.setText(title);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }
}
