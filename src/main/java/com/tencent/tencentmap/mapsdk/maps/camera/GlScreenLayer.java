/*
 * Draws the layer's quad in screen pixels: it pushes an orthographic projection spanning the
 * viewport, draws the four vertices as a triangle fan, textured only when textureId is non-zero,
 * then pops the projection.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

public class GlScreenLayer extends GlLayer
{
	/**
	 * 屏幕view
	 */
	protected MapGLView  viewport;

	public GlScreenLayer(MapGLView viewport)
	{
		this.viewport = viewport;
	}

	/**
	 * 
	 * 渲染操作
	 * @param gl
	 */
	@Override
	public void onDraw(GL10 gl)
	{
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		GLU.gluOrtho2D(gl, 0.0f, this.viewport.viewWidth, 0.0f, this.viewport.viewHeight);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
		if (this.textureId != 0)
		{
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
		}
		else
		{
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		// Popping while GL_PROJECTION is current restores the saved projection; GL_MODELVIEW is
		// then left current for later drawing.
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}
}
