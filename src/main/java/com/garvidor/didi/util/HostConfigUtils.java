/*
 * Resolves the API host, push host and push port. In debug or develop mode, each value can come
 * from a driver-file entry; otherwise, or when that entry is empty or unusable, a built-in base
 * URL or ServerConfig values are used. The class holds no state beyond its lazily created
 * singleton.
 */
package com.garvidor.didi.util;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverFileConfig;
import com.garvidor.didi.config.ServerConfig;

public class HostConfigUtils {

    private static HostConfigUtils instance = null;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized HostConfigUtils getInstance() {
        if (instance == null) {
            instance = new HostConfigUtils();
        }
        return instance;
    }

    /**
     * 获取接口地址
     */
    public String getApiHost() {
        // Used whenever neither mode flag is set or the api_host entry is empty.
        String base = "http://api.ride.example/";
        // 是否测试模式
        if (BaseApplication.isDebugMode() || (AppState.mIsDevelop)) {
            String content = DriverFileConfig.getInstance().readDriverFile("api_host");
            if (!StringUtil.isEmpty(content)) {
                return content;
            }
        }
        return base;
    }

    /**
     * 获取PUSH地址
     */
    public String getPushHost() {
        // 测试模式
        if (BaseApplication.isDebugMode() || (AppState.mIsDevelop)) {
            String content = DriverFileConfig.getInstance().readDriverFile("push_host");
            // 如果配置了地址
            if (!StringUtil.isEmpty(content)) {
                return content;
            }
        }
        // The push host falls back to the IP kept in ServerConfig.
        String ip = ServerConfig.getInstance().getPushIp();
        return ip;
    }

    /**
     * 获取PUSH端口
     */
    public int getPushPort() {
        // 测试模式
        if (BaseApplication.isDebugMode() || (AppState.mIsDevelop)) {
            String content = DriverFileConfig.getInstance().readDriverFile("push_port");
            // 如果是数字
            if (NumberUtils2.isNumeric(content)) {
                try {
                    return Integer.parseInt(content);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return ServerConfig.getInstance().getPushPort();
    }

}
