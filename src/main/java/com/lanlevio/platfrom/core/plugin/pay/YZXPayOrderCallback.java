/*
 * Receives the same YZXPayParams passed to onPayOrder, now filled with the platform order id and
 * status.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * 平台下单完成的回调
 */
public interface YZXPayOrderCallback {
    void order(YZXPayParams order);
}
