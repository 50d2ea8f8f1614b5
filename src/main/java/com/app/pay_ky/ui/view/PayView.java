/*
 * Pay-screen callbacks beyond BaseView: order creation failed or succeeded, and the numeric result
 * of a query for unconsumed orders.
 */
package com.app.pay_ky.ui.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.pay_ky.entity.PayOrderInfo;

public interface PayView extends BaseView {

    void onPayOrderFailure(String message);

    void onPayOrderSuccess(PayOrderInfo payOrderInfo);

    void onQueryUnConsumeOrderResult(int code);
}
