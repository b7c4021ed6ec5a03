package com.dratavex.chargingpile.utils.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the orientation sensor and reports heading changes greater than one degree.
 */
public class MyOrientationListener implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private float lastHeading;
    private HeadingListener listener;

    public interface HeadingListener {
        void onHeadingChanged(float heading);
    }

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    /**
     * Events arrive only when both the sensor service and an orientation sensor exist.
     */
    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }

        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float currentHeading = event.values[0];

            // values[0] is the azimuth in degrees. Only a change above one degree from the last
            // reported heading is reported, so a move from 90.0 to 90.8 stays silent.
            if (Math.abs(currentHeading - lastHeading) > 1.0) {
                listener.onHeadingChanged(currentHeading);
                lastHeading = currentHeading;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setListener(HeadingListener listener) {
        this.listener = listener;
    }
}
