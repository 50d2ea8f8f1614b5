/*
 * Base for a payment channel. Subclasses must implement paying for an order, sending an order's
 * reward and checking a product's reward, and each reports through a callback. The two Application
 * hooks are optional and empty by default.
 */
package com.app.pay_ky;

import android.app.Application;

import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.CheckCallBack;
import com.app.pay_ky.inters.PayCallBack;

/** 支付锚点 **/
public abstract class PayAnchor {

    public void attach(Application app) {
    }

    public void initOnCreate(Application app) {
    }

    public abstract void pay(OrderPayInfo payOrderInfo, PayCallBack payCallBack);

    public abstract void sendReward(OrderPayInfo payOrderInfo, CheckCallBack callBack);

    public abstract void checkReward(String productId, CheckCallBack callBack);
}
