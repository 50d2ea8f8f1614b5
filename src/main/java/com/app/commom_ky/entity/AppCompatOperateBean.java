package com.app.commom_ky.entity;

/**
 * Result of an operation call that returns no data (logout, pay check/send/notify).
 */
public class AppCompatOperateBean extends BaseApiResponse<AppCompatOperateBean> {
}
