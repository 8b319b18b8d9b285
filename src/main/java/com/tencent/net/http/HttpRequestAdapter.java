/*
 * Supplies request property names and values as a map.
 */
package com.tencent.net.http;

import java.util.HashMap;

public interface HttpRequestAdapter {
    public HashMap<String, String> getRequestProperties();
}
