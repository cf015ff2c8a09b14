/*
 * Receives a device identifier string from a YZXOaidPlugin; DefaultOaid calls it synchronously.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

public interface YZXOaidCallback {
    void onOaid(String oaid);
}
