// Stand-in for the map SDK's BitmapDescriptorFactory: loads marker pictures from a bitmap, a resource or an asset.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;

public final class BitmapDescriptorFactory {
    private static Context context;

    private BitmapDescriptorFactory() {
    }

    /** The map view hands its context here, so resources and assets can be read. */
    public static void setContext(Context c) {
        if (c != null) context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap b = null;
        if (context != null) {
            try {
                b = BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (RuntimeException e) {
                b = null;
            }
        }
        return new BitmapDescriptor(b);
    }

    public static BitmapDescriptor fromAsset(String name) {
        Bitmap b = null;
        if (context != null) {
            try (InputStream in = context.getAssets().open(name)) {
                b = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                b = null;
            }
        }
        return new BitmapDescriptor(b);
    }
}
