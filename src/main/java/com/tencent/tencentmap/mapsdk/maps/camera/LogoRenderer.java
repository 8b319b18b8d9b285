/*
 * Loads a logo bitmap from assets, sizes and places it as a fraction of the screen, and draws it
 * as a GL sprite. updateLayout computes a pixel box (left, right, top, bottom) from width-tier
 * ratios, optional custom ratios and optional fixed offsets, then raises a dirty flag under the
 * lock. draw rebuilds the sprite from a scaled copy of the bitmap when that flag is set or no
 * sprite exists yet, and translates it to the corner chosen by the anchor. Nothing is drawn until
 * updateLayout has run with a non-zero size and a loaded asset, because logoWidth and logoHeight
 * stay zero until then.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

public class LogoRenderer
{
  private CompassLayer logoSprite;
  private int screenWidth = 0;
  private int screenHeight = 0;

  private final String logoFileName = "logo.png";
  private int logoWidth = 0;
  private int logoHeight = 0;

  /**
   * A value of -1 means unset; updateLayout applies a fixed offset only when it lies within [0,
   * screen dimension).
   */
  private int fixedX = -1;
  private int fixedY = -1;
  private int left = 0;
  private int top = 0;
  private int right = 0;
  private int bottom = 0;
  /**
   * Read by applyTranslation: 0 or below keeps the box, 1 mirrors it horizontally, 2 mirrors both
   * axes, any larger value mirrors it vertically only.
   */
  private int anchor = 0;
  /**
   * Overwritten by updateLayout with the left offset and the bottom gap in pixels.
   */
  public int marginX = 5;
  public int marginY = 5;

  /**
   * Tier ratios chosen by screen width: below 720, 720 to 1079, and 1080 or more; left and right
   * are fractions of the width, bottom of the height.
   */
  private final float defaultLeftRatio = 0.02F;
  private final float midLeftRatio = 0.022F;
  private final float highLeftRatio = 0.0185F;

  private final float defaultRightRatio = 0.6675F;
  private final float midRightRatio = 0.673F;
  private final float highRightRatio = 0.6853F;

  private final float defaultBottomRatio = 0.012F;
  private final float midBottomRatio = 0.0125F;
  private final float highBottomRatio = 0.0104F;

  private Bitmap logoBitmap = null;

  /**
   * Raised by updateLayout and cleared by draw just before it rebuilds the sprite.
   */
  private boolean needsUpdate = false;
  private final byte[] lock = new byte[0];

  /**
   * Float.MIN_VALUE marks "no custom ratio"; a clamped 0 differs from it, so 0 is a real custom
   * value.
   */
  private float customLeftRatio = Float.MIN_VALUE;
  private float customRightRatio = Float.MIN_VALUE;
  private float customBottomRatio = Float.MIN_VALUE;

  public LogoRenderer()
  {
    this.logoSprite = null;
    this.needsUpdate = false;
  }

  /**
   * Type 0 sets left, 1 right and 2 bottom; any other type stores nothing but still triggers a
   * relayout.
   */
  public void setLayoutRatio(int type, float value, Context context)
  {
    if (value < 0.0F) {
      value = 0.0F;
    }
    if (value > 1.0F) {
      value = 1.0F;
    }
    if (type == 0) {
      this.customLeftRatio = value;
    }
    else if (type == 1) {
      this.customRightRatio = value;
    }
    else if (type == 2) {
      this.customBottomRatio = value;
    }

    // If the screen size is still zero, updateLayout returns at once and the stored ratio takes
    // effect on a later call.
    this.needsUpdate = true;
    updateLayout(this.screenWidth, this.screenHeight, context);
  }

  /**
   * Resolves the same tier and custom choice as updateLayout; an unknown type returns 0, and width
   * 800 with no custom ratio gives 0.673 for type 1.
   */
  public float getLayoutRatio(int type) {
    float leftRatio = 0.02F;
    float rightRatio = 0.6675F;
    float bottomRatio = 0.012F;

    if (this.screenWidth >= 1080) {
      leftRatio = 0.0185F;
      rightRatio = 0.6853F;
      bottomRatio = 0.0104F;
    } else if (this.screenWidth >= 720) {
      leftRatio = 0.022F;
      rightRatio = 0.673F;
      bottomRatio = 0.0125F;
    }

    if (this.customLeftRatio != Float.MIN_VALUE)
      leftRatio = this.customLeftRatio;
    if (this.customRightRatio != Float.MIN_VALUE)
      rightRatio = this.customRightRatio;
    if (this.customBottomRatio != Float.MIN_VALUE) {
      bottomRatio = this.customBottomRatio;
    }
    float ret = 0.0F;
    switch (type) {
    case 0:
      ret = leftRatio;
      break;
    case 1:
      ret = rightRatio;
      break;
    case 2:
      ret = bottomRatio;
    }

    return ret;
  }

  public void draw(GL10 gl, MapGLView view) {
    if ((this.logoWidth != 0) && (this.logoHeight != 0)) {
      if ((this.logoSprite == null) || (this.needsUpdate)) {
        if (this.needsUpdate) {
          synchronized (this.lock) {
            this.needsUpdate = false;
          }
        }
        // The copy is null when there is no bitmap or context, and this frame then draws nothing.
        Bitmap dstLogoBitmap = drawScaledLogo(this.logoBitmap, view.getContext(), this.logoWidth, this.logoHeight);

        if (dstLogoBitmap == null) {
          return;
        }

        this.logoSprite = new CompassLayer();
        // The thread time makes each rebuild's key differ from the last one.
        this.logoSprite.setBitmap(false, dstLogoBitmap, createCacheKey(), 1);
      }
      // Push and pop keep this translation from reaching anything drawn afterwards.
      gl.glPushMatrix();
      applyTranslation(gl, view.getCameraDistance(), this.left, this.right, this.top, this.bottom);
      this.logoSprite.update(gl, view, false).draw(gl);
      gl.glPopMatrix();
    }
  }

  private String createCacheKey() {
    if (this.logoBitmap == null) {
      return "";
    }
    return this.logoBitmap.toString() + SystemClock.currentThreadTimeMillis();
  }

  /**
   * Stores the box, mirrors it per anchor, and moves to the logo centre in a space with its origin
   * at screen centre and y upward, pushed back by the camera distance. With a 1000x2000 screen,
   * left 20, logo 300x100 and bottom 1976, x = 20+150-500 = -330 and y = 50+1000-1976 = -926.
   */
  private void applyTranslation(GL10 gl, float distance, int left, int right, int top, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    int newLeft = 0; int newTop = 0; int newRight = 0; int newBottom = 0;
    if (this.anchor <= 0) {
      newLeft = this.left;
      newTop = this.top;
      newRight = this.right;
      newBottom = this.bottom;
    } else if (this.anchor <= 1) {
      newLeft = this.screenWidth - this.right;
      newTop = this.top;
      newRight = this.screenWidth - this.left;
      newBottom = this.bottom;
    } else if (this.anchor <= 2) {
      newLeft = this.screenWidth - this.right;
      newTop = this.screenHeight - this.bottom;
      newRight = this.screenWidth - this.left;
      newBottom = this.screenHeight - this.top;
    } else {
      newLeft = this.left;
      newTop = this.screenHeight - this.bottom;
      newRight = this.right;
      newBottom = this.screenHeight - this.top;
    }
    gl.glTranslatef(newLeft + this.logoWidth / 2 - this.screenWidth / 2, this.logoHeight / 2 + this.screenHeight / 2 - newBottom, -distance);
  }

  /**
   * Returns null for a null or recycled source, a null context or a failed allocation; sizes of
   * zero or below become 1, and the source is stretched to exactly fill the box.
   */
  private Bitmap drawScaledLogo(Bitmap src, Context ctxt, int dstLogoWidth, int dstLogoHeight)
  {
    Bitmap dstLogoBitmap = null;
    if ((src == null) || (src.isRecycled()) || (ctxt == null)) {
      dstLogoBitmap = null;
    } else {
      if (dstLogoWidth <= 0) {
        dstLogoWidth = 1;
      }
      if (dstLogoHeight <= 0) {
        dstLogoHeight = 1;
      }
      dstLogoBitmap = AssetLoader.createBitmap(dstLogoWidth, dstLogoHeight, Bitmap.Config.ARGB_8888);
      if (dstLogoBitmap == null) {
        dstLogoBitmap = null;
      } else {
        // Clears the new bitmap to fully transparent before drawing.
        dstLogoBitmap.eraseColor(0);
        Canvas cv = new Canvas(dstLogoBitmap);

        BitmapDrawable bmpDrawable = new BitmapDrawable(ctxt.getResources(), src);
        bmpDrawable.setBounds(0, 0, dstLogoWidth, dstLogoHeight);
        bmpDrawable.draw(cv);
      }
    }
    return dstLogoBitmap;
  }

  public void setFixedX(int x, Context context) {
    this.fixedX = x;
    updateLayout(this.screenWidth, this.screenHeight, context);
  }

  public void setFixedY(int y, Context context) {
    this.fixedY = y;
    updateLayout(this.screenWidth, this.screenHeight, context);
  }

  /**
   * Example with a 1080x1920 screen, a 200x50 asset and no overrides: left = 19, right = 1080-740
   * = 340, width 321, height 50*321/200 = 80, bottom = 1920-19 = 1901, top = 1821.
   */
  public void updateLayout(int screenWidth, int newHeight, Context ctxt) {
    // A zero size keeps the previous layout.
    if ((screenWidth == 0) || (newHeight == 0)) {
      return;
    }
    if (this.screenWidth != screenWidth)
      this.screenWidth = screenWidth;
    if (this.screenHeight != newHeight) {
      this.screenHeight = newHeight;
    }
    // The asset is loaded lazily and reloaded when recycled; if loading fails the earlier layout
    // stays in place.
    if ((this.logoBitmap == null) || (this.logoBitmap.isRecycled())) {
      this.logoBitmap = AssetLoader.loadAssetBitmap(ctxt, "logo.png");
      if (this.logoBitmap == null) {
        return;
      }
    }

    int logoWidthDefault = this.logoBitmap.getWidth();
    if (logoWidthDefault == 0) {
      logoWidthDefault = 1;
    }
    int logoHeightDefault = this.logoBitmap.getHeight();
    if (logoHeightDefault == 0) {
      logoHeightDefault = 1;
    }

    float leftRatio = 0.02F;
    float rightRatio = 0.6675F;
    float bottomRatio = 0.012F;

    if (this.screenWidth >= 1080) {
      leftRatio = 0.0185F;
      rightRatio = 0.6853F;
      bottomRatio = 0.0104F;
    } else if (this.screenWidth >= 720) {
      leftRatio = 0.022F;
      rightRatio = 0.673F;
      bottomRatio = 0.0125F;
    }

    if (this.customLeftRatio != Float.MIN_VALUE)
      leftRatio = this.customLeftRatio;
    if (this.customRightRatio != Float.MIN_VALUE)
      rightRatio = this.customRightRatio;
    if (this.customBottomRatio != Float.MIN_VALUE) {
      bottomRatio = this.customBottomRatio;
    }
    this.left = ((int)(this.screenWidth * leftRatio));
    // Right is an absolute x coordinate; rightRatio is the share of the width lying right of the
    // logo.
    this.right = (this.screenWidth - (int)(this.screenWidth * rightRatio));

    this.logoWidth = (this.right - this.left);
    // The height keeps the asset's aspect ratio.
    this.logoHeight = (logoHeightDefault * this.logoWidth / logoWidthDefault);

    if (this.logoWidth == 0) {
      this.logoWidth = 1;
    }
    if (this.logoHeight == 0) {
      this.logoHeight = 1;
    }

    this.bottom = (this.screenHeight - (int)(this.screenHeight * bottomRatio));

    this.top = (this.bottom - this.logoHeight);

    this.marginX = this.left;
    this.marginY = ((int)(this.screenHeight * bottomRatio));

    // A fixed x keeps the computed width; right stays an absolute coordinate, as in the ratio case.
    if ((this.fixedX >= 0) && (this.fixedX < this.screenWidth)) {
      this.left = this.fixedX;
      this.right = (this.left + this.logoWidth);
    }

    // fixedY is the distance from the screen bottom up to the logo's bottom edge.
    if ((this.fixedY >= 0) && (this.fixedY < this.screenHeight)) {
      this.bottom = (this.screenHeight - this.fixedY);
      this.top = (this.bottom - this.logoHeight);
    }
    synchronized (this.lock) {
      this.needsUpdate = true;
    }
  }

  /**
   * No dirty flag is needed, because the translation is recomputed on every draw.
   */
  public void setAnchor(int anchor) {
    this.anchor = anchor;
  }
}
