/*
 * Serves as the banner library's image loader: its single override hands the image source, a
 * default banner drawable and the target ImageView to a chained request started from the
 * application context rather than the caller's.
 */
package com.garvidor.didi.gui.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.i;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.BitmapCacheManager;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    private BitmapCacheManager mPicDownloadManager;

    public GlideImageLoader() {
        mPicDownloadManager = BitmapCacheManager.getInstance();
    }

    @Override
    public void a(Context context, Object o, ImageView imageView) {
        i.b(context.getApplicationContext()).a(o)
            .a(R.drawable.more_banner_default_new) // 此处的drawable是你自定义的占位图
            .c()
            .a(imageView);
    }
}
