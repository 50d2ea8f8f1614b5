/*
 * Checks the required fields of a KyPayInfo before payment. The checks run in a fixed order and
 * stop at the first empty field, which is reported through the callback's onPayFailure.
 */
package com.app.common_mg.utils;

import android.text.TextUtils;

import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.inters.KyPayCallback;

public class CheckPayUtil {


    /**
     * Returns true only if every checked field is non-empty, with null counted as empty. On false,
     * exactly one failure has been sent: for example, an empty role_name with everything else set
     * gives code 100003.
     */
    public static boolean checkPayInfo(KyPayInfo kyPayInfo, KyPayCallback callback) {
        if (TextUtils.isEmpty(kyPayInfo.product_name)) {
            callback.onPayFailure("100001",
                    "Product Id or product name cannot be empty.");
            return false;
        } else if (TextUtils.isEmpty(kyPayInfo.role_id) || TextUtils.isEmpty(kyPayInfo.role_name)) {
            callback.onPayFailure("100003",
                    "Role id cannot be empty.");
            return false;
        } else if (TextUtils.isEmpty(kyPayInfo.app_order_id)) {
            callback.onPayFailure("100004",
                    "App order id cannot be empty.");
            return false;

        } else if (TextUtils.isEmpty(kyPayInfo.pay_amount) || TextUtils.isEmpty(kyPayInfo.pay_id)) {
            callback.onPayFailure("100005",
                    "Pay amount cannot be empty.");
            return false;

        } else if (TextUtils.isEmpty(kyPayInfo.server_id)) {

            callback.onPayFailure("100007",
                    "Server ID cannot be empty.");
            return false;
        }
        return true;


    }
}
