/*
 * Reads settings from a text file named DiDiDriver.txt through a lazily created singleton. Each
 * getValue call passes the file path and the key to PropertiesUtil.readValue.
 */
package com.garvidor.didi.config;

import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.PropertiesUtil;

/**
 * 
 * 读取配置文件
 *
 */
public class PropertiesConfig {
    private static PropertiesConfig mInstance = null;
    private String mConfigFilePath = null;

    private PropertiesConfig() {
        // The file name is appended directly to the path from AppUtils.getSDCardPath, with no
        // separator added between them.
        mConfigFilePath = AppUtils.getSDCardPath() + "DiDiDriver.txt";
    }

    public static synchronized PropertiesConfig getInstance() {
        if (mInstance == null) {
            mInstance = new PropertiesConfig();
        }

        return mInstance;
    }

    public String getValue(String key) {
        return PropertiesUtil.readValue(mConfigFilePath, key);
    }
}
