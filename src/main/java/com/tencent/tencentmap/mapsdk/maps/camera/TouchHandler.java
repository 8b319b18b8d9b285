/*
 * Handles raw touch events for the map: two-finger events are classified here, while single-finger
 * events go through GestureDetectorWrapper, whose GestureAdapter forwards taps, flings, scrolls
 * and double-tap drags to the same listener list. A second finger going down records both start
 * positions and resets the mode; each later move measures both fingers against those starts, and
 * the first of the tilt, rotate, zoom and scroll tests to pass locks the mode until the next
 * second-finger down. After every dispatch the starts move to the current positions, so listeners
 * get changes since the previous dispatch.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.lib.gl.ScreenInfo;

import java.lang.reflect.Method;

/**
 * EN: Multi-touch state machine supporting pan, pinch-zoom, rotation, and tilt gestures in a single interaction. Tracks pointer pairs, classifies user intent, and dispatches to the registered gesture listeners.
 * CN: 多点触控状态机，在单次交互中支持平移、双指缩放、旋转和倾斜手势。跟踪指针对，识别用户意图，并分发给已注册的手势监听器。
 */
public class TouchHandler implements View.OnTouchListener {
    /**
     * cos(0.1°)：两指连线前后夹角的余弦小于此值时才按旋转处理
     */
    private static final float rotationCosThreshold = (float)Math.cos(0.0017453292780017621);

    /**
     * One of the GESTURE_MODE constants; once set by a two-finger move, only that gesture's test
     * runs until the next second-finger down.
     */
    private int gestureMode;
    /**
     * True from the second finger down until the next ACTION_DOWN; while true the single-finger
     * detector sees no events.
     */
    private boolean twoFingerActive;
    /**
     * Time of the second finger down; ACTION_DOWN resets it to 0, so a touch without a second
     * finger gives a huge duration and never counts as a two-finger tap.
     */
    private long downTime = 0;
    /**
     * Makes onMultiTouchEnd fire once per second-finger down; afterwards moves go to onMove.
     */
    private boolean secondaryReleased;

    /**
     * Reflective lookups of MotionEvent getX(int)/getY(int), filled on first use.
     */
    private Method motionXMethod;
    private Method motionYMethod;

    private PointF firstCurrent = new PointF();
    private PointF secondCurrent = new PointF();
    private PointF firstStart = new PointF();
    private PointF secondStart = new PointF();
    private PointF centerStart = new PointF();
    private PointF centerCurrent = new PointF();
    private PointF focusPoint = new PointF();    // 屏幕中心点
    private GestureDetectorWrapper gestureDetector;
    private GestureListenerList gestureListeners;

    public TouchHandler(Context context) {
        gestureDetector = new GestureDetectorWrapper(context, new GestureAdapter());
        gestureListeners = new GestureListenerList();
    }

    public void addGestureListener(MapGestureDetector listener) {
        synchronized (gestureListeners) {
            gestureListeners.addListener(listener);
        }
    }

    public void removeGestureListener(MapGestureDetector listener) {
        synchronized (gestureListeners) {
            gestureListeners.removeListener(listener);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motion) {
        final int action = motion.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downTime = 0;
                twoFingerActive = false;
                gestureListeners.onDown(motion.getX(), motion.getY());
                break;
            }
            case MotionEvent.ACTION_UP: {
                long duration = System.currentTimeMillis() - downTime;
                // A two-finger tap needs no gesture classified yet, release within 200 ms of the
                // second finger down, and starting fingers more than 50 px apart.
                if (gestureMode == 0 && duration > 0 && duration < 200 && isSpanLarge()) {
                    gestureListeners.onTwoFingerSingleTap();
                }
                gestureListeners.onUp(motion.getX(), motion.getY());
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                downTime = System.currentTimeMillis();
                gestureMode = 0;
                twoFingerActive = true;
                secondaryReleased = false; //新手指按下，清除标志
                readPointerCoords(firstStart, secondStart, motion);
                gestureListeners.onMultiTouchBegin();
                // Returning here keeps the event away from the single-finger detector.
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                if (!secondaryReleased) {
                    secondaryReleased = true;
                    gestureListeners.onMultiTouchEnd();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Pointers 0 and 1 feed the classifier; once one finger lifts, moves are reported
                // through onMove.
                if (twoFingerActive && !secondaryReleased) {
                    readPointerCoords(firstCurrent, secondCurrent, motion);
                    processPointerMove();
                } else {
                    gestureListeners.onMove(motion.getX(), motion.getY());
                    break;
                }
                return true;
            }
        }
        // Reached only through the breaks above; for the rest of a touch that had a second finger,
        // the detector is skipped.
        if (!twoFingerActive) {
            gestureDetector.onTouchEvent(motion);
        }
        return true;
    }

