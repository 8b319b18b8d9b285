/*
 * Sends locally stored synthesis statistics to a stats server at most once every 30 minutes.
 * upload checks the throttle and the network, then uploadRecords reads StatsDb rows recorded since
 * the last successful upload, builds one JSON object per day through buildDailyJson, and posts the
 * array through postRecords and buildFormEntity. Only when the server reports success are the
 * uploaded rows deleted and the upload time saved in StatsPrefs, so after a failed post the rows
 * remain for the next attempt. The request and upload times kept in StatsPrefs drive both the
 * throttle and the queried time range.
 */
package com.didi.speechsynthesizer.stats;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.didi.speechsynthesizer.info.DeviceInfo;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.TimeUtils;
import com.didi.speechsynthesizer.request.HttpExecutor;
import com.didi.speechsynthesizer.request.NetworkHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsUploader {

    public static boolean shouldUpload(Context context) {
        long lastReqUploadStatTime = StatsPrefs.getLastRequestTime(context);
        long currentTime = System.currentTimeMillis();

        // 30 * 60 * 1000 = 1,800,000 ms. The request time is saved as soon as this check passes,
        // so the next attempt waits another 30 minutes whether or not the network is up or the
        // post succeeds.
        if (currentTime - lastReqUploadStatTime < 30 * 60 * 1000) {
            return false;
        } else {
            StatsPrefs.saveLastRequestTime(context, currentTime);
            return true;
        }
    }

    /**
     * 上传统计数据
     */
    public static synchronized void upload(Context context) {
        // The method is synchronized on the class, so two threads cannot run the throttle check
        // and the upload at the same time.
        if (shouldUpload(context)) {
            if (NetworkHelper.isNetworkAvailable(context)) {
                long current_time = System.currentTimeMillis();
                uploadRecords(context, current_time);
            }
        }
    }

    /**
     * 上传统计数据，[lastUpdateTime, updateTime]之间的统计数据
     */
    private static boolean uploadRecords(Context context, long updateTime) {
        // Returns true only after a post the server accepted, followed by the local delete and the
        // saved upload time.
        boolean lResult = false;

        long lastUpdateTime = StatsPrefs.getLastUploadTime(context);

        Cursor cur = null;
        StatsDb db = StatsDb.getInstance(context);
        // open is synchronized on the same object, so the failed check and the range query cannot
        // interleave with it.
        synchronized (db) {
            if (db.isFailed()) {
                return lResult;
            }

            cur = db.queryByTimeRange(lastUpdateTime, updateTime);
        }

        if (cur != null) {
            try {
                // This cursor only decides whether anything is pending; the per-day data is
                // queried again by day in buildDailyJson.
                if ((cur.getCount() < 1) || !cur.moveToNext()) {
                    return lResult;
                }

                JSONArray records = new JSONArray();
                int days = TimeUtils.getDays(lastUpdateTime, updateTime);

                // Ranges of 360 days or more are cut to the most recent 359 days. Records before
                // that point are dropped and the rest are uploaded as usual.
                if (days >= 360) {
                    days = 359;
                    // The 24L literal keeps the arithmetic in long: one day is 86,400,000 ms, and
                    // 359 days is 31,017,600,000 ms, which would overflow an int.
                    lastUpdateTime = updateTime - 24L * 3600 * 1000 * days;
                    db.deleteBefore(lastUpdateTime);
                }
                // Walks back one day at a time from updateTime, including i = 0, so days = 2
                // covers the dates of updateTime, one day earlier and two days earlier; days with
                // no rows give an empty object and are skipped.
                for (int i = 0; i <= days; i++) {
                    long dayTime = updateTime - 24L * 3600 * 1000 * i;
                    String day = TimeUtils.sdfDate.format(new Date(dayTime));
                    JSONObject obj = buildDailyJson(context, db, day);
                    if (obj != null && (obj.length() > 0)) {
                        records.put(obj);
                    }
                }
                // 上传
                if (postRecords(context, records.toString())) {
                    synchronized (db) {

                        // failed is rechecked under the lock, and deleteBefore(updateTime) removes
                        // every row at or before updateTime, so rows inserted after that moment
                        // stay for the next upload.
                        if (!db.isFailed()) {
                            db.deleteBefore(updateTime);
                            // 备份此次更新时间
                            StatsPrefs.saveLastUploadTime(context, updateTime);
                            SpeechLogger.logD("updateTime===" + updateTime);
                            lResult = true;
                        } else {
                            lResult = false;
                        }
                    }
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                    cur = null;
                }
            }
        }

        return lResult;
    }

    /**
     * 整理当天的统计数据，生成JSON
     */
    private static JSONObject buildDailyJson(Context context, StatsDb db, String day) {

        // These defaults apply if the voice config can't be parsed or lacks a key; a value read
        // before the failure is kept.
        String language = "zh";
        String voiceName = "default";

        try {
            JSONObject jsonObj = new JSONObject(DeviceInfo.getVoiceConfig());
            language = jsonObj.getString("language");
            voiceName = jsonObj.getString("speaker");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject statisObj = new JSONObject();

        // With no rows for the day the object stays empty, which the caller treats as nothing to
        // send.
        int dayPv = db.countByDay(day);
        if (dayPv > 0) {
            Cursor errCursor = null;
            try {
                JSONArray voiceArray = new JSONArray();
                JSONObject voiceObj = new JSONObject();
                voiceObj.putOpt("speaker", voiceName);
                voiceObj.putOpt("pv", dayPv + "");
                voiceArray.put(voiceObj);
                statisObj.put("voiceName", voiceArray);

                JSONArray langArray = new JSONArray();
                JSONObject langObj = new JSONObject();
                langObj.putOpt("speech", language);
                langObj.putOpt("pv", dayPv + "");
                langArray.put(langObj);
                statisObj.put("language", langArray);

                int errorNum = 0;
                JSONArray errorArray = new JSONArray();
                // Error codes 1 through 5 are queried one at a time; the previous cursor is closed
                // before each new query, and the last one is closed in finally.
                for (int i = 1; i < 6; i++) {
                    if (errCursor != null) {
                        errCursor.close();
                    }
                    errCursor = db.queryErrorsByDay(i + "", day);
                    JSONArray texts = new JSONArray();
                    if (errCursor != null && errCursor.moveToNext()) {
                        // errorNum totals rows across all five codes; for example, 2 rows with
                        // code 1 and 3 with code 4 give errorNum "5" and two entries in error.
                        errorNum += errCursor.getCount();
                        JSONObject errorObj = new JSONObject();
                        do {
                            String text = errCursor.getString(errCursor.getColumnIndex("text"));
                            texts.put(text);
                        } while (errCursor.moveToNext());
                        errorObj.put("errorCode", "" + i);
                        errorObj.put("pv", errCursor.getCount() + "");
                        errorObj.put("text", texts);
                        errorArray.put(errorObj);
                    }
                }
                statisObj.put("errorNum", errorNum + "");
                statisObj.put("appName", context.getPackageName());
                statisObj.put("pv", dayPv + "");
                statisObj.put("uuid", DeviceInfo.getUuid(context));
                statisObj.put("system", DeviceInfo.getSystem());
                statisObj.put("device", DeviceInfo.getDevice());
                statisObj.put("date", day);
                statisObj.put("error", errorArray);

                statisObj.put("versionCode", StatsPrefs.STATS_VERSION);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (errCursor != null) {
                    errCursor.close();
                    errCursor = null;
                }
            }
        }
        return statisObj;
    }

    // 上传records，成功返回true，其他返回false
    private static boolean postRecords(Context context, String records) {

        HttpExecutor httpExecutor = new HttpExecutor(context);
        HttpPost httpPost = new HttpPost("http://tts-stats.example/ttsrec");
        boolean rtn = false;
        httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
        UrlEncodedFormEntity urlEncodedFormEntity = buildFormEntity(records);

        httpPost.setEntity(urlEncodedFormEntity);
        try {
            HttpResponse response = httpExecutor.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            // Success needs HTTP 200 and a JSON body whose err_no is the string "0"; any other
            // status, an empty body, unparseable JSON or an I/O exception leaves the result false.
            if (statusCode == HttpStatus.SC_OK) {
                String entity = EntityUtils.toString(response.getEntity(), "utf-8");
                if (!TextUtils.isEmpty(entity)) {
                    try {
                        JSONObject entityObj = new JSONObject(entity);
                        String errorNo = entityObj.optString("err_no");
                        if ("0".equals(errorNo)) {
                            SpeechLogger.logD("entity:" + entity);
                            rtn = true;
                        }
                    } catch (JSONException e) {
                        SpeechLogger.logE("parse:" + e.toString());
                    } catch (Exception e) {
                        SpeechLogger.logE("parse:" + e.toString());
                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the executor on every path, including after an exception.
            httpExecutor.release();
        }

        return rtn;
    }

    /**
     * 设置urlencodedFormEntity
     */
    private static UrlEncodedFormEntity buildFormEntity(String records) {

        // The whole JSON array is sent as a single form field named record, URL-encoded as UTF-8;
        // if that encoding is rejected, the method returns null.
        List<BasicNameValuePair> lParams = new ArrayList<BasicNameValuePair>();
        SpeechLogger.logD("records===" + records);
        lParams.add(new BasicNameValuePair("record", records));
        UrlEncodedFormEntity urlEncodedFormEntity = null;
        try {

            urlEncodedFormEntity = new UrlEncodedFormEntity(lParams, "utf-8");
            urlEncodedFormEntity.setContentType("application/x-www-form-urlencoded");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return urlEncodedFormEntity;
    }
}
