/*
 * Wraps a bitmap as a textured quad: its pixel size and two anchor fractions place the quad's
 * edges around the origin, and its size rounded up to powers of two gives the padded texture. The
 * constructor and uploadBitmap build the vertices, the texture coordinates and a texture.
 * updateBitmap rebuilds only the two buffers, and setScale only the vertices. containsPoint tests
 * a screen point against the stored edges.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.map.lib.gl.GlUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * 使用位图创建的地图覆盖类
 * 
 */
public class GlBitmapSprite extends GlSprite
{
	
	/**
	 * 图片高度值
	 */
	private int height;
	
	/**
	 * 图片宽度值
	 */
	private int width;
	
	/**
	 * 左边缘宽度值
	 */
	private float left;
	
	/**
	 * 右边缘宽度值
	 */
	private float right;
	
	/**
	 * 顶边缘宽度值
	 */
	private float top;	
	
	/**
	 * 底边缘宽度值
	 */
	private float bottom;	
	
	/**
	 * 基于锚点X 轴的比例
	 */
	private float anchorX;
	
	/**
	 * 基于锚点Y 轴的比例 
	 */
	private float anchorY;

	/**
	 * 创建GlBitmapSprite 对象,自定义图层基类，这是一个被封装的底层基础类
	 * 
	 * @param gl
	 * 			gles库
	 * @param bitmap
	 * 			图片
	 * @param anchorX
	 * 			基于锚点X 轴的比例（以左对齐为基准的比例）
	 * @param anchorY
	 * 			基于锚点Y 轴的比例（以上对齐为基准的比例）
	 * @param textureId
	 *         纹理Id，为0时根据图片生成纹理
	 */
	public GlBitmapSprite(GL10 gl, Bitmap bitmap, float anchorX, float anchorY,int textureId)
	{
		height = 0;
		width = 0;
		left = 0;
		right = 0;
		top = 0;
		bottom = 0;
		this.anchorX = 0;
		this.anchorY = 0;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		int i = 2;

		// Finds the smallest power of two that is at least 2 and not below the width: width 100
		// gives 128, width 128 stays 128, and width 1 gives 2.
		for (i = 2; i < width; i = i << 1);
		int j = 2;

		for (j = 2; j < height; j = j << 1);
		// The edges sit around the anchor at the origin, with y growing up: width 100 and anchorX
		// 0.5 give left -50 and right 50; height 40 and anchorY 1 give top 40 and bottom 0.
		left = -(width * anchorX);
		right = left + width;
		top = height * anchorY;
		bottom = top - height;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		vertexBuffer = GlUtil.makeFloatBuffer(new float[]{left, top, 0.0f, left, bottom, 0.0f, right, bottom, 0.0f, right, top, 0.0f});
		// The texture coordinates stop at the image's share of the padded texture, so the
		// transparent padding never shows: 100 over 128 gives 0.78125.
		float kx = (float) width / (float) i;
		float ky = (float) height / (float) j;
		texCoordBuffer = GlUtil.makeFloatBuffer(new float[]{0.0f, 0.0f, 0.0f, ky, kx, ky, kx, 0.0f});
		if (textureId == 0)
		{
			Bitmap converted = AssetLoader.createBitmap(i, j, Bitmap.Config.ARGB_8888);
			if (converted != null)
			{
				Canvas imageCanvas = new Canvas(converted);
				// Clears the padded copy to transparent before drawing the bitmap into its
				// top-left corner, which is where texture coordinate (0,0) points.
				converted.eraseColor(0);
				imageCanvas.drawBitmap(bitmap, 0, 0, fillPaint);
				
				this.textureId = GlUtil.loadTexture(gl, converted);
				// The padded copy is only needed for loadTexture, so it is recycled at once.
				converted.recycle();
			}
			else
			{
				this.textureId = 0;
			}
		}else{
			this.textureId = textureId;
		}
		
		
	}

	/**
	 * 设置比例
	 * 
	 * @param anchorX
	 *            基于锚点X 轴的比例（在左对齐基础上的缩放比例）
	 * @param anchorY
	 *            基于锚点Y 轴的比例（在上对齐基础上的缩放比例）
	 */
	public void setScale(float anchorX, float anchorY)
	{
		// anchorX and anchorY are stored here, so later calls and updateBitmap use the new anchors.
		if (anchorX != this.anchorX || anchorY != this.anchorY)
		{
			this.anchorX = anchorX;
			this.anchorY = anchorY;
			// Only the vertices change here; width and height stay the same, so the texture
			// coordinates remain valid.
			left = -(width * anchorX);
			right = width + left;
			top = height * anchorY;
			bottom = top - height;
			vertexBuffer = GlUtil.makeFloatBuffer(new float[]{left, top, 0.0f, left, bottom, 0.0f, right, bottom, 0.0f, right, top, 0.0f});
		}
	}

