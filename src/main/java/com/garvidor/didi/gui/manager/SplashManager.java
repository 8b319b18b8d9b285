/*
 * Keeps splash-screen pictures as files named by their md5 in the app's external "Pic" directory,
 * and chooses which one to show from a server-supplied splash setting. refresh() sends the setting
 * request and then refills the pending-download map from the setting saved on the last run. When
 * the server reply arrives, its listener queues the valid pictures that are still missing, saves
 * the reply to a private file and starts a download chain. Each finished or failed download calls
 * downloadPic() again, and when the iterator runs dry the registered listener's complete() fires.
 * getBitmap() and the background clear() both prefer the newest server reply over the saved copy.
 */
package com.garvidor.didi.gui.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.SplashPicEntity;
import com.garvidor.didi.model.SplashSettingResponse;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.JSONParser;
import com.garvidor.didi.net.ResponseListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class SplashManager {

    /**
     * Name of the app-private file that saveSplashSetting writes and readSplashSetting reads back.
     */
    private final String SPLASH_SETTING = "SplashSetting";

    private File mStorageDirectory;

    /**
     * Replaced whenever a reply parses, even one with a non-zero error code, and from then on
     * preferred over mSplashSettingResponse by clear() and getDisplayPicMD5().
     */
    private SplashSettingResponse mNewSplashSettingResponse; //新请求的数据，用于清理无用的过期图片
    /**
     * Saved setting loaded by readSplashSetting; used only while no server reply has been parsed.
     */
    private SplashSettingResponse mSplashSettingResponse;

    /**
     * Pictures still to fetch, keyed by md5; putIfAbsent keeps a picture listed twice in the
     * setting to one download.
     */
    private ConcurrentHashMap<String, SplashPicEntity> mDownloadPicHashMap = new ConcurrentHashMap<String, SplashPicEntity>();
    /**
     * Cursor for the download chain; each downloadPic() call takes one entry from it, so it is
     * recreated after the setting listener fills the map.
     */
    private Iterator mDownloadPicIterator;

    private OnSplashPicDownloadListener mOnSplashPicDownloadListener;

    /**
     * Called from downloadPic() once the iterator has no more entries.
     */
    public interface OnSplashPicDownloadListener{
        void complete();
    }

    /**
     * The holder class is initialised only when getInstance() first touches it, so the singleton
     * is built lazily and the JVM's class-initialisation locking makes sure it is built just once.
     */
    private static class SingletonHolder{
        private final static SplashManager mInstance = new SplashManager();
    }

    /**
     * getExternalFilesDir may return null when external storage is unavailable; every path helper
     * below then yields null and no file work happens.
     */
    private SplashManager(){

        mStorageDirectory = BaseApplication.getAppContext().getExternalFilesDir("Pic");
        if(mDownloadPicIterator == null){
            // Iterates the still-empty map, so a chain started before any reply ends at once with
            // complete().
            mDownloadPicIterator = mDownloadPicHashMap.entrySet().iterator();
        }

    }

    public final static SplashManager getInstance(){
        return SingletonHolder.mInstance;
    }

    public void setOnSplashPicDownloadListener(OnSplashPicDownloadListener listener){
        mOnSplashPicDownloadListener = listener;
    }

    /**
     * Sends the request first, then rebuilds the queue from the saved setting; the reply's
     * listener later adds to this same map.
     */
    public void refresh() {

        // 从服务端获取splash列表
        updateSplashSetting();
        // 初始化下载列表
        initDownloadPicList();

    }

    /**
     * Clears the queue, loads the saved setting and queues each valid picture whose file is
     * missing; the iterator is not reset here.
     */
    private void initDownloadPicList(){

        mDownloadPicHashMap.clear();

        readSplashSetting();

        // No saved file, or a failed read, leaves the field as it was, which is null on first
        // launch.
        if(mSplashSettingResponse == null) return;

        List<SplashPicEntity> list = mSplashSettingResponse.getPicList();
        if(list == null) return;
        Iterator<SplashPicEntity> it = list.iterator();
        while (it.hasNext()){

            SplashPicEntity splashPicEntity = it.next();
            if(splashPicEntity.isValid()){
                // 本地没有保存该图片文件
                String md5sum = splashPicEntity.getMd5();
                if(!exists(md5sum)){
                    mDownloadPicHashMap.putIfAbsent(splashPicEntity.getMd5(), splashPicEntity);
                }
            }

        }

    }

    //================================SplashSetting================================//
    /**
     * 获取服务端的splashSetting
     */
    private void updateSplashSetting(){
        HttpRequest.doSplashSetting(mSplashSettingListener, 1);
    }

    /**
     * 下载图片
     */
    private void downloadPic(){

        // Takes at most one entry per call, and asks for a picture only when its file is still
        // absent; the md5 goes along as the request tag that the photo listener uses as the file
        // name.
        Object obj = null;
        if(mDownloadPicIterator.hasNext()){
            obj = mDownloadPicIterator.next();
        }

        Map.Entry<String, SplashPicEntity> mapEntry = null;
        if(obj != null){
            mapEntry = (Map.Entry<String, SplashPicEntity>)obj;
        }

        if(mapEntry != null){
            SplashPicEntity splashPicEntity = mapEntry.getValue();
            if(splashPicEntity != null){
                String url = splashPicEntity.getUrl();
                String md5sum = splashPicEntity.getMd5();
                if(!exists(md5sum)){
                    HttpRequest.doGetSplashPic(url, mPhotoListener, md5sum);
                }else{
                    // The file appeared after queueing, so skip straight to the next entry; this
                    // recurses once per such entry.
                    downloadPic();
                }
            }
        }else {
            // Reached only when the iterator is exhausted, so complete() marks the end of the
            // whole chain.
            if(mOnSplashPicDownloadListener != null){
                mOnSplashPicDownloadListener.complete();
            }
        }

    }

    /**
     * Returns null when no entry is both valid and available, when the chosen file is missing,
     * when storage is unavailable, or when BitmapFactory cannot decode the file.
     */
    public Bitmap getBitmap(){

        String displayMD5 = getDisplayPicMD5();
        String path = getFilePath(displayMD5);

        Bitmap bitmap = null;
        if(displayMD5 != null && exists(displayMD5) && !TextUtils.isEmpty(path)){

            InputStream inputStream;
            try {
                inputStream = new FileInputStream(getFilePath(displayMD5));
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }

        return bitmap;

    }

    /**
     * False when storage is unavailable, because getFile then returns null.
     */
    private boolean exists(String md5){

        boolean flag = false;

        File fileTmp = getFile(md5);
        if(fileTmp != null){
            flag = getFile(md5).exists();
        }

        return flag;

    }

    /**
     * Null exactly when getFilePath is null, i.e. the storage directory could not be resolved.
     */
    private File getFile(String md5){

        File file = null;

        String filePath = getFilePath(md5);
        if(!TextUtils.isEmpty(filePath)){
            file = new File(getFilePath(md5));
        }

        return file;

    }

    /**
     * Re-resolves the directory on every call and stores it in mStorageDirectory; for example md5
     * "abc" gives "<external files>/Pic/abc".
     */
    private String getFilePath(String md5){

        String path = null;

        mStorageDirectory = BaseApplication.getAppContext().getExternalFilesDir("Pic");
        if(mStorageDirectory != null){
            path = mStorageDirectory.getAbsolutePath() + File.separator + md5;
        }

        return path;

    }

    /**
     * Copies the downloaded bytes into the md5-named file in 2048-byte chunks, replacing any
     * earlier file; an IOException is only printed.
     */
    private void savePic(String md5, byte[] byteArray){

        String path = getFilePath(md5);
        if(path == null) return;

        InputStream inputStream = new ByteArrayInputStream(byteArray);
        BufferedInputStream bi = new BufferedInputStream(inputStream);
        BufferedOutputStream bo = null;

        try {
            bo = new BufferedOutputStream(new FileOutputStream(path));

            int len;
            byte[] data = new byte[2048];
            // read returns -1 at the end of the array, which ends the loop.
            while ((len = bi.read(data)) > 0) {
                bo.write(data, 0, len);
            }

        } catch (IOException e){
            e.printStackTrace();
        } finally {
            try {
                bi.close();
                if(bo != null){
                    bo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void delPic(String md5){

        String path = getFilePath(md5);
        if(path == null) return;

        File file = new File(getFilePath(md5));
        file.delete();

    }

    /**
     * Deletes every file in the picture directory that the newest setting does not list, or lists
     * as no longer valid. For example, files {a, b, c} with a valid and b expired in the list
     * leave only a. A missing or empty list returns early and deletes nothing.
     */
    private void clear(){

        if(mStorageDirectory == null) return;

        String[] fileNames = mStorageDirectory.list();
        if(fileNames == null) return;

        // 读取最新的splashSetting
        SplashSettingResponse splashSettingResponse = null;
        if(mNewSplashSettingResponse != null){
            splashSettingResponse = mNewSplashSettingResponse;
        }else{
            splashSettingResponse = mSplashSettingResponse;
        }

        if(splashSettingResponse == null) return;

        List<SplashPicEntity> list = splashSettingResponse.getPicList();
        if(list == null || list.size() <= 0) return;

        HashMap<String, SplashPicEntity> map = new HashMap<String, SplashPicEntity>();
        for(SplashPicEntity picEntity: list){
            // If two entries share an md5, the later one decides whether that file survives.
            map.put(picEntity.getMd5(), picEntity);
        }

        int len = fileNames.length;
        for(int i=0; i<len; i++){

            File file = new File(mStorageDirectory, fileNames[i]);
            String fileName = file.getName();

            // File names are compared directly with md5 keys, which matches how savePic names the
            // files.
            if(map.containsKey(fileName)){
                // 存在该图片
                SplashPicEntity splashPicEntity = map.get(fileName);
                // 判断是否还在有效的时间段
                if(!splashPicEntity.isValid()){
                    // 删除该图片
                    file.delete();
                }
            }else{
                // 删除该图片
                file.delete();
            }

        }

    }

    private Runnable mDelPicRunnable = new Runnable() {
        @Override
        public void run() {
            clear();
        }
    };

    /**
     * Starts a new thread on each call; it does not wait for or coordinate with a running download
     * chain.
     */
    public void clearInvalidPic(){
        // 清理过期无用图片
        new Thread(mDelPicRunnable).start();
    }

    /**
     * Collects the indices of entries that are both valid and available, then picks one at random.
     */
    private String getDisplayPicMD5(){

        String md5sum = null;
        List<Integer> validIndexList = new ArrayList<Integer>();

        SplashSettingResponse splashSettingResponse = null;
        if(mNewSplashSettingResponse != null){
            splashSettingResponse = mNewSplashSettingResponse;
        }else{
            splashSettingResponse = mSplashSettingResponse;
        }

        if(splashSettingResponse == null) return md5sum;

        List<SplashPicEntity> list = splashSettingResponse.getPicList();
        if(list == null) return md5sum;

        int size = list.size();
        for(int i=0; i<size; i++){
            SplashPicEntity splashPicEntity = list.get(i);
            if(splashPicEntity.isValid() && splashPicEntity.isAvailable()){
                validIndexList.add(i);
            }
        }
        int validSize = validIndexList.size();
        int index = -1;
        if(validSize > 0){
            if(validSize > 1){
                Random random = new Random();
                int rand = random.nextInt();
                // The remainder's magnitude is below validSize, so abs keeps the index in range.
                // For example, with valid indices [1,3,4], rand = -7 gives -7 % 3 = -1, then 1,
                // which selects list entry 3.
                index = Math.abs(rand % validSize);
            }else{
                index = 0;
            }
        }
        if(index > -1){
            // index 指向可用图片的下标列表
            md5sum = list.get(validIndexList.get(index)).getMd5();
        }

        return md5sum;

    }

    //////////////////////////////////////////////////////////////////

    private void saveSplashSetting(SplashSettingResponse splashSettingResponse){

        FileOutputStream fos = null;
        try{
            // MODE_PRIVATE overwrites the previous copy, so only the latest successful reply is
            // kept.
            fos = BaseApplication.getAppContext().openFileOutput(SPLASH_SETTING, Context.MODE_PRIVATE);
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }

        ObjectOutputStream out = null;
        try{
            out = new ObjectOutputStream(fos);
            // Java serialization requires SplashSettingResponse to be Serializable; otherwise
            // writeObject throws and the failure is only printed.
            out.writeObject(splashSettingResponse);
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            try{
                if(out != null){
                    out.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads the saved setting into mSplashSettingResponse. A missing file returns quietly, and a
     * corrupt or incompatible file leaves the field unchanged.
     */
    private void readSplashSetting(){

        FileInputStream fis;
        try{
            fis = BaseApplication.getAppContext().openFileInput(SPLASH_SETTING);
        }catch (FileNotFoundException e){
            return;
        }

        ObjectInputStream ins = null;
        try {
            ins = new ObjectInputStream(fis);
            mSplashSettingResponse = (SplashSettingResponse)ins.readObject();
            ins.close();
        }catch (StreamCorruptedException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }finally {
            try{
                if(ins != null){
                    ins.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }

    }

    //////////////////////////////////////Listener//////////////////////////////////////

    private ResponseListener mPhotoListener = new ResponseListener() {
        @Override
        public void onReceiveResponse(String url, String response) {

        }

        // Saves the bytes under the md5 tag and moves on to the next queued picture.
        @Override
        public void onReceiveResponse(String md5sum, byte[] byteArray) {
            savePic(md5sum, byteArray);
            downloadPic();
        }

        @Override
        public void onReceiveError(String url, BaseResponse errorResponse) {
            // Errors also continue the chain, so one failed picture does not stop the rest or
            // block complete().
            downloadPic();
        }
    };

    private ResponseListener mSplashSettingListener = new ResponseListener() {

        @Override
        public void onReceiveResponse(String url, byte[] obj) {

        }

        // Only a reply with error code 0 queues pictures, recreates the iterator, saves the
        // setting and starts downloading.
        @Override
        public void onReceiveResponse(String url, String response) {

            DriverLog.logInfo("splashSetting", response);

            mNewSplashSettingResponse = JSONParser.parseSplashSettingResponse(response);
            if(mNewSplashSettingResponse == null) return;

            if(mNewSplashSettingResponse.mErrCode == 0){

                List<SplashPicEntity> picList = mNewSplashSettingResponse.getPicList();
                if(picList != null){
                    DriverLog.logInfo("splashSetting", "picList" + picList.size());
                    Iterator<SplashPicEntity> it = picList.iterator();
                    while (it.hasNext()){

                        SplashPicEntity splashPicEntity = it.next();
                        if(splashPicEntity.isValid()){
                            // 本地没有保存该图片文件
                            String md5sum = splashPicEntity.getMd5();
                            DriverLog.logInfo("splashSetting", md5sum);
                            if(!exists(md5sum)){
                                mDownloadPicHashMap.putIfAbsent(splashPicEntity.getMd5(), splashPicEntity);
                            }
                        }

                    }
                }

                // Must follow the queueing above so the chain walks the entries just added.
                mDownloadPicIterator = mDownloadPicHashMap.entrySet().iterator();

                //先持久化mNewSplashSettingResponse
                saveSplashSetting(mNewSplashSettingResponse);
                // Starts the download chain on the entries just queued.
                downloadPic();

            }

        }

        // Request failures are ignored; the saved setting and the previous queue stay as they
        // were.
        @Override
        public void onReceiveError(String url, BaseResponse errorResponse) {

        }

    };

}
