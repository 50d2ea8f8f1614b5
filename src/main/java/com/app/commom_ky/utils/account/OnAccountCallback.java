/*
 * Receives the account lists produced by the readers and getAccounts in this package.
 */
package com.app.commom_ky.utils.account;

import com.app.commom_ky.entity.user.LoginInfoBean;

import java.util.List;

public interface OnAccountCallback {
    void callback(List<LoginInfoBean> list);
}
