package app.login.callback;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.UserModuleBean;

public interface UserModulesCallback extends BaseView {
    void onUserModules(UserModuleBean.FbUserModulesBean recharge_entrance,
                       UserModuleBean.FbUserModulesBean cash_out_entrance,
                       UserModuleBean.FbUserModulesBean red_packet_entrance,
                       UserModuleBean.FbUserModulesBean complete_task_entrance,
                       UserModuleBean.FbUserModulesBean address_access,
                       UserModuleBean.FbUserModulesBean sign_config,
                       UserModuleBean.FbUserModulesBean game_center,
                       String promotion);

}
