/*
 * Callers pair register with unregister. While registered, each event passes a throttle, is turned
 * into a rotation matrix and then into orientation angles, and a copy of the angles goes to the
 * listener.
 */
package com.threed.live.blackwallpaper.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's orientation (azimuth, pitch, roll in radians) from the rotation vector
 * sensor, at most the given number of times a second, while registered.
 */
public class SensorController implements SensorEventListener {
    public interface Listener {
        void onSensorChanged(float[] values);
    }

    public final SensorManager sensorManager;
    public final Listener listener;
    public final long intervalNanos;
    public final float[] rotation = new float[9];
    public final float[] orientation = new float[3];
    public long lastNanos;

    public SensorController(Context context, Listener listener, int ratePerSecond) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
        // For 30 a second this gives 33,333,333 ns; a rate of 0 throws an ArithmeticException from
        // the division.
        this.intervalNanos = 1000000000L / ratePerSecond;
    }

    public void register() {
        // On a device without this sensor nothing is registered, so no callbacks arrive.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // An event closer than one interval to the last delivered one is dropped, and a dropped
        // event does not move lastNanos.
        if (event.timestamp - lastNanos < intervalNanos) {
            return;
        }
        lastNanos = event.timestamp;
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // The listener gets a copy because the orientation array is reused for every event.
        listener.onSensorChanged(orientation.clone());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
