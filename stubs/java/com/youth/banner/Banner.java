// Stand-in for the banner view library's view (called members only): shows one image at a time,
// turns to the next every few seconds while started, and reports taps with the position counted
// from 1.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long DELAY_MS = 3000;

    private final ImageView mImageView;
    private final List<Object> mImages = new ArrayList<Object>();
    private ImageLoader mImageLoader;
    private com.youth.banner.a.a mListener;
    private int mCurrent;
    private boolean mPlaying;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (mPlaying && mImages.size() > 1) {
                show((mCurrent + 1) % mImages.size());
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mImages.isEmpty()) {
                    mListener.a(mCurrent + 1);
                }
            }
        });
    }

    /** Sets the image loader. */
    public Banner a(ImageLoader loader) {
        mImageLoader = loader;
        return this;
    }

    /** Sets the tap listener. */
    public Banner a(com.youth.banner.a.a listener) {
        mListener = listener;
        return this;
    }

    /** Sets the images and shows the first. */
    public Banner a(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        if (!mImages.isEmpty()) {
            show(0);
        }
        return this;
    }

    /** Starts turning the pages. */
    public void b() {
        removeCallbacks(mTurnTask);
        mPlaying = true;
        postDelayed(mTurnTask, DELAY_MS);
    }

    /** Stops turning the pages. */
    public void c() {
        mPlaying = false;
        removeCallbacks(mTurnTask);
    }

    private void show(int index) {
        mCurrent = index;
        if (mImageLoader != null) {
            mImageLoader.a(getContext(), mImages.get(index), mImageView);
        }
    }
}