    private void processPointerMove() {
        // Displacement of each finger since the last dispatch, or since the second finger went
        // down.
        float f0dx = firstCurrent.x - firstStart.x;
        float f0dy = firstCurrent.y - firstStart.y;
        float f1dx = secondCurrent.x - secondStart.x;
        float f1dy = secondCurrent.y - secondStart.y;

        // === 分类捕获手势：上下拖拽（要求双指同向） ===
        if (gestureMode == GESTURE_MODE_UNKNOWN || gestureMode == GESTURE_MODE_DOUBLE_DRAG) {
            // 手指移动的阈值：加大阈值减少误判率
            double slopPx = gestureMode == GESTURE_MODE_UNKNOWN ? 24 : 8;
            // Tilt needs one coordinate past 24 px (8 once tilting), both fingers moving
            // vertically the same way, and each with vertical travel over 1.2 times its
            // horizontal. Example: f0 (10,30) and f1 (5,26) give a tilt of 30, the larger vertical
            // move.
            if ((Math.abs(f0dx) > slopPx || Math.abs(f0dy) > slopPx)
                    || (Math.abs(f1dx) > slopPx || Math.abs(f1dy) > slopPx)) {
                // 上下方向主导移动
                if ((f0dy * f1dy > 0)
                        && (Math.abs(f0dy) > Math.abs(f0dx) * 1.2 && Math.abs(f1dy) > Math.abs(f1dx) * 1.2)) {
                    // While in tilt mode, a move failing this test dispatches nothing, since the
                    // other tests need their own modes.
                    gestureMode = GESTURE_MODE_DOUBLE_DRAG;
                    firstStart.set(firstCurrent.x, firstCurrent.y);
                    secondStart.set(secondCurrent.x, secondCurrent.y);
                    gestureListeners.onTilt(Math.abs(f0dy) > Math.abs(f1dy) ? f0dy : f1dy);
                    return;
                }
            }
        }

        // === 计算移动前后的参数 ===
        double preX = secondStart.x - firstStart.x;
        // Vectors from first to second finger before and after the move; their lengths are the
        // spans.
        double preY = secondStart.y - firstStart.y;
        double curX = secondCurrent.x - firstCurrent.x;
        double curY = secondCurrent.y - firstCurrent.y;
        double prelen = Math.sqrt(preX * preX + preY * preY);
        double curlen = Math.sqrt(curX * curX + curY * curY);

        // === 分类捕获手势: 旋转 ===
        if (gestureMode == GESTURE_MODE_UNKNOWN || gestureMode == GESTURE_MODE_ROTATE) {
            if (prelen * curlen > 0) {
                // Cosine of the turn between the vectors; the cross product's sign sets the
                // direction. Example: (100,0) to (0,100) gives cos 0, so 90 degrees, and cross
                // 10000 > 0 keeps it +90. Entering rotate needs over 5 degrees, staying needs over
                // 1.
                double cosa = (preX * curX + preY * curY) / (prelen * curlen);
                if (Math.abs(cosa) < rotationCosThreshold) {
                    double degrees = 180 * Math.acos(cosa) / Math.PI;
                    if ((preX * curY - preY * curX) < 0) {
                        degrees = -degrees;
                    }
                    double slop = gestureMode == GESTURE_MODE_UNKNOWN ? 5 /* degrees */ : 1 /* degrees */;
                    if (Math.abs(degrees) > slop) {
                        gestureMode = GESTURE_MODE_ROTATE;

                        // When the point lineIntersection returns for the start and current finger
                        // pairs lies near the screen centre, the map turns about the centre;
                        // otherwise, or when it returns null, the start and current finger
                        // midpoints are sent.
                        if (isPivotNearCenter()) {
                            focusPoint.set(ScreenInfo.centerX, ScreenInfo.centerY);
                            gestureListeners.onRotate(focusPoint, focusPoint, (float)degrees);
                        } else {
                            centerStart.set((firstStart.x + secondStart.x) / 2, (firstStart.y + secondStart.y) / 2);
                            centerCurrent.set((firstCurrent.x + secondCurrent.x) / 2, (firstCurrent.y + secondCurrent.y) / 2);
                            gestureListeners.onRotate(centerStart, centerCurrent, (float)degrees);
                        }

                        firstStart.set(firstCurrent.x, firstCurrent.y);
                        secondStart.set(secondCurrent.x, secondCurrent.y);
                        return;
                    }
                }
            }
        }

        // === 分类捕获手势: 缩放 ===
        if (gestureMode == GESTURE_MODE_UNKNOWN || gestureMode == GESTURE_MODE_ZOOM) {
            if (prelen > 0) {
                // Span ratio; entering zoom needs a change over 10 percent, staying over 5.
                // Example: span 200 to 225 gives 1.125, enough to enter, and both spans are passed
                // as start and current.
                double scale = curlen / prelen;
                double slop = gestureMode == GESTURE_MODE_UNKNOWN ? 0.1 : 0.05;
                if (Math.abs(scale - 1.0) > slop) {
                    gestureMode = GESTURE_MODE_ZOOM;
                    // A pinch with either finger or their midpoint near the centre zooms about the
                    // screen centre.
                    if (isSpanNearCenter()) {
                        focusPoint.set(ScreenInfo.centerX, ScreenInfo.centerY);
                        gestureListeners.onScale(focusPoint, focusPoint, prelen, curlen);
                    } else {
                        centerStart.set((firstStart.x + secondStart.x) / 2, (firstStart.y + secondStart.y) / 2);
                        centerCurrent.set((firstCurrent.x + secondCurrent.x) / 2, (firstCurrent.y + secondCurrent.y) / 2);
                        gestureListeners.onScale(centerStart, centerCurrent, prelen, curlen);
                    }

                    firstStart.set(firstCurrent.x, firstCurrent.y);
                    secondStart.set(secondCurrent.x, secondCurrent.y);
                    return;
                }
            }
        }

        // === 分类捕获手势：平移 ===
        if (gestureMode == GESTURE_MODE_UNKNOWN || gestureMode == GESTURE_MODE_SCROLL) {
            // 手指移动的阈值：加大阈值减少误判率
            double slopPx = gestureMode == GESTURE_MODE_UNKNOWN ? 80 : 8;
            // Scroll needs 80 px on one coordinate to start, so in unknown mode shorter moves can
            // only become tilt, rotate or zoom; the offset sent is the mean of both fingers'
            // moves.
            if ((Math.abs(f0dx) > slopPx || Math.abs(f0dy) > slopPx)
                    || (Math.abs(f1dx) > slopPx || Math.abs(f1dy) > slopPx)) {
                gestureMode = GESTURE_MODE_SCROLL;
                gestureListeners.onScroll((f0dx + f1dx) / 2, (f0dy + f1dy) / 2);
                // 重设手指初始位置，避免在后续拖动中由于手指移动累计距离超过阈值而连续触发平移事件
                firstStart.set(firstCurrent.x, firstCurrent.y);
                secondStart.set(secondCurrent.x, secondCurrent.y);
                return;
            }
        }

    }

