/*
 * A frame view that shows one certificate photo slot at a fixed 5:3 width-to-height ratio, with a
 * placeholder background, the decoded local photo and overlay views for upload progress.
 * setPhotoPath decodes a file into photoBitmap. setUploadState then chooses which overlays are
 * shown, and the loading and success states reuse that bitmap. A background set through
 * setmBackgroundResId only appears on the next setUploadState call, because only that method
 * applies it.
 */
package com.garvidor.didi.gui.register;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvidor.didi.gui.R;

import java.io.File;

public class CertificatePhoto extends FrameLayout {

    /**
     * Placeholder drawn behind the photo in every state except FAIL, which uses its own fail
     * background.
     */
    private int backgroundResId = R.drawable.certificate_bg;

    private View frameView;
    private ImageView photoView;
    private ImageView maskView;
    private ProgressBar progressBar;
    private ImageView successView;
    private TextView tipView;

    /**
     * Last successfully decoded photo, kept so the loading and success states can show it again.
     */
    private Bitmap photoBitmap;

    public CertificatePhoto(Context context) {
        super(context);
        initViews(context);
    }

    public CertificatePhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is the width divided by 5, then multiplied by 3, in integer steps. For
        // example, a width of 1003 gives 200 * 3 = 600.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / 5 * 3);
    }

    private void initViews(Context context) {
        View contentView = inflate(context, R.layout.certificate_photo, this);
        frameView = contentView.findViewById(R.id.frame);
        photoView = (ImageView) contentView.findViewById(R.id.photo_pic);
        maskView = (ImageView) contentView.findViewById(R.id.mask);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
        successView = (ImageView) contentView
                .findViewById(R.id.upload_success);
        tipView = (TextView) contentView.findViewById(R.id.tip);
        // Starts in the INIT state, with an empty placeholder and the click-to-upload tip.
        setUploadState(UploadState.INIT);
    }

    public void setmBackgroundResId(int resId) {
        backgroundResId = resId;
    }

    public void setPhotoPath(String photoPath) {
        // A null or empty path, or a file that does not exist, is ignored and the current image
        // stays.
        if (!TextUtils.isEmpty(photoPath)) {
            File file = new File(photoPath);
            if (file.exists()) {
                try {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // The first pass reads only the image size, without allocating pixels, so the
                    // sample size can be chosen before the real decode.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoPath, opt);
                    int w2 = getMeasuredWidth();
                    opt.inJustDecodeBounds = false;
                    // Images wider than the view are decoded at half size: a 1600-pixel-wide file
                    // in a 720-pixel view decodes 800 wide. Before the view is measured its width
                    // is 0, so any readable image is halved.
                    if (opt.outWidth > w2) {
                        opt.inSampleSize = 2;
                    }
                    photoBitmap = BitmapFactory.decodeFile(photoPath, opt);
                    // If decoding fails, photoBitmap becomes null and the photo view keeps
                    // whatever it showed before.
                    if (photoBitmap != null) {
                        photoView.setImageBitmap(photoBitmap);
                        photoView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setUploadState(UploadState state) {
        switch (state) {
            // INIT shares its branch with any state not listed. The photo is made invisible rather
            // than gone, so its space in the layout stays.
            case INIT:
            default:
                frameView.setBackgroundResource(backgroundResId);
                photoView.setVisibility(View.INVISIBLE);
                maskView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                successView.setVisibility(View.GONE);
                tipView.setText(R.string.register_click_to_upload);
                tipView.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                frameView.setBackgroundResource(backgroundResId);
                if (photoBitmap != null) {
                    photoView.setImageBitmap(photoBitmap);
                    photoView.setVisibility(View.VISIBLE);
                }
                maskView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                successView.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
                break;
            case SUCCESS:
                frameView.setBackgroundResource(backgroundResId);
                if (photoBitmap != null) {
                    photoView.setImageBitmap(photoBitmap);
                    photoView.setVisibility(View.VISIBLE);
                }
                maskView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                successView.setVisibility(View.VISIBLE);
                tipView.setText(R.string.register_click_re_upload);
                tipView.setVisibility(View.VISIBLE);
                break;
            // FAIL hides the photo even if one was decoded and offers a re-upload over the fail
            // background.
            case FAIL:
                frameView.setBackgroundResource(R.drawable.certificate_fail_bg);
                photoView.setVisibility(View.INVISIBLE);
                maskView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                successView.setVisibility(View.GONE);
                tipView.setText(R.string.register_click_re_upload);
                tipView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
