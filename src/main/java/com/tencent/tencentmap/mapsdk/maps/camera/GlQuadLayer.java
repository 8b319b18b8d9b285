/*
 * Draws the layer's four vertices as one triangle fan, binding textureId with its coordinates when
 * it is non-zero and turning texturing off when it is zero.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import javax.microedition.khronos.opengles.GL10;

/**
 * 渲染四边形类
 * 
 */
public class GlQuadLayer extends GlLayer
{
	@Override
	public void onDraw(GL10 gl)
	{
			
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
			if (this.textureId != 0)
			{
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
			} else
			{
				gl.glDisable(GL10.GL_TEXTURE_2D);
			}

			gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);

	}
}
