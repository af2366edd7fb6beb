package com.belrario.mobile.shaky;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Detects a shake from the accelerometer: more than three quarters of the samples of the last
 * half second accelerating beyond 13 m/s², with enough samples.
 */
public class ShakeDetector implements SensorEventListener {

    public interface Listener {
        void hearShake();
    }

    private static final int ACCELERATION_THRESHOLD = 13;
    private static final long WINDOW_NS = 500000000L;
    private static final long MIN_WINDOW_NS = 250000000L;
    private static final int MIN_SAMPLES = 4;

    private final Listener listener;
    private final List<long[]> samples = new ArrayList<>();
    private SensorManager sensorManager;
    private Sensor accelerometer;

    public ShakeDetector(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts listening; false when the device has no accelerometer.
     */
    public boolean start(SensorManager sensorManager) {
        if (accelerometer != null) {
            return true;
        }
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        }
        return accelerometer != null;
    }

    public void stop() {
        if (accelerometer != null) {
            samples.clear();
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager = null;
            accelerometer = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];
        boolean accelerating = ax * ax + ay * ay + az * az > ACCELERATION_THRESHOLD * ACCELERATION_THRESHOLD;
        long now = event.timestamp;
        samples.add(new long[]{now, accelerating ? 1 : 0});
        while (!samples.isEmpty() && now - samples.get(0)[0] > WINDOW_NS) {
            samples.remove(0);
        }
        int accelerated = 0;
        for (long[] s : samples) {
            accelerated += s[1];
        }
        if (samples.size() >= MIN_SAMPLES && now - samples.get(0)[0] >= MIN_WINDOW_NS
                && accelerated >= samples.size() - (samples.size() >> 2)) {
            samples.clear();
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
