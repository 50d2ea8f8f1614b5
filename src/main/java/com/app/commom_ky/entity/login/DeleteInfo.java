/*
 * Response type carrying three public string fields, read and written directly with no accessors
 * or null defaults.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

public class DeleteInfo extends BaseApiResponse<DeleteInfo> {
    public String delete_account_confirm;
    public String delete_account_panel;
    public String delete_account_protocol;
}
