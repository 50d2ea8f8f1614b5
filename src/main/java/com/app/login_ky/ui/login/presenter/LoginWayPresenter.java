package com.app.login_ky.ui.login.presenter;

import app.sdk.core.http.api.ApiConfig;
import app.core.BasePage;
import app.util.config.ConfigStore;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.login_ky.ui.login.adapter.LoginWayAdapter;
import com.app.login_ky.ui.login.view.LoginWayView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:登录方式
 */
public class LoginWayPresenter extends BasePresenter<LoginWayView> {
    public LoginWayPresenter(LoginWayView mvpView) {
        super(mvpView);
    }

    /**
     * type 1001 adds the "login" filler item; any other value adds "logout".
     */
    public void setupLoginWays(BasePage pageHolder,Context context, RecyclerView rvLoginWays,
                               int type) {
        List<SDKConfigBean.SupportLoginBean> supportList = ConfigStore.getSupportLoginTypes();
        // A missing config is treated as an empty list. The adapter is still set, but no layout
        // manager is assigned.
        if (supportList == null) {
            supportList = new ArrayList<>();
        }



        // 设置布局管理器
        if (supportList.size() != 0) {
            // Every size uses a single-column grid. Only sizes 3 and 5 change the list itself.
            if (supportList.size() == 1) {
                // 一种登录方式
                rvLoginWays.setLayoutManager(new GridLayoutManager(context, 1));
            } else if (supportList.size() == 2) {
                // 两种登录方式
                rvLoginWays.setLayoutManager(new GridLayoutManager(context, 1));
            } else if (supportList.size() == 3) {
                // 三种登录方式，补一项 login/logout
                if (type == 1001) {
                    // Appends one filler item so that 3 entries become 4, and 5 become 6.
                    supportList.add(new SDKConfigBean.SupportLoginBean("login", ""));
                } else {
                    supportList.add(new SDKConfigBean.SupportLoginBean("logout", ""));
                }
                rvLoginWays.setLayoutManager(new GridLayoutManager(context, 1));
            } else if (supportList.size() == 4) {
                // 四种登录方式
                rvLoginWays.setLayoutManager(new GridLayoutManager(context, 1));
            } else if (supportList.size() == 5) {
                // 五种登录方式，补一项 login/logout
                rvLoginWays.setLayoutManager(new GridLayoutManager(context, 1));
                if (type == 1001) {
                    supportList.add(new SDKConfigBean.SupportLoginBean("login", ""));
                } else {
                    supportList.add(new SDKConfigBean.SupportLoginBean("logout", ""));
                }
                rvLoginWays.setLayoutManager(new GridLayoutManager(context, 1));
            } else {
                rvLoginWays.setLayoutManager(new GridLayoutManager(context, 1));
            }
        }
        // 创建并设置适配器
        LoginWayAdapter adapter = new LoginWayAdapter(pageHolder,supportList, loginType -> {
            getMvpView().onLoginWaySelected(loginType);
        });
        // Selection events go straight to the view through onLoginWaySelected.
        rvLoginWays.setAdapter(adapter);
    }


    /**
     * This presenter makes no requests, so there is nothing to handle.
     */
    @Override
    public void onLoadDataSuccess(ApiConfig.ApiTag tag, BaseApiResponse result) {

    }
}
