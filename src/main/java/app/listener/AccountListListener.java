package app.listener;

import com.app.commom_ky.entity.user.LoginInfoBean;

import java.util.List;

/** Delivers the accounts found. */
public interface AccountListListener {

    void onAccountList(List<LoginInfoBean> list);
}