	/**
	 * 设置图片(只用来更新图片，不会更新纹理）
	 * 
	 * @param bitmap
	 *            图片
	 */
	public void updateBitmap(Bitmap bitmap)
	{
		// Size, edges and texture coordinates follow the new bitmap under the current anchors, but
		// textureId is kept, so this bitmap's pixels reach no texture here.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		int i = 2;
		for (i = 2; i < width; i = i << 1);
		int j = 2;
		for (j = 2; j < height; j = j << 1);
		left = -(width * anchorX);
		right = width + left;
		top = height * anchorY;
		bottom = top - height;
		vertexBuffer = GlUtil.makeFloatBuffer(new float[]{left, top, 0.0f, left, bottom, 0.0f, right, bottom, 0.0f, right, top, 0.0f});
		float kx = (float) width / (float) i;
		float ky = (float) height / (float) j;
		texCoordBuffer = GlUtil.makeFloatBuffer(new float[]{0.0f, 0.0f, 0.0f, ky, kx, ky, kx, 0.0f});
	}

	/**
	 * 设置图片
	 * 
	 * @param gl
	 *      gles库
	 * @param bitmap
	 *            图片
	 */
	public void uploadBitmap(GL10 gl, Bitmap bitmap)
	{
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		int i = 2;
		for (i = 2; i < width; i = i << 1);
		int j = 2;
		for (j = 2; j < height; j = j << 1);
		left = -(width * anchorX);
		right = width + left;
		top = height * anchorY;
		bottom = top - height;
		vertexBuffer = GlUtil.makeFloatBuffer(new float[]{left, top, 0.0f, left, bottom, 0.0f, right, bottom, 0.0f, right, top, 0.0f});
		float kx = (float) width / (float) i;
		float ky = (float) height / (float) j;
		texCoordBuffer = GlUtil.makeFloatBuffer(new float[]{0.0f, 0.0f, 0.0f, ky, kx, ky, kx, 0.0f});
		// Pads and uploads the same way as the constructor, but always makes a new texture, and
		// that id replaces the previous textureId.
		Bitmap converted = AssetLoader.createBitmap(i, j, Bitmap.Config.ARGB_8888);
		if(converted != null){
			Canvas imageCanvas = new Canvas(converted);
			converted.eraseColor(0);
			imageCanvas.drawBitmap(bitmap, 0, 0, fillPaint);
			
			this.textureId = GlUtil.loadTexture(gl, converted);
			converted.recycle();
		}else{
			this.textureId = 0;
		}
	}

	/**
	 * 绘制/渲染对象
	 * 
	 * @param gl
	 *      gles库
	 */
	@Override
	public void onDraw(GL10 gl)
	{
		// Source colour is added unscaled during the parent draw; afterwards the blend is set to
		// SRC_ALPHA, ONE_MINUS_SRC_ALPHA whatever it was before.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		super.onDraw(gl);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * 获取图片宽度
	 * 
	 * @return 图片宽度
	 */
	@Override
	public int getWidth()
	{
		return width;
	}

	/**
	 * 获取图片高度
	 * 
	 * @return 图片高度
	 */
	@Override
	public int getHeight()
	{
		return height;
	}

	/**
	 * 点是否在覆盖物内
	 * 
	 * @param anchorX
	 * 			待检测点的X 坐标
	 * @param anchorY
	 * 			待检测点的Y 坐标
	 * @param screenpoint
	 * 			覆盖物锚点的屏幕位置
	 * @return 是否在覆盖物内
	 */
	public boolean containsPoint(float anchorX, float anchorY, ScreenPoint screenpoint)
	{
		 // The parameters are the point being tested; the box spans screenpoint.x minus |left| to
		 // plus |right| and screenpoint.y minus |top| to plus |bottom|, so edges -50, 50, 40, 0
		 // with screenpoint (200, 300) accept x 150..250 and y 260..300.
		 if (   anchorX >=  screenpoint.x - (Math.abs(left)) && anchorX <=  screenpoint.x + (Math.abs(right)) &&   anchorY <=  screenpoint.y + (Math.abs(bottom)) &&   anchorY >=  screenpoint.y - (Math.abs(top)))
			return true;
		else
			return false;
	}

	/**
	 * 获取左边缘值
	 * 
	 * @return 左边缘值
	 */
	public float getLeft()
	{
		return left;
	}

	/**
	 * 获取右边缘值
	 * 
	 * @return 右边缘值
	 */
	public float getRight()
	{
		return right;
	}

	/**
	 * 获取顶边缘值
	 * 
	 * @return 顶边缘值
	 */
	public float getTop()
	{
		return top;
	}
}
