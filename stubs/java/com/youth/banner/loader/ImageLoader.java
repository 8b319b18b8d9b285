// Stand-in for the banner view library's image loader (called members only).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Shows the image {@code path} in {@code imageView}. */
    public abstract void a(Context context, Object path, ImageView imageView);
}
