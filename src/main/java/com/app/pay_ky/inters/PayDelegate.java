/*
 * Holds the game's PayCallBack in one public static field that is shared process-wide and stays
 * null until it is assigned.
 */
package com.app.pay_ky.inters;

/**
 * 支付回调，游戏调用者提供
 */
final public class PayDelegate {

    public static PayCallBack mCallBack;

}
