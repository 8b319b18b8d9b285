/*
 * Reads single settings from a properties-style text file on external storage, through a lazily
 * created singleton that fixes the file path once; each read is handed to PropertiesUtils with
 * that path.
 */
package com.garvidor.didi.config;

import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.PropertiesUtils;

public class DriverFileConfig {
    private static DriverFileConfig instance = null;
    //存放配置的txt文件的路径
    private String filePath = null;

    private DriverFileConfig() {
        // The file name is appended with no separator, so the root string must already end in one
        // for the file to sit inside that directory.
        filePath = DeviceInfoUtil.getExternalStorageRoot() + "DiDiDriver.txt";
    }

    public static synchronized DriverFileConfig getInstance() {
        if (instance == null) {
            instance = new DriverFileConfig();
        }
        return instance;
    }

    public String readDriverFile(String key) {
        return PropertiesUtils.readProperty(filePath, key);
    }
}
