package com.garvidor.didi.net;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * 组装原始数据对象，并不实际发送
 */
public class Param {

    /**
     * 请求的类型，默认为get请求（一般用于API请求）
     */
    public RequestType      requestType    = RequestType.getDefault();
    /**
     * 多种请求方式，若不是第一种，都是表单请求
     */
    public enum RequestType {
        /**
         * The int values are stored in mIntValue but never read in this class; the enum constant
         * alone selects the request type.
         */
        REQUEST_TYPE_GET(1), REQUEST_TYPE_GET_DATA(2),
        REQUEST_TYPE_SIMPLE_GET_DATA(3), REQUEST_TYPE_POST(4),
        REQUEST_TYPE_POST_FILE(5);

        private int mIntValue;

        private RequestType(int value) {
            mIntValue = value;
        }

        public static RequestType getDefault() {
            return REQUEST_TYPE_GET;
        }
    }
    /**
     * 请求URL
     */
    public String method;
    /**
     * url对应的域名，为空的话即为配置地址，一般用于api
     */
    public String           url;

    /**
     * 默认正式环境，若无特殊需求，请使用默认
     * 请求的类型（是预发环境还是正式环境），默认为预发环境
     */
    public String           tag;

    /**
     * 请求类型，默认为null
     */
    public String           ip;

    /**
     * 传递扩展信息
     */
    public Bundle           bundle;

    /**
     * 传递参数信息
     */
    public HashMap<String, String> params         = new HashMap<>();

    /**
     * Request headers; removeEmptyValues filters them the same way as params.
     */
    public HashMap<String, String> headers        = new HashMap<>();

    /**
     * 请求文件类型
     */
    public HashMap<String, byte[]>  files          = new HashMap<>();

    /**
     * 清楚空值的关键code
     */
    public void removeEmptyValues() {
        if (!params.isEmpty()) {
            // Works from a copy so the map is never changed while it is being iterated.
            HashMap<String, String> cloneMap = (HashMap<String, String>) params
                    .clone();
            params.clear();
            Set<String> temp = cloneMap.keySet();
            for (String key : temp) {
                String value = cloneMap.get(key);
                // TextUtils.isEmpty treats null and "" alike, so a key with either value is
                // dropped. For example, {a="1", b="", c=null} becomes {a="1"}.
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        }

        if (!headers.isEmpty()) {
            HashMap<String, String> cloneMap = (HashMap<String, String>) headers
                    .clone();
            headers.clear();
            Set<String> temp = cloneMap.keySet();
            for (String key : temp) {
                String value = cloneMap.get(key);
                if (!TextUtils.isEmpty(value)) {
                    headers.put(key, value);
                }
            }
        }
    }

    /**
     * 请求重试次数
     */
    public int              retryCount     = 0;

    /**
     * 请求超时时间，默认小于零的话使用框架默认版本
     */
    public int              timeout        = -1;

    /**
     * 是否使用请求缓存返回值， true：使用，false：不使用
     */
    public boolean          useCache       = false;

    /**
     * 回调的延时时间，不为零的话走延时回调
     */
    public long             delay          = 0;

    /**
     * 请求缓存存在时间，大于零且 useCache 为 true 才可用<br />
     * <b>注意：</b>目前只有在请求成功才会进行缓存，所以由接口内部解决，不要向外提供<br />
     * <b>注意：</b>目前不能使用缓存<br />
     */
    public long             maxAge         = -1;
    

    /**
     * 是否开启数据加密验签，默认为true，开启数据加密验签
     */
    public boolean          signed         = true;

    // ---- fields of the older request path (HttpRequest and HttpThread) ----

    /** Full request url, query included. */
    public String mUrl;
    public RequestType mType = RequestType.getDefault();
    /** Tag handed back to the listener with the response. */
    public String mId;
    /** Query parameters. */
    public HashMap<String, String> mParamMap = new HashMap<>();
    /** Form fields of a post. */
    public HashMap<String, String> mPostMap = new HashMap<>();
    /** File parts of a post. */
    public HashMap<String, byte[]> mPostData = new HashMap<>();
    /** Path of the file a REQUEST_TYPE_POST_FILE uploads. */
    public String mFile;
    /** Extra values handed back to the listener. */
    public Bundle mMarkBundle;
    public int mRetryCount = 0;
    /** Attempts made so far; -1 before the first. */
    public int mCurrentRetryCount = -1;
    /** Retries go on until this time (ms) even past mRetryCount; 0 for none. */
    public long mMaxRetryTime = 0;
    /** Only the newest request of its label is answered. */
    public boolean mNeedSequency = false;
    public String mCustomLabel;
    public long mSequency;

    /** Drops the query and form fields without a value. */
    public void filter() {
        for (HashMap<String, String> map : new HashMap[]{mParamMap, mPostMap}) {
            java.util.Iterator<java.util.Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                if (TextUtils.isEmpty(it.next().getValue())) {
                    it.remove();
                }
            }
        }
    }
}