    private boolean isPivotNearCenter() {
        PointF pivot = GeometryUtils.lineIntersection(secondStart, firstStart, secondCurrent, firstCurrent);
        return pivot == null ? false : isNearScreenCenter(pivot.x, pivot.y);
    }

    private boolean isNearScreenCenter(float x, float y) {
        // The central region reaches a third of the width and height each side of centre: on
        // 1080x1920, |x-540| < 360 and |y-960| < 640.
        float LIMIT_WIDTH = ScreenInfo.width / 3f;
        float LIMIT_HEIGHT = ScreenInfo.height / 3f;

        return Math.abs(x - ScreenInfo.centerX) < LIMIT_WIDTH
                && Math.abs(y - ScreenInfo.centerY) < LIMIT_HEIGHT;
    }

    private boolean isNearCenterPoint(float x, float y) {
        return isNearScreenCenter(x, y);
    }

    /**
     * return true if either start point or their midpoint is inside the screen center region
     */
    private boolean isSpanNearCenter() {
        return (isNearScreenCenter(firstStart.x, firstStart.y)
                || isNearScreenCenter(secondStart.x, secondStart.y)
                || isNearScreenCenter((firstStart.x + secondStart.x) / 2, (firstStart.y + secondStart.y) / 2));
    }

    private boolean isSpanLarge() {
        double dx = firstStart.x - secondStart.x;
        double dy = firstStart.y - secondStart.y;
        // 2500 is 50 squared, so the fingers must start more than 50 px apart.
        return dx * dx + dy * dy > 2500d;
    }

