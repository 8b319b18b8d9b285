/*
 * City configuration read from JSON: region, plate prefix and index characters, certification
 * picture items, a card number label and a company list. mJson is not filled here;
 * GetCityConfigResponse stores the raw data text in it.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.gui.register.CertificateInfo;
import com.garvidor.didi.helper.JsonListParser;
import com.garvidor.didi.analytics.DriverLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityConfig extends BaseResponse {

    /**
     * 大区
     */
    public int mArea;

    /**
     * 车牌号前缀
     */
    public String mCarNumPrefix;

    /**
     * 车牌号索引字符
     */
    public String[] mCarNumChar;

    /**
     * 认证项配置
     */
    public ArrayList<CertificateInfo> mPic;

    public String mCardnoName;

    public ArrayList<Company> mCompanyList;

    public String mJson;

    public CityConfig() {
    }

    /**
     * Parsing runs inside BaseResponse's constructor. The fields here have no initializers, so the
     * parsed values are not reset afterwards.
     */
    public CityConfig(String text) {
        super(text);
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            DriverLog.logInfo("rocjson", "config=" + json);
            mArea = json.optInt("area");
            mCarNumPrefix = json.optString("car_num_prefix");
            mCarNumChar = JsonListParser.parseStringArray(json.optJSONArray("car_num_char"));
            JSONArray array = json.optJSONArray("company_list");
            if (array != null) {
                JsonListParser<Company> jsonListParser = new JsonListParser<Company>();
                mCompanyList = jsonListParser.parseModels(array, new Company());
            }

            array = json.optJSONArray("pic");
            if (array != null) {
                JsonListParser<CertificateInfo> jsonListParser = new JsonListParser<CertificateInfo>();
                mPic = jsonListParser.parseModels(array, new CertificateInfo());
            }
            mCardnoName = json.optString("cardno_name");
        }
    }
}
