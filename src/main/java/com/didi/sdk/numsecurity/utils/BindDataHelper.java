/*
 * Provides in-memory caches for number protection: tokens keyed by an original key, bind data
 * keyed by uid, and pre-call bind data keyed by role. It also keeps one persisted
 * original-to-modified phone pair. The maps are static, so every caller of getInstance sees the
 * same contents for the life of the process. The phone pair is stored through SpUtills under
 * "ns_modify_tel".
 */
package com.didi.sdk.numsecurity.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.numsecurity.api.Model.BindData;
import com.didi.sdk.numsecurity.api.Model.NsBindData;

import java.util.HashMap;

public class BindDataHelper {

	private static BindDataHelper sInstance  = null;
	//加密数据
	private static HashMap<String , String> sEncodeDatas = new HashMap<>();
	//绑定数据
	private static HashMap<String, NsBindData> nsBindDatas = new HashMap<>();
	//修改手机号所用分隔符
	private final String MODIFY_TEL_SEPARATOR = "&";

	private static HashMap<String , BindData> preCallMap = new HashMap<>();

	private BindDataHelper(){};

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static BindDataHelper getInstance(){
		if(sInstance == null) {
			sInstance = new BindDataHelper();
		}

		return sInstance;

	}

	public synchronized void putsEncodeData(String oKey , String token){
		sEncodeDatas.put(oKey , token);
	}
	/**
	 * Returns null for a null or empty key as well as for a key that was never stored.
	 */
	public synchronized String getsEncodeDatas(String oKey) {
		String token = null;
		if(!TextUtils.isEmpty(oKey)){
			token = sEncodeDatas.get(oKey);
		}
		return token;
	}

	public synchronized void putNsBindDatas(String uid , NsBindData data) {
		nsBindDatas.put(uid, data);
	}
	public synchronized NsBindData getNsBindDatas(String uid) {
		return nsBindDatas.get(uid);
	}

	public synchronized void removeNsBindDatas(String uid){
		if(!TextUtils.isEmpty(uid)) {
			nsBindDatas.remove(uid);
		}
	}
	public void clearNsBindDatas(){
		nsBindDatas.clear();
	}

	public synchronized void putPreCallMap(String role, BindData bindData){
		preCallMap.put(role , bindData);
	}
	public synchronized BindData getPreCallMap(String role){
		return preCallMap.get(role);
	}
	public void removePreCallMap(String role) {
		if(!TextUtils.isEmpty(role)) {
			preCallMap.remove(role);
		}
	}
	public synchronized void clearPreCallMap(){
		preCallMap.clear();
	}

    /**
     * Stores "ori&target" under the one key "ns_modify_tel". Nothing is stored if the context is
     * null or either number is empty.
     */
    public void putModifyTel(Context context, String ori , String target) {
        // 需要做数据存在性的检查
        if (context == null || TextUtils.isEmpty(ori) || TextUtils.isEmpty(target)) {
            return;
        }
        String value = ori + MODIFY_TEL_SEPARATOR +target;
        SpUtills.push("ns_modify_tel", value,context);
    }

    /**
     * Returns the saved target only when the stored value splits into exactly two parts and the
     * first part equals ori. For example, a stored "A&B" gives "B" for ori "A" and null for any
     * other ori. A value containing an extra "&" splits into more than two parts and yields null.
     */
    public String getModifyTel(Context context, String ori) {
        // 需要做数据存在性的检查
        String result = null;
        if (context == null || TextUtils.isEmpty(ori)) {
            return result;
        }

        String modifyTel = SpUtills.get("ns_modify_tel", context);
        if (!TextUtils.isEmpty(modifyTel)) {
            String[] modiParts = modifyTel.split(MODIFY_TEL_SEPARATOR);
            if (modiParts.length == 2) {
                String oriTel = modiParts[0];
                if (ori.equals(oriTel)) {
                    result = modiParts[1];
                }
            }
        }

        return result;
    }

}
