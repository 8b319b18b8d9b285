/*
 * Resolves the API, common, push and file-server endpoints the app connects to. Each getter first
 * checks whether debug mode or the develop flag is on. Only then does it read a named key from the
 * properties config, and it returns that override if it is non-empty, or numeric for ports.
 * Otherwise it falls back to a fixed default, or to the server config's values for push. Callers
 * share one lazily created instance.
 */
package com.garvidor.didi.util;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.PropertiesConfig;
import com.garvidor.didi.config.ServerConfig;

    /**
     * 辅助拼写URL的工具类
     */
public class UrlHelper {
    private static UrlHelper mInstance = null;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized UrlHelper getInstance() {
        if (mInstance == null) {
            mInstance = new UrlHelper();
        }
        return mInstance;
    }

    public String getApiHost() {
        // The override is consulted only in debug or develop runs; other runs always get the
        // default below.
        if (BaseApplication.isDebugMode() || AppState.mIsDevelop) {
            String host = PropertiesConfig.getInstance().getValue("api_host");
            if (!StringUtil.isEmpty(host)) {
                return host;
            }
        }
        return "http://api.ridehail.example/";
    }

    public String getCommonHost() {
        if (BaseApplication.isDebugMode() || AppState.mIsDevelop) {
            String host = PropertiesConfig.getInstance().getValue("common_host");
            if (!StringUtil.isEmpty(host)) {
                return host;
            }
        }
        return "http://common.ridehail.example/";
    }

    public String getPushHost() {
        String host;
        if (BaseApplication.isDebugMode() || AppState.mIsDevelop) {
            host = PropertiesConfig.getInstance().getValue("push_host");
            if (!StringUtil.isEmpty(host)) {
                return host;
            }
        }
        // Unlike the other hosts, the push host falls back to ServerConfig rather than a constant.
        host = ServerConfig.getInstance().getPushIp();
        return host;
    }

    public int getPushPort() {
        if (BaseApplication.isDebugMode() || AppState.mIsDevelop) {
            String value = PropertiesConfig.getInstance().getValue("push_port");
            // A value that fails the number check falls through to the server-config port instead
            // of reaching parseInt.
            if (ValidationUtil.isNumber(value)) {
                return Integer.parseInt(value);
            }
        }
        return ServerConfig.getInstance().getPushPort();
    }

    public String getFileServerHost() {
        if (BaseApplication.isDebugMode() || AppState.mIsDevelop) {
            String host = PropertiesConfig.getInstance().getValue("file_server_host");
            if (!StringUtil.isEmpty(host)) {
                return host;
            }
        }
        return "imcache.ridehail.example";
    }

    public int getFileServerPort() {
        if (BaseApplication.isDebugMode() || AppState.mIsDevelop) {
            String value = PropertiesConfig.getInstance().getValue("file_server_port");
            if (ValidationUtil.isNumber(value)) {
                return Integer.parseInt(value);
            }
        }
        // The default port is used when no numeric override is set.
        return 11116;
    }
}
