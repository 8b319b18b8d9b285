/*
 * Reads one key from a properties file, loading the file again on each call.
 */
package com.garvidor.didi.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Properties文件读取
 */
public class PropertiesUtils {
    /**
     * 读取属性
     */
    public static String readProperty(String filename, String name) {
        Properties prop = loadProperties(filename);
        // Returns null when the key is absent, including when the file could not be loaded.
        return prop.getProperty(name);
    }

    /**
     * 加载properties
     */
    private static Properties loadProperties(String filename) {
        Properties prop = new Properties();
        try {
            File file = new File(filename);
            String parentPath = file.getParent();
            File parentFile = new File(parentPath);
            // A missing directory or file leaves the set empty. A bare name has no parent, so the
            // File constructor throws and the catch returns the set empty.
            if (parentFile.exists()) {
                if (file.exists()) {
                    prop.load(new FileInputStream(file));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prop;
    }
}
