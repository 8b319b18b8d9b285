/*
 * Provides an avatar picker built on SelectPictureLayout. Tapping the background hides the
 * keyboard and opens the picture chooser, and each loaded picture appears with rounded corners.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.util.BitmapUtil;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.ViewUtil;

/**
 * 抽象封装查看和更换所使用的View代码，只留了一小段代码作为暴露的接口。
 */
public class ImgSelectView extends SelectPictureLayout {
    private View avatarBackground;
    private ImageView avatarView;

    public ImgSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor ends with prepareTempUri, which inflates the layout and sets the crop
        // size.
        prepareTempUri();
    }

    public ImgSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareTempUri();
    }

    public ImgSelectView(Context context) {
        super(context);
        prepareTempUri();

    }

    /**
     * Unlike onPictureLoaded, this shows the bitmap as given, without rounding.
     */
    protected void setAvatar(Bitmap photo) {
        avatarView.setImageBitmap(photo);
    }

    /**
     * 加载布局并按屏幕宽度设置裁剪尺寸
     */
    private void prepareTempUri() {
        inflate(getContext(), R.layout.img_select_view, this);
        avatarBackground = findViewById(R.id.bg_step_two_avatar);
        avatarBackground.setOnClickListener(avatarClickListener);
        avatarView = (ImageView) findViewById(R.id.img_step_two_avatar);
        // The crop preset is a square as wide as the screen, for example 1080 by 1080 on a
        // 1080-pixel-wide screen.
        int diameter = ScreenUtils.getScreenWidth();
        super.setCropPresetWidth(diameter);
        super.setCropPresetHeight(diameter);
    }

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ViewUtil.hideKeyboard(avatarBackground);
            showPictureChooser(true);
        }
    };

    @Override
    public void onPictureLoaded(Bitmap bm) {
        // The displayed image is a rounded-corner copy made by BitmapUtil.roundCorners with 10 and
        // false, not the loaded bitmap itself.
        Bitmap roundImg = BitmapUtil.roundCorners(bm, 10, false);
        avatarView.setImageBitmap(roundImg);
    }
}
