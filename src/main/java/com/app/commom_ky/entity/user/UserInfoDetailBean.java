package com.app.commom_ky.entity.user;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Data of Http_Tag_User_Info_Detail; stored as JSON by UserInfoOperateUtil.saveUserDetail.
 */
public class UserInfoDetailBean extends BaseApiResponse<UserInfoDetailBean> {
}
