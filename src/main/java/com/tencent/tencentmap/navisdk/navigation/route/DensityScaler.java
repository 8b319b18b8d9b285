/*
 * Keeps two process-wide scale factors taken from the screen density and resizes bitmaps by them;
 * initScale must run first, or both factors stay 1 and bitmaps pass through unchanged.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.content.Context;
import android.graphics.Bitmap;

public class DensityScaler {
   private static float portScale = 1.0F;
   private static float landScale = 1.0F;

   // Ratios of 320 dpi and 480 dpi to the device density.
   public static void initScale(Context context) {
      // Each factor is computed only while it still equals 1, so later calls keep it; e.g.
      // densityDpi 160 makes portScale 2 and landScale 3.
      if(portScale == 1.0F) {
         portScale = 320.0F / context.getResources().getDisplayMetrics().densityDpi;
      }

      if(landScale == 1.0F) {
         landScale = 480.0F / context.getResources().getDisplayMetrics().densityDpi;
      }

   }

   public static Bitmap scaleForPort(Bitmap bitmap) {
      if(bitmap != null && portScale != 1.0F) {
         float width = bitmap.getWidth();
         float height = bitmap.getHeight();
         // Dividing by the factor shrinks the bitmap when the factor exceeds 1: portScale 2 turns
         // a 100x60 bitmap into 50x30, and fractional sizes are truncated.
         bitmap = Bitmap.createScaledBitmap(bitmap, (int)(width / portScale), (int)(height / portScale), true);
      }

      return bitmap;
   }

   public static Bitmap scaleForLand(Bitmap bitmap) {
      if(bitmap != null && landScale != 1.0F) {
         float width = bitmap.getWidth();
         float height = bitmap.getHeight();
         bitmap = Bitmap.createScaledBitmap(bitmap, (int)(width / landScale), (int)(height / landScale), true);
      }

      return bitmap;
   }
}
