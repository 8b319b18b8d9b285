package com.tencent.tencentmap.mapsdk.maps.camera;

import android.graphics.Paint;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 图层基类，定义基本渲染结构
 * 
 */
public abstract class GlLayer
{

	/**
	 * 绘制类对象
	 */
	public static Paint strokePaint = new Paint();
	/**
	 * 绘制类对象
	 */
	protected static Paint fillPaint;

	/**
	 * These shared paints are used by every layer. fillPaint has anti-aliasing off, so bitmaps are
	 * copied onto textures unfiltered.
	 */
	static
	{
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(false);
	}

	/**
	 * 顶点数据
	 */
	protected FloatBuffer vertexBuffer;

	/**
	 * 材质数据
	 */
	protected FloatBuffer texCoordBuffer;

	/**
	 * 纹理图片Id
	 */
	protected int textureId = 0;

	/**
	 * 渲染基本对象
	 * 
	 * @param gl
	 *            gles库
	 */
	public final boolean draw(GL10 gl)
	{
		// This always returns true. Subclasses do their drawing in onDraw.
		onDraw(gl);
		return true;
	}
	
	/**
	 * 
	 * 渲染基本对象
	 * @param gl
	 */
	protected void onDraw(GL10 gl)
	{
		// 覆写该函数予以实现
	}
	
	/**
	 * 获取纹理控制句柄
	 * 
	 * @return 纹理控制句柄
	 */
	public final int getTextureId(){
		// A value of 0 means no texture, and subclasses then draw untextured.
		return textureId;
	}
	
	/**
	 * 设置纹理控制句柄
	 * @param textureId 
	 * 纹理控制句柄
	 */
	public final void setTextureId(int textureId){
		this.textureId = textureId;
	}

}
