/*
 * Single-method callback that receives an equip value as a string.
 */
package com.app.commom_ky.utils.account;

public interface OnEquipCallback {
    void callback(String equip);
}
