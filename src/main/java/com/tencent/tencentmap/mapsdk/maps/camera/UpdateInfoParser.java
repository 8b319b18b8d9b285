/*
 * Parses update metadata JSON, given as a string or as UTF-8 bytes, into an UpdateInfo. It holds
 * the domains, the newest directory, an optional date and file version, and one CityUpdate per
 * entry of updateData.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateInfoParser {

    /**
     * 相关类定义
     */
    public static class UpdateInfo {
        /**
         * json版本号
         */
        public int fileVersion = -1;

        /**
         * 增量数据的域名
         */
        public String domain;
        /**
         * 备用域名
         */
        public String backupDomain;

        /**
         * 最新的增量数据存储的目录
         */
        public String newDir;

        /**
         * 发布日期。
         */
        public long date;

        public ArrayList<CityUpdate> updateData;

    }

    public static class CityUpdate {

        public String pinyin;
        public int version;
        public long size;
        public String releaseDate;
        public String md5;
    }

    public static UpdateInfo parseBytes(byte[] bytes) throws Exception {
        return parseJson(new String(bytes, "utf-8"));
    }

    public static UpdateInfo parseJson(String jsonString) throws Exception {


        // 外层结构
        JSONObject json = new JSONObject(jsonString);

        UpdateInfo updateInfo = new UpdateInfo();

        // getString throws when the key is absent, so domain, domain1, dirNew and updateData are
        // required.
        updateInfo.domain = json.getString("domain");

        // 备用域名
        updateInfo.backupDomain = json.getString("domain1");

        // 最新的 增量数据存储的目录
        updateInfo.newDir = json.getString("dirNew");

        // The date arrives as a string and is parsed to a long; absent or null leaves 0, and
        // non-numeric text throws NumberFormatException.
        if (!json.isNull("date")) {
            updateInfo.date = Long.parseLong(json.getString("date"));
        }

        // Absent or null leaves fileVersion at -1.
        if (!json.isNull("fileversion")) {
            // json版本号
            updateInfo.fileVersion = (json.getInt("fileversion"));
        }

        // 数组 updateData
        updateInfo.updateData = new ArrayList<>();

        JSONArray jsonUpdateDataArray = json.getJSONArray("updateData");

        for (int i = 0; i < jsonUpdateDataArray.length(); i++) {

            JSONObject jsonCityUpdate = jsonUpdateDataArray.getJSONObject(i);

            String pinyin = jsonCityUpdate.getString("pinyin");
            // ver and size are required in every entry; a missing one fails the whole parse.
            int version = jsonCityUpdate.getInt("ver");

            long dataSize = jsonCityUpdate.getLong("size");

            // releasedate and md5 are optional and default to the empty string when missing.
            String releaseDate = "";
            try {
                releaseDate = jsonCityUpdate.getString("releasedate");
            } catch (Exception e) {

            }

            String md5 = "";
            try {
                md5 = jsonCityUpdate.getString("md5");
            } catch (Exception e) {

            }

            CityUpdate cityUpdate = new CityUpdate();
            updateInfo.updateData.add(cityUpdate);
            cityUpdate.pinyin = pinyin;
            cityUpdate.version = version;
            cityUpdate.size = dataSize;
            cityUpdate.releaseDate = releaseDate;
            cityUpdate.md5 = md5;
        }

        return updateInfo;
    }

}
