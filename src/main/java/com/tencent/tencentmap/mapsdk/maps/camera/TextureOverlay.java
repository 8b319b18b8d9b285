/*
 * Draws a marker as a GL bitmap sprite. loadTexture, given the GL10 of the render pass, creates or
 * refreshes the sprite from the current bitmap and shares GL texture ids through the view's
 * texture cache, keyed by getTextureKey. drawTexture then places the sprite at the marker's screen
 * position, the map centre or its geo position, tilts and rotates it with the map, and applies
 * alpha and scale. hitTest tests a tap against the sprite at that position, and the size getters
 * read the sprite.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import javax.microedition.khronos.opengles.GL10;

public class TextureOverlay extends MarkerOverlay {
    public GlBitmapSprite texture = null;

    public TextureOverlay(com.tencent.tencentmap.mapsdk.maps.camera.MapGLView glView) {
        super(glView);
    }

    @Override
    protected void drawTexture(GL10 gl10) {
        // axisX starts at 0, so the default rotation axis is (0, 0, -1) when no custom axis is
        // set.
        float axisX = 0.0f;
        if (isVisible() && this.texture != null) {
            updatePosition();
            if (geoPosition != null) {
                gl10.glPushMatrix();
                gl10.glLoadIdentity();
                setupModelView(gl10);
                ScreenPoint screenPoint;
                // An explicit screen position wins unless the marker prefers its geo position;
                // fixedAtCenter pins the sprite to the map centre.
                if (hasScreenPosition() && !prefersGeoPosition()) {
                    screenPoint = new ScreenPoint(getScreenPosition().x, getScreenPosition().y);
                } else if (fixedAtCenter) {
                    screenPoint = mapView.getProjection().toScreenPoint(mapView.getCenterGeoPoint());
                } else {
                    screenPoint = mapView.getProjection().toScreenPoint(geoPosition);
                }
                double x = screenPoint.x;
                double y = screenPoint.y;
                // Moves from screen pixels to GL space, with the origin at the view centre, y
                // pointing up, and the sprite pushed back by the camera distance. Example: in a
                // 1080 by 1920 view, screen point (540, 960) maps to (0, 0) and (1080, 0) to (540,
                // 960).
                gl10.glTranslatef((float) (x - mapView.viewWidth / 2), (float) (mapView.viewHeight / 2 - y), -mapView.getCameraDistance());
                // Tilts the sprite by the map's skew angle about the negative x axis.
                gl10.glRotatef(mapView.getMapState().getSkewAngle(), -1.0f, 0.0f, 0.0f);
                if (rotateAngle != 0.0f) {
                    float axisY;
                    float axisZ;
                    // A custom axis lasts for one frame: hasRotateAxis is cleared, so later frames
                    // use the default axis unless it is set again.
                    if (hasRotateAxis) {
                        axisX = rotateAxisX;
                        axisY = rotateAxisY;
                        axisZ = rotateAxisZ;
                        hasRotateAxis = false;
                    } else {
                        axisZ = -1.0f;
                        axisY = 0.0f;
                    }
                    // Adds the render engine's rotation to the marker's own angle.
                    gl10.glRotatef(rotateAngle + mapView.getRenderEngine().getRotateAngle(), axisX, axisY, axisZ);
                }
                boolean alphaApplied = false;
                if (alpha != 1.0f) {
                    // All four channels get alpha, which fades the sprite; the colour is reset to
                    // opaque white after drawing.
                    gl10.glColor4f(alpha, alpha, alpha, alpha);
                    alphaApplied = true;
                }
                if (!(scaleX == 1.0f && scaleY == 1.0f)) {
                    gl10.glScalef(scaleX, scaleY, 1.0f);
                }
                this.texture.draw(gl10);
                gl10.glPopMatrix();
                if (alphaApplied) {
                    gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                }
            }
        }
    }

    /**
     * Three paths: create the sprite if none exists, upload again when the bitmap has changed,
     * otherwise bind the id the cache holds for the key. A cached id of 0 means nothing is cached
     * for the key, so the sprite's own id is stored after it uploads. Every bitmap access happens
     * under bitmapLock.
     */
    @Override
    public void loadTexture(GL10 gl10) {
        // With no bitmap yet the method returns and texture stays null, so hasTexture and hitTest
        // report nothing until a later call.
        if (this.texture == null) {
            synchronized (this.bitmapLock) {
                if (this.bitmap != null) {
                    this.loadedBitmapVersion = this.bitmapVersion;
                    String key = getTextureKey();
                    int textureId = this.mapView.textureCache.getTextureId(key);
                    this.texture = new GlBitmapSprite(gl10, this.bitmap, this.spriteScaleX, this.spriteScaleY, textureId);
                    if (textureId == 0) {
                        mapView.textureCache.putTextureId(key, this.texture.getTextureId());
                    }
                    this.bitmapWidth = this.bitmap.getWidth();
                    this.bitmapHeight = this.bitmap.getHeight();
                }
            }
            return;
        }
        // The scale is applied again on each call, so scale changes take effect without a new
        // bitmap.
        this.texture.setScale(this.spriteScaleX, this.spriteScaleY);
        synchronized (this.bitmapLock) {
            // A recycled bitmap fails this test and bitmapChanged stays set, so the upload is
            // tried again on a later call.
            if (this.bitmapChanged && this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmapChanged = false;
                this.loadedBitmapVersion = this.bitmapVersion;
                String key = getTextureKey();
                int textureId = this.mapView.textureCache.getTextureId(key);
                if (textureId == 0) {
                    this.texture.uploadBitmap(gl10, this.bitmap);
                    mapView.textureCache.putTextureId(key, this.texture.getTextureId());
                } else {
                    this.texture.setTextureId(textureId);
                    this.texture.updateBitmap(this.bitmap);
                }
                this.bitmapWidth = this.bitmap.getWidth();
                this.bitmapHeight = this.bitmap.getHeight();
                return;
            }
        }
        // No change is pending: the sprite gets the cached id, and the current bitmap is uploaded
        // again when the cache has no entry for the key.
        synchronized (this.bitmapLock) {
            String key = getTextureKey();
            int textureId = mapView.textureCache.getTextureId(key);
            if (textureId == 0) {
                if (this.bitmap == null || this.bitmap.isRecycled()) {
                    return;
                }
                this.texture.uploadBitmap(gl10, this.bitmap);
                mapView.textureCache.putTextureId(key, this.texture.getTextureId());
                this.bitmapWidth = this.bitmap.getWidth();
                this.bitmapHeight = this.bitmap.getHeight();
                return;
            }
            this.texture.setTextureId(textureId);
        }
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (this.texture == null) {
            return false;
        }
        // Hit testing uses the same location that drawing used: the screen position, the map
        // centre or the geo position.
        ScreenPoint screenPoint;
        if (hasScreenPosition() && !prefersGeoPosition()) {
            screenPoint = new ScreenPoint(getScreenPosition().x, getScreenPosition().y);
        } else if (fixedAtCenter) {
            screenPoint = this.mapView.getProjection().toScreenPoint(this.mapView.getCenterGeoPoint());
        } else {
            screenPoint = this.mapView.getProjection().toScreenPoint(this.geoPosition);
        }
        return this.texture.containsPoint(x, y, screenPoint);
    }

    @Override
    public float getWidth() {
        // The size getters read the sprite's size and need loadTexture to have run first, since
        // texture may still be null.
        return this.texture.getWidth();
    }

    @Override
    public float getHeight() {
        return this.texture.getHeight();
    }

    @Override
    public float getDepth() {
        return this.texture.getTop();
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public boolean hasTexture() {
        return this.texture != null;
    }
}
