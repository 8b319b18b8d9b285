/*
 * Contract for prefetching, reading and releasing turn-arrow bitmaps by ArrowSource.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.graphics.Bitmap;

public interface ArrowProvider {

    void prefetch(ArrowSource[] pair);
    Bitmap getBitmap(ArrowSource source);
    void release();

}
