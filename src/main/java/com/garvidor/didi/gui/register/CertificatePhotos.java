/*
 * Builds a vertical list of certificate slots from CertificateItem entries and runs each slot's
 * photo upload. bind stores the entries, starts downloads of sample images not yet cached, and
 * calls rebuildViews to create one CertificatePhotoItem per entry. Clicking a slot records
 * selectedIndex and offers camera or gallery through PickerListener. uploadPhoto then marks the
 * selected slot LOADING and sends the file. UploadCallback finds the slot again by file path, sets
 * SUCCESS or FAIL, stores the path and returned URL in RegisterPrefs on success, and reports
 * through LoadingListener whether every slot has succeeded.
 */
package com.garvidor.didi.gui.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.NetUtils;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.config.RegisterPrefs;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.lrucache.ImageDiskCache;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificatePhotos extends LinearLayout {

    private Activity activity;

    private PickerListener listener;
    private LoadingListener selectionListener;

    /**
     * Index of the slot whose picker was last opened. It is -1 until the first click, and
     * uploadPhoto does nothing while it is out of range.
     */
    private int selectedIndex = -1;
    /**
     * Maps a certificate type to the item view last bound for it. Entries are overwritten on every
     * bind, so a lookup returns the newest view.
     */
    private Map<String, CertificatePhotoItem> itemsByType = new HashMap<>();
    /**
     * Backing list for the rows. refreshItemAt relies on each child view's position equalling its
     * index here.
     */
    private ArrayList<CertificateItem> certificates = new ArrayList<>();

    /**
     * Folder under the app cache for photo files. It is created only when the picker dialog starts
     * the camera or gallery.
     */
    private final File cacheDir = new File(BaseApplication.getAppContext()
            .getCacheDir(), "camera");

    public CertificatePhotos(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bind(Activity activity, ArrayList<CertificateItem> datas,
            PickerListener listener, LoadingListener selectionListener) {
        // Null or empty data returns before anything is stored, so the previous list, listeners
        // and views stay.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        this.activity = activity;
        this.listener = listener;
        this.selectionListener = selectionListener;
        certificates.clear();
        certificates.addAll(datas);
        for (CertificateItem parseData : datas) {
            // Only slots without a local photo prefetch their sample image, and only when it is
            // not already in the disk cache.
            if (TextUtils.isEmpty(parseData.url)) {
                String cacheUrl = parseData.info.mUrl;
                if (!ImageDiskCache.getInstance().isCached(cacheUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", cacheUrl);
                    bundle.putString("key", parseData.info.mType);
                    ImageDiskCache.getInstance().startDownload(cacheUrl,
                            bundle);
                }
            }
        }
        rebuildViews();
    }

    public void uploadPhoto(String photoPath) {
        if (TextUtils.isEmpty(photoPath)
                || selectedIndex < 0 || selectedIndex >= certificates.size()) {
            return;
        }
        // Reads the whole file into memory first. If reading fails, the slot stays as it was and
        // nothing is sent.
        byte[] photoBytes = null;
        try {
            photoBytes = NetUtils.readFileBytes(photoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoBytes != null) {
            CertificateItem slot = certificates.get(selectedIndex);
            // The path is stored on the slot because UploadCallback finds the slot again by
            // comparing this path with the one the response reports.
            slot.url = photoPath;
            slot.state = UploadState.LOADING;
            refreshItemAt(selectedIndex);
            if (selectionListener != null) {
                // Reports false while an upload is running, whatever the state of the other slots.
                selectionListener.onLoadingChanged(false);
            }
            String phone;
            boolean fromDriver;
            String driverPhone;
            // Whether the request counts as coming from a driver depends on the hosting context;
            // only NewRegisterActivity sends the SMS code of the registration.
            if (getContext() instanceof NewRegisterActivity) {
                fromDriver = false;
                driverPhone = ((NewRegisterActivity) getContext()).verifyCode;
                phone = RegisterPrefs.getInstance().getPhone();
            } else {
                fromDriver = true;
                driverPhone = null;
                phone = ImConfig.getInstance().getDriverPhone();
            }
            // Sends the certificate type with the bytes and the path. The path comes back to the
            // callback and is how the response is matched to its slot.
            ApiRequests.uploadRegisterImg(new UploadCallback(), phone,
                    slot.info.mType, photoBytes, photoPath, fromDriver,
                    driverPhone);
        }
    }

    /**
     * Names the file after the current time to the second, so two calls within the same second
     * return the same URI. The file itself is not created here.
     */
    public Uri newCameraUri() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyy-MM-dd_HH_mm_ss");
        File cacheFile = new File(cacheDir, dateFormat.format(date) + ".jpg");
        return Uri.fromFile(cacheFile);
    }

    public void refresh() {
        rebuildViews();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public CertificatePhotoItem getItemByType(String type) {
        return itemsByType.get(type);
    }

    /**
     * Discards all child views and creates new ones. Every row is rebuilt only from its
     * CertificateItem data, so text typed into an input row is not carried over.
     */
    private void rebuildViews() {
        removeAllViews();
        for (int i = 0; i < certificates.size(); i++) {
            CertificateItem item = certificates.get(i);
            if (item != null) {
                View view = new CertificatePhotoItem(getContext());
                bindItem(i, view, item);
                addView(view);
            }
        }
        postInvalidate();
    }

    /**
     * Rebinds one existing child in place. An index past the list, or one with no child view, does
     * nothing.
     */
    private void refreshItemAt(int index) {
        if (index < certificates.size()) {
            CertificateItem item = certificates.get(index);
            View view = getChildAt(index);
            if (item != null && view != null) {
                bindItem(index, view, item);
            }
        }
    }

    /**
     * Sets up one row. The tag holds the index for the click listener, the type picks a
     * placeholder plus any extra date or input rows, and the photo comes from the local path or
     * else from the cached sample image.
     */
    private void bindItem(int i, View itemView, CertificateItem item) {
        if (itemView == null || item == null) {
            return;
        }
        itemView.setTag(i);
        CertificatePhotoItem photoItemView = (CertificatePhotoItem) itemView;
        photoItemView.setNameAndTip(item.info.mName,
                item.info.mTip);
        CertificatePhoto photoView = photoItemView.getPhoto();
        // Type matching ignores case. A type that matches none of these keeps the default
        // placeholder and gets no extra rows.
        if ("driver_lisence"
                .equalsIgnoreCase(item.info.mType)) { // 驾驶证
            photoView.setmBackgroundResId(R.drawable.driver_license);
            photoItemView.setRegisterTimeRow(getContext().getString(
                    R.string.register_driver_license_time),
                    item.info.mRegisterTime);
        } else if ("cross_lisence"
                .equalsIgnoreCase(item.info.mType)) {
            photoView.setmBackgroundResId(R.drawable.cross_license);
            photoItemView.setInputRow(getContext().getString(
                    R.string.register_car_owner), getContext().getString(
                    R.string.register_car_owner_input_hint),
                    item.info.mCarOwner);
            photoItemView.setRegisterTimeRow(getContext().getString(
                    R.string.register_car_register_time),
                    item.info.mRegisterTime);
        } else if ("driver_serial"
                .equalsIgnoreCase(item.info.mType)) {
            photoView.setmBackgroundResId(R.drawable.driver_serial);
            photoItemView.setExpiryRow(getContext().getString(
                    R.string.register_please_select_expiry_time),
                    item.info.mExpiryStartTime,
                    item.info.mExpiryEndTime);
        } else if ("road_transport_lisence"
                .equalsIgnoreCase(item.info.mType)) { // 道路运输证
            photoView.setmBackgroundResId(R.drawable.road_transport_license);
            photoItemView.setExpiryRow(
                    getContext().getString(
                            R.string.register_please_select_expiry_time),
                    item.info.mExpiryStartTime, item.info.mExpiryEndTime);
        } else if ("man_with_car".equalsIgnoreCase(item.info.mType)) { // 人车合照
            photoView.setmBackgroundResId(R.drawable.man_with_car);
        } else if ("id_card".equalsIgnoreCase(item.info.mType)) { // 身份证
            photoView.setmBackgroundResId(R.drawable.id_card_default);
        }
        // A local path wins. Otherwise a cached sample image path is copied into item.url, so
        // later binds use it directly.
        if (!TextUtils.isEmpty(item.url)) {
            photoView.setPhotoPath(item.url);
        } else {
            String cacheUrl = item.info.mUrl;
            if (!TextUtils.isEmpty(cacheUrl)) {
                if (ImageDiskCache.getInstance().isCached(cacheUrl)) {
                    item.url = ImageDiskCache.getInstance().getCachePath(
                            cacheUrl);
                    photoView.setPhotoPath(item.url);
                }
            }
        }
        // Applied after setmBackgroundResId and setPhotoPath, because only setUploadState draws
        // the background and chooses which overlays show.
        photoView.setUploadState(item.state);
        itemView.setOnClickListener(itemClickListener);
        itemsByType.put(item.info.mType, photoItemView);
    }

    /**
     * True only when every slot is SUCCESS; an empty list also gives true.
     */
    public boolean isAllUploaded() {
        for (int i = 0; i < certificates.size(); i++) {
            CertificateItem item = certificates.get(i);
            if (item.state != UploadState.SUCCESS) {
                return false;
            }
        }
        return true;
    }

    private class UploadCallback extends ResultCallback {

        @Override
        public void onString(String filePath, String resString) {
            // With an empty path or response nothing changes, and the matching slot stays LOADING.
            if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(resString)) {
                return;
            }
            // Only a LOADING slot can match, so a response for a slot that has already finished is
            // ignored.
            CertificateItem slot = findSlotByPath(filePath);
            if (slot == null) {
                return;
            }
            try {
                JSONObject object = new JSONObject(resString);
                // A missing errno counts as -1, which is treated as a failure.
                int errno = object.optInt("errno", -1);
                if (errno == 0) { // 上传成功
                    slot.state = UploadState.SUCCESS;
                    slot.selected = true;
                    int index = certificates.indexOf(slot);
                    if (index >= 0) {
                        refreshItemAt(index);
                    }
                    String url = object.optString("url");
                    slot.info.mUrl = url;
                    if (selectionListener != null) {
                        selectionListener.onLoadingChanged(isAllUploaded());
                    }
                    // Saves the local path and the server URL under the certificate type, after
                    // the slot's URL has been replaced with the returned one.
                    RegisterPrefs prefs = RegisterPrefs.getInstance();
                    prefs.setPath(slot.info.mType, slot.url);
                    prefs.setUrl(slot.info.mType, slot.info.mUrl);
                    // Returns here so the failure handling below runs only for a non-zero errno or
                    // unparsable JSON.
                    return;
                } else {
                    String errmsg = object.optString("errmsg");
                    ToastUtils.getInstance().showShort(errmsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 上传失败，修改状态，刷新列表
            slot.state = UploadState.FAIL;
            int index = certificates.indexOf(slot);
            if (index >= 0) {
                refreshItemAt(index);
            }
            if (selectionListener != null) {
                selectionListener.onLoadingChanged(isAllUploaded());
            }
        }

        @Override
        public void onResponse(String filePath, BaseResponse bResp) {
            // Treats this callback as a failed upload: it shows the message and marks the matching
            // slot FAIL.
            ToastUtils.getInstance().showShort(bResp.mErrMsg);
            CertificateItem slot = findSlotByPath(filePath);
            if (slot != null) {
                slot.state = UploadState.FAIL;
                int index = certificates.indexOf(slot);
                if (index >= 0) {
                    refreshItemAt(index);
                }
                if (selectionListener != null) {
                    selectionListener.onLoadingChanged(isAllUploaded());
                }
            }
        }

    }

    /**
     * Returns the first LOADING slot whose path matches, ignoring case, or null if none matches.
     */
    private CertificateItem findSlotByPath(String path) {
        for (int i = 0; i < certificates.size(); i++) {
            CertificateItem item = certificates.get(i);
            if (!TextUtils.isEmpty(item.url)
                    && !TextUtils.isEmpty(path)
                    && item.state == UploadState.LOADING) {
                if (item.url.equalsIgnoreCase(path)) {
                    return item;
                }
            }
        }
        return null;
    }

    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag set in bindItem gives the slot index. A slot still LOADING ignores clicks,
            // and nothing opens when no PickerListener was bound.
            Integer index = (Integer) v.getTag();
            if (index != null && index < certificates.size()) {
                UploadState uploadState = certificates.get(index).state;
                if (uploadState != UploadState.LOADING) {
                    if (listener != null) {
                        selectedIndex = index;
                        showPickerDialog();
                    }
                }
            }
        }
    };

    /**
     * Needs the activity passed to bind, so before bind no dialog appears. Choice 0 starts the
     * camera and choice 1 the gallery, following the order of the picture_chooser array; both
     * first make sure the cache folder exists.
     */
    private void showPickerDialog() {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity);
            builder.setTitle(R.string.choose_picture);
            builder.setItems(R.array.picture_chooser,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                int which) {
                            switch (which) {
                            case 0:
                                if (listener != null) {
                                    cacheDir.mkdirs();
                                    listener.onCamera();
                                }
                                break;
                            case 1:
                                if (listener != null) {
                                    cacheDir.mkdirs();
                                    listener.onGallery();
                                }
                                break;
                            default:
                                break;
                            }
                        }
                    }).create().show();
        }
    }

    /**
     * Implemented by the host to start the camera or gallery once a slot has been chosen.
     */
    public static interface PickerListener {
        public void onCamera();

        public void onGallery();
    }

    /**
     * canJump is true only when every slot has uploaded successfully. It is false while any upload
     * is in progress.
     */
    public static interface LoadingListener {
        public void onLoadingChanged(boolean canJump);
    }

}
