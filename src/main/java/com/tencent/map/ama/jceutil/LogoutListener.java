/*
 * Callback for a logout that has completed successfully.
 */
package com.tencent.map.ama.jceutil;

public interface LogoutListener {

    void onLogoutSuccess();

}
