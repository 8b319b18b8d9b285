/*
 * Collects the drawing settings for a polyline, with defaults for the optional ones. The required
 * setters validate their input and throw IllegalArgumentException on bad input. Most setters
 * return this so calls can be chained. The fields are package-private, so code in the same package
 * reads them directly.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions2 {

    /** 折线的宽度 */
    float width = 12f;
    /** 折线点集合 */
    ArrayList<GeoPoint2> points;
    /** 折线颜色集合 */
    int[] colors;
    /** 是否虚线 */
    boolean dashed;

    /** 连接方式 */
    int joinType = 0;
    /** 线头的类型 */
    int capType = 0;

    /** 分段起始索引集合 */
    int[] startIndexes;

    /** 图片资源名称 */
    String iconName = "";
    /** 图片资源路径 */
    String iconPath = "";
    /** 纹理图的类型 */
    int iconType = 0;
    /** 可见性 */
    boolean visible = true;

    /** 透明度 */
    float opacity = 1;

    /**
     * 设置点集合
     * 
     * @param points
     *            必选!
     */
	public PolylineOptions2 setPoints(List<GeoPoint2> points) {
		if (points == null || points.size() < 2) {
			throw new IllegalArgumentException("参数points不能小于2!");
		} else {
			// Copies into a fresh list so later changes to the caller's list do not reach these
			// options; null entries are dropped.
			this.points = new ArrayList<GeoPoint2>(points.size());

			for (GeoPoint2 point : points) {
                if(point != null){
                    this.points.add(point);
                }
			}
		}
        // Checked again after filtering: three points with two nulls pass the first check but keep
        // only one point and fail here.
        if(this.points.size()<2){
            throw new IllegalArgumentException("参数points存在null值");
        }
		return this;
	}

    /**
     * 设置点颜色集合
     * 
     * @param colors
     *            必选!
     */
    public PolylineOptions2 setColors(int[] colors) {
        if (colors == null || colors.length < 1) {
            throw new IllegalArgumentException("参数colors不能为空!");
        } else {
            // Keeps the caller's array itself, not a copy, so later edits to that array show
            // through; setStartIndexes does the same.
            this.colors = colors;
        }
        return this;
    }

    /**
     * 设置分段集合
     * 
     * @param startIndexes
     *            必选!
     */
    public PolylineOptions2 setStartIndexes(int[] startIndexes) {
        if (startIndexes == null || startIndexes.length < 1) {
            throw new IllegalArgumentException("参数startIndexes不能为空!");
        } else {
            this.startIndexes = startIndexes;
        }
        return this;
    }

    /**
     * 设置纹理图片
     * 
     * @param iconFullName
     *            资源名称
     * @param iconPath
     *            图片路径
     * @param iconType
     *            纹理类型
     */
    public void setIcon(String iconFullName, String iconPath, int iconType) {
        // No validation here, unlike the required setters; the empty-string and zero defaults stay
        // until this is called.
        this.iconName = iconFullName;
        this.iconPath = iconPath;
        this.iconType = iconType;
    }

    /**
     * 设置是否为虚线
     * 
     * @param dashed
     *            非必选，default：false
     */
	public PolylineOptions2 setDashed(boolean dashed) {
		this.dashed = dashed;
		return this;
	}

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** 设置透明度 */
    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * 设置折线宽度
     * 
     * @param width
     *            非必选，default：12f
     */
    public PolylineOptions2 setWidth(float width) {
        // Any float is accepted, including zero or negative values.
        this.width = width;
        return this;
    }

}
