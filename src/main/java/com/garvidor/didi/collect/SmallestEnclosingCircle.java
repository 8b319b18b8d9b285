/*
 * Keeps the smallest circle enclosing all distinct points appended so far, and recomputes it from
 * scratch on every append with a recursive boundary-point search. A point within 1e-6 on both axes
 * of a stored point is skipped, although size() still counts it. clear() resets the points, the
 * circle and the count.
 */
package com.garvidor.didi.collect;

import com.garvidor.didi.tracking.Circle;
import com.garvidor.didi.tracking.Point2;

// 算法说明：
// 对离散点集p1,p2...pn寻找最小包围圆（Welzl算法），其算法设计基于以下两个原理：
// (1)在点集{p1,p2...pk}(k小于等于n)内，若点p存在于当前最小包围圆C内，则点p也一定在这k点集的最小包围圆C'内
// (2)若在点集{p1,p2...pk}(k小于等于n)内，圆c为其最小包围圆，且点pk+1位于圆c外，则点pk+1必定位于(p1,p2...pk+1)的最小包围圆c’上
public class SmallestEnclosingCircle {

	static final private int MAXPOINTS = 1000;
	static final private double PICKTOLERANCE = 1e-6;
	private Circle sec;
	private Point2[] p;
	private Point2[] b;// b[]是用来存储点集的最小圆覆盖时所用的边界点集合.
	/**
	 * Number of distinct stored points; p[0..n-1] hold copies of them.
	 */
	private int n;
	private int initialSize; // 实际上报的定位点的个数
	private int pickedPointIndex = -1;

	public SmallestEnclosingCircle() {
		n = 0;
		init();
	}

	// 初始化点集、边界点集和当前圆
	public void init() {
		p = new Point2[MAXPOINTS];
		b = new Point2[3];
		sec = new Circle();
	}

	public void append(Point2 point) {
		initialSize += 1;

		// 重复的点不参与计算
		if (isSamePoint(point))
			return;

		// Beyond 1000 distinct points, new ones are dropped and the circle stays unchanged.
		if (n < MAXPOINTS) {
			p[n++] = new Point2(point.getX(), point.getY());
			// Rebuilds over all n points each time, starting with no boundary points.
			sec = findSec(n, p, 0, b);
		}

	};

	/**
	 * @param   x
	 * @param   y
	 */
	private void pickPoint(int x, int y) {
		for (int i = 0; i < n; i++) {
			if (Math.abs(x - p[i].getX()) < PICKTOLERANCE && Math.abs(y - p[i].getY()) < PICKTOLERANCE) {
				pickedPointIndex = i;
				break;
			}
		}
	}

	private boolean isSamePoint(Point2 point) {
		for (int i = 0; i < n; i++) {
			// Stops at the first stored point within tolerance and records its index in
			// pickedPointIndex.
			if (Math.abs(point.getX() - p[i].getX()) < PICKTOLERANCE && Math.abs(point.getY() - p[i].getY()) < PICKTOLERANCE) {
				pickedPointIndex = i;
				return true;
			}
		}
		return false;
	}

	/*
	 * 求目标点集中的最小覆盖圆，n 为参与计算的点数，m 为已确定的边界点个数
	 */
	private Circle findSec(int n, Point2[] p, int m, Point2[] b) {
		Circle sec = new Circle();
		// The m fixed boundary points give the starting circle; with three, the circle is fully
		// determined and is returned without scanning.
		if (m == 1) {
			sec = new Circle(b[0]);
		} else if (m == 2) {
			sec = new Circle(b[0], b[1]);
		} else if (m == 3) {
			sec = new Circle(b[0], b[1], b[2]);
			return sec;
		}
		for (int i = 0; i < n; i++) {
			// A point outside the current circle must lie on the enclosing circle of the first i+1
			// points. It becomes boundary point m, and the circle is rebuilt over the earlier i
			// points.
			if (sec.comparePoint(p[i]) == 1) {
				// 不在圆内,put to b
				b[m] = new Point2(p[i]);

				// m 为边界点个数
				sec = findSec(i, p, m + 1, b);
			}
		}

		// 若都包含在圆里则返回当前，得到的一个圆
		return sec;
	}

	public double getRadius() {
		return sec.getRadius();
	}

	public void clear() {
		n = 0;
		p = new Point2[MAXPOINTS];
		b = new Point2[3];
		sec = new Circle();
		// Also resetting initialSize makes size() restart from 0; init() leaves the count as it
		// is.
		initialSize = 0;
	}

	public int size() {
		return initialSize;
	}
}
