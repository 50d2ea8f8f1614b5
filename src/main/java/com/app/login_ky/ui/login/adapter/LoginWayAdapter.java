/*
 * Renders each configured SupportLoginBean as one clickable TextView, whose background, label and
 * text style depend on its type string. It reports taps to OnLoginWayClickListener with that same
 * string, which matches the strings that LoginFragment.onLoginWayClick dispatches on. A country
 * value read through AppIdUtil can swap some backgrounds for "_th" variants. Facebook gets a
 * different background when the list also contains "huawei".
 */
package com.app.login_ky.ui.login.adapter;

import app.core.BasePage;
import app.util.AppIdUtil;
import app.util.ClickGuard;
import app.util.ResourceUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;

import java.util.ArrayList;
import java.util.List;

public class LoginWayAdapter extends RecyclerView.Adapter<LoginWayAdapter.ViewHolder> {
    /**
     * Captured in onCreateViewHolder and used by setTextAppearance while binding; RecyclerView
     * creates a holder before it binds one, so this is set by then.
     */
    Context context;
    private List<SDKConfigBean.SupportLoginBean> loginWays = new ArrayList<>();

    private OnLoginWayClickListener listener;

    public LoginWayAdapter(BasePage page, List<SDKConfigBean.SupportLoginBean> loginWays, OnLoginWayClickListener listener) {
        // The caller's list is kept by reference, so changes to it show only after a notify call.
        this.loginWays = loginWays;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return loginWays.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(ResourceUtils.getLayoutId("ky_adapter_login_way_item"), null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SDKConfigBean.SupportLoginBean loginWay = loginWays.get(position);
        // Rescans the whole list on every bind and is set to 1 if any entry's type is "huawei";
        // only the facebook branch reads it.
        int huaweiFlag = 0;
        for (int i = 0; i < loginWays.size(); i++) {
            if (TextUtils.equals(loginWays.get(i).getType(), "huawei")) {
                huaweiFlag = 1;
            }
        }
        // Clears the text a recycled holder may still carry, because only account, guest, login
        // and logout set a label.
        holder.iconView.setText(null);
        if (TextUtils.equals(loginWay.getType(), "account")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_email_login_selector"));
            // setText with an int resolves a string resource id, not a literal number.
            holder.iconView.setText(ResourceUtils.getStringId("ky_login_account_title_2"));
            holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_account_style"));
        } else if (TextUtils.equals(loginWay.getType(), "mobile")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_gc_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "guest")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector"));
            holder.iconView.setText(ResourceUtils.getStringId("ky_login_guest_title"));
            holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_guest_style"));
        } else if (TextUtils.equals(loginWay.getType(), "naver")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_naver_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "line")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_line_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "twitter")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_twitter_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "facebook")) {
            // For example, with types [facebook, huawei], facebook uses the ky_hw_facebook
            // background; with [facebook, google], it uses the plain one.
            if (huaweiFlag != 0) {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_hw_facebook_login_selector"));
            } else {
                holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_facebook_login_selector"));
            }
        } else if (TextUtils.equals(loginWay.getType(), "google")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_google_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "huawei")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_huawei_login_selector"));
        } else if (TextUtils.equals(loginWay.getType(), "login")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector"));
            holder.iconView.setText(ResourceUtils.getStringId("ky_login_guest_title"));
            holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_guest_style"));
        } else if (TextUtils.equals(loginWay.getType(), "logout")) {
            holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_change_login_selector"));
            holder.iconView.setText(ResourceUtils.getStringId("change_account_content"));
            holder.iconView.setTextAppearance(context, ResourceUtils.getStyleId("tab_quit_style"));
        }
        // The key is read as "conutry". This runs after the generic branches so that its
        // backgrounds win; country must be non-null, because a switch on a null String throws
        // NullPointerException.
        String country = AppIdUtil.getValue(holder.itemView.getContext(), "conutry");
        switch (country) {
            case "th" :
                //泰国
                if (TextUtils.equals(loginWay.getType(), "account")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_email_login_selector_th"));
                }else if (TextUtils.equals(loginWay.getType(), "huawei")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_huawei_login_selector_th"));
                }else if (TextUtils.equals(loginWay.getType(), "facebook")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_facebook_login_selector_th"));
                }else  if (TextUtils.equals(loginWay.getType(), "guest")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector_th"));
                } else if (TextUtils.equals(loginWay.getType(), "mobile")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_gc_login_selector_th"));
                }else if (TextUtils.equals(loginWay.getType(), "login")) {
                    holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector_th"));
                }
                break;
            default:
                break;
        }
        // loginWay is final per bind, so a tap reports the type of the item bound to this holder
        // at that moment. Rapid repeats are dropped by ClickGuard, and a null listener is ignored.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    if (listener != null) {
                        listener.onLoginWayClick(loginWay.getType());
                    }
                }
            }

        });
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    if (listener != null) {
                        listener.onLoginWayClick(loginWay.getType());
                    }
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            // This single TextView is the whole visible item: its background acts as the icon, and
            // some types also give it a label.
            iconView = (TextView) itemView.findViewById(ResourceUtils.getIdId("login_way_img_icon"));
        }
    }

    public interface OnLoginWayClickListener {
        void onLoginWayClick(String loginWay);
    }
}
