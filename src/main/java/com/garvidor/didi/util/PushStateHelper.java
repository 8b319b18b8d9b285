package com.garvidor.didi.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.garvidor.didi.base.BaseApplication;

/**
 * The air pressure the device's barometer last read, sent with the location reports.
 */
public class PushStateHelper implements SensorEventListener {

    private static PushStateHelper instance;
    private volatile boolean hasReading;
    private volatile float airPressure;

    private PushStateHelper() {
        SensorManager sm = (SensorManager) BaseApplication.getAppContext()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (sensor != null) {
            sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static synchronized PushStateHelper getInstance() {
        if (instance == null) {
            instance = new PushStateHelper();
        }
        return instance;
    }

    public boolean hasAirPressure() {
        return hasReading;
    }

    /** hPa. */
    public float getAirPressure() {
        return airPressure;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        airPressure = event.values[0];
        hasReading = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
