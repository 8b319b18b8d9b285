/*
 * Keeps the latest accelerometer and orientation readings from the first sensor of each type in a
 * process-wide singleton. startAcquireAccelerometer registers two listeners, and each event
 * overwrites the x, y, z or the yaw, pitch, roll fields. The getters return whatever was stored
 * last, or 0 before any event. stopAcquireAccelerometer unregisters only the listeners whose
 * registration succeeded, so start should come before stop.
 */
package com.garvidor.didi.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.garvidor.didi.base.BaseApplication;

import java.util.List;

public class CustomAccelerometerSensorManager {

    private SensorManager mSensorManager = null;

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls build
     * one instance.
     */
    private static CustomAccelerometerSensorManager mInstance = null;
    private float mAccelerometerX = 0;
    private float mAccelerometerY = 0;
    private float mAccelerometerZ = 0;
    private float mOrientationYaw = 0;
    private float mOrientationPitch = 0;
    private float mOrientationRoll = 0;

    /**
     * Record whether each registerListener call succeeded, so that stop only unregisters what was
     * registered.
     */
    private boolean mAccelerometerSuccess;
    private boolean mOrientationSuccess;

    private CustomAccelerometerSensorManager() {
        mSensorManager = (SensorManager) BaseApplication.getAppContext().getSystemService(
                Context.SENSOR_SERVICE);
    }

    public static synchronized CustomAccelerometerSensorManager getInstance() {
        if (mInstance == null) {
            mInstance = new CustomAccelerometerSensorManager();
        }

        return mInstance;
    }

    public float getAccelerometerX() {
        return mAccelerometerX;
    }

    public float getAccelerometerY() {
        return mAccelerometerY;
    }

    public float getAccelerometerZ() {
        return mAccelerometerZ;
    }

    public float getOrientationYaw() {
        return mOrientationYaw;
    }

    public float getOrientationPitch() {
        return mOrientationPitch;
    }

    public float getOrientationRoll() {
        return mOrientationRoll;
    }

    public void startAcquireAccelerometer() {
        List<Sensor> accelerometerList = mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // A device with no accelerometer records failure instead of registering; the orientation
        // sensor is handled the same way, independently of the first.
        if (accelerometerList.size() > 0) {
            Sensor mAccelerometer = accelerometerList.get(0);
            // SENSOR_DELAY_NORMAL is the slowest of the standard delay constants, enough for
            // values that are polled.
            mAccelerometerSuccess = mSensorManager.registerListener(accelerometerListener,
                    mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            mAccelerometerSuccess = false;
        }

        List<Sensor> orientationList = mSensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (orientationList.size() > 0) {
            Sensor mOrientation = orientationList.get(0);
            mOrientationSuccess = mSensorManager.registerListener(orientationListener,
                    mOrientation, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            mOrientationSuccess = false;
        }
    }

    /**
     * Before any start both flags are false, so this does nothing.
     */
    public void stopAcquireAccelerometer() {
        if (mAccelerometerSuccess) {
            mSensorManager.unregisterListener(accelerometerListener);
        }

        if (mOrientationSuccess) {
            mSensorManager.unregisterListener(orientationListener);
        }
    }

    private SensorEventListener accelerometerListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            // values[0..2] are the x, y and z acceleration components in m/s², with gravity
            // included.
            mAccelerometerX = event.values[0];
            mAccelerometerY = event.values[1];
            mAccelerometerZ = event.values[2];
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorEventListener orientationListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            // For the orientation sensor, values[0..2] are azimuth, pitch and roll in degrees,
            // stored here as yaw, pitch and roll.
            mOrientationYaw = event.values[0];
            mOrientationPitch = event.values[1];
            mOrientationRoll = event.values[2];
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
}
