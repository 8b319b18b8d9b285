/*
 * Shows the driver's cached avatar and lets the driver pick a new picture from the camera or the
 * gallery. At creation the cached avatar, stored as Base64 in DriverInfoPrefs, is decoded and
 * shown. Both buttons delegate to PickPictureModule, and onActivityResult forwards results to it.
 * The module then calls pictureCallback, which decodes the chosen image, rounds its corners and
 * displays it; this class does not write it back to the preferences. onDestroy clears the module's
 * cache.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.gui.manager.PickPictureModule;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.BitmapUtil;

/**
 * 司机头像修改界面  <br>
 */
public class ModifyAvatarActivity extends RawActivity {
    /*--------------------------------------------------------------------
	 *								 成员变量
	 * ------------------------------------------------------------------*/
    // 标题栏
    private TitleView titleView;
    // 头像
    private ImageView avatarView;
    // 相机按钮
    private Button cameraButton;
    // 相册按钮
    private Button albumButton;
    // 选择图片模块
    private PickPictureModule pictureModule;
    /*--------------------------------------------------------------------
	 *							 回调监听
	 * ------------------------------------------------------------------*/
    // 相机点击回调
    private View.OnClickListener cameraClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // pictureModule is created at the end of onCreate, and the null check covers any click
            // that arrives before that.
            if (pictureModule != null) {
                pictureModule.pickPicture(PickPictureModule.PickPictureType.CAMERA);
            }
        }
    };
    // 相册点击回调
    private View.OnClickListener albumClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (pictureModule != null) {
                pictureModule.pickPicture(PickPictureModule.PickPictureType.GALLERY);
            }
        }
    };
    // 选择图片回调
    private PickPictureModule.PictureCallback pictureCallback = new PickPictureModule.PictureCallback() {

        @Override
        public void onPictureSelected(Uri uri) {
            // A URI that cannot be decoded is ignored, so the current avatar stays on screen.
            Bitmap bitmap = BitmapUtil.decodeBitmap(uri);
            if (bitmap != null) {
                // Passes 10 and false to BitmapUtil.roundCorners, and the image view shows the
                // rounded copy that comes back.
                Bitmap result = BitmapUtil.roundCorners(bitmap, 10, false);
                avatarView.setImageBitmap(result);
            }
        }
    };

    /*--------------------------------------------------------------------
	 *								 生命周期
	 * ------------------------------------------------------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_avatar);
        initViews();

        // 查询缓存中头像内容
        String avatarCache = DriverInfoPrefs
                .getInstance(BaseApplication.getAppContext()).getDriverPhoto();
        // A null or empty cache string gives null, and the layout's default image stays.
        Bitmap avatar = decodeAvatar(avatarCache);
        if (avatar != null) {
            avatarView.setImageBitmap(avatar);
        }

        // 头像模块初始化
        pictureModule = new PickPictureModule(this, "modifyAvatar");
        // The callback is registered right after construction, before any button click can start a
        // pick.
        pictureModule.setListener(pictureCallback);
    }

    /*--------------------------------------------------------------------
     * 								  工具函数
     * ------------------------------------------------------------------*/
    // 初始化界面控件
    private void initViews() {
        titleView = (TitleView) findViewById(R.id.modify_avatar_title_view);
        titleView.setTitle(getString(R.string.settings_modify_avatar),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        avatarView = (ImageView) findViewById(R.id.modify_avatar_iv_avatar);
        cameraButton = (Button) findViewById(R.id.modify_avatar_btn_camera);
        cameraButton.setOnClickListener(cameraClickListener);
        albumButton = (Button) findViewById(R.id.modify_avatar_btn_album);
        albumButton.setOnClickListener(albumClickListener);
    }

    // 解码头像
    private Bitmap decodeAvatar(String content) {
        Bitmap bitmap = null;

        // 解码
        if (!TextUtils.isEmpty(content)) {
            // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
            // returns null when the bytes are not a decodable image.
            byte[] photoBytes = Base64.decode(content, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
        }

        return bitmap;
    }

    /*--------------------------------------------------------------------
     * 							     响应回调
     * ------------------------------------------------------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pictureModule != null) {
            // Every result is passed to the module, whatever the request code, and the module
            // decides which results are its own.
            pictureModule.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 清除模块中的缓存
        if (pictureModule != null) {
            // The cache is cleared when the screen is destroyed, so the module's cached data does
            // not outlive this activity.
            pictureModule.clearCache();
        }
    }

}
