/*
 * Holds the latest accelerometer reading for a JS bridge. onSensorChanged stores x, y and z from
 * accelerometer events while status is not STATUS_STOPPED. getAccelerationData serialises them as
 * {"data":{"x","y","z"},"code":0}, and TMAccelerationPlugin$1 sends that to JS on a timer. The
 * status field is shared between the sensor callbacks and that polling runnable.
 */
package com.tmall.wireless.webview.plugins;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class TMAccelerationPlugin extends TMJsApiPlugin implements SensorEventListener {
    /**
     * Log tag used by the polling runnable.
     */
    static final String TAG = TMAccelerationPlugin.class.getSimpleName();

    public static transient IpChange $ipChange;
    /**
     * These state values are plain static ints compared against the status field.
     */
    public static int STATUS_STOPPED = 0;

    public static int STATUS_STARTING = 1;

    public float TIMEOUT = 30000;

    public float x = 0;

    public float y = 0;

    public float z = 0;

    /**
     * Starts at STATUS_STOPPED, so sensor events are ignored until something else changes it.
     */
    public int status;

    public TMAccelerationPlugin() {
        this.x = 0;
        this.y = 0;
        this.z = 0;
        this.status = TMAccelerationPlugin.STATUS_STOPPED;
    }

    public void onSensorChanged(SensorEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSensorChanged.(Landroid/hardware/SensorEvent;)V", new Object[]{this, event});
            return;
        }
        // Readings from sensors other than the accelerometer are ignored, as are all readings
        // while stopped.
        if (this.status != TMAccelerationPlugin.STATUS_STOPPED && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // values[0..2] are the accelerometer's x, y and z axes. They are kept until the next
            // event overwrites them.
            this.x = event.values[0];
            this.y = event.values[1];
            this.z = event.values[2];
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Only the dispatch path runs. Accuracy changes are otherwise ignored.
            ipChange.ipc$dispatch("onAccuracyChanged.(Landroid/hardware/Sensor;I)V", new Object[]{this, sensor, accuracy});
        }
    }

    /**
     * 获取加速计数据
     */
    final String getAccelerationData() throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAccelerationData.()Ljava/lang/String;", new Object[]{this});
        }
        // Floats are widened to double by put. Readings of 0.5, 9.5 and 0 give
        // {"data":{"x":0.5,"y":9.5,"z":0},"code":0}.
        JSONObject ret = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("x", this.x);
        data.put("y", this.y);
        data.put("z", this.z);
        ret.put("data", data);
        ret.put("code", 0);
        return ret.toString();
    }

}