    private Method lookupGetX() throws SecurityException, NoSuchMethodException {
        Method m = MotionEvent.class.getMethod("getX", int.class);
        return m;
    }

    private Method lookupGetY() throws SecurityException, NoSuchMethodException {
        Method m = MotionEvent.class.getMethod("getY", int.class);
        return m;
    }

    /**
     * Reads pointer indices 0 and 1 through reflection, looking the methods up once; any exception
     * is swallowed and leaves p0 and p1 at their previous values.
     */
    private void readPointerCoords(PointF p0, PointF p1, MotionEvent motion) {
        try {
            if (motionXMethod == null) {
                motionXMethod = lookupGetX();
                motionYMethod = lookupGetY();
            }
            float x0 = (Float)motionXMethod.invoke(motion, 0);
            float x1 = (Float)motionXMethod.invoke(motion, 1);
            float y0 = (Float)motionYMethod.invoke(motion, 0);
            float y1 = (Float)motionYMethod.invoke(motion, 1);
            p0.set(x0, y0);
            p1.set(x1, y1);
            return;
        } catch (Exception e) {
        }
    }

    /**
     * ACTION_POINTER_DOWN and ACTION_UP use the literal 0 for UNKNOWN, the only mode from which
     * any test may pick a gesture.
     */
    private static final int GESTURE_MODE_UNKNOWN = 0;
    private static final int GESTURE_MODE_DOUBLE_DRAG = 1;
    private static final int GESTURE_MODE_ROTATE = 2;
    private static final int GESTURE_MODE_ZOOM = 3;
    private static final int GESTURE_MODE_SCROLL = 4;

    private class GestureAdapter extends GestureDetectorWrapper.GestureDetectorListener {
        /**
         * Where the second tap went down; double-tap drags are measured from it and it does not
         * follow the drag.
         */
        private PointF lastPoint = new PointF();
        /**
         * Stays true while the second tap has not moved over 10 px, which makes its release a
         * double-tap zoom.
         */
        private boolean tapPending = true;

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();

            gestureListeners.onSingleTap(x, y);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            gestureListeners.onFling(velocityX, velocityY);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            // The detector's distance is previous minus current position, so it is negated to give
            // the finger's movement.
            gestureListeners.onScroll(-distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are handled in onDoubleTapEvent, which sees the down, move and up of the
            // second tap.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press is not reported once a second finger has touched.
            if (!twoFingerActive) {
                gestureListeners.onLongPress(e.getX(), e.getY());
            }
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();

            switch (e.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    tapPending = true;
                    // Long press is off while the second tap is held, so a drag-to-zoom is not
                    // taken as a long press; onDoubleTapDown lets the handler store the starting
                    // scale.
                    gestureDetector.setLongPressEnabled(false);
                    lastPoint.set(e.getX(), e.getY());
                    gestureListeners.onDoubleTapDown(x, y);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float dx = x - lastPoint.x;
                    float dy = y - lastPoint.y;
                    // Moves are measured from the anchor, so after 10 px the tap is cancelled and
                    // every further move drives onDoubleTapMove.
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        tapPending = false;
                        gestureListeners.onDoubleTapMove(x, y);
                    }
                    gestureDetector.setLongPressEnabled(true);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Only an unmoved second tap zooms; onDoubleTapUp is sent either way.
                    if (tapPending) {
                        if (isNearCenterPoint(x, y)) {
                            gestureListeners.onDoubleTap(x, y);
                        } else {
                            gestureListeners.onDoubleTap(x, y);
                        }
                    }
                    lastPoint.set(0, 0);
                    gestureDetector.setLongPressEnabled(true);
                    gestureListeners.onDoubleTapUp(x, y);
                    break;
                }
            }
            return true;
        }
    }
}
