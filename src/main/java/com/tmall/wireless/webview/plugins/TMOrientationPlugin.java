/*
 * Listens for orientation sensor events and, while status is STATUS_STARTING, keeps the latest
 * azimuth, pitch and roll in alpha, beta and gamma. getOrientationData packages them as JSON under
 * data with code 0, turning the azimuth into 360 minus it and negating pitch and roll.
 * OrientationRunnable polls that method on a timer. Events are ignored while stopped, so the
 * stored angles keep their last values.
 */
package com.tmall.wireless.webview.plugins;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地理方位插件
 *
 */
public class TMOrientationPlugin extends TMJsApiPlugin implements SensorEventListener {
	public static transient IpChange $ipChange;
	static final String TAG = TMOrientationPlugin.class.getSimpleName();

	public static int STATUS_STOPPED = 0;
	public static int STATUS_STARTING = 1;

	public float TIMEOUT = 30000;

	private float alpha = 0;
	private float beta = 0;
	private float gamma = 0;
	/**
	 * OrientationRunnable loops while this equals STATUS_STARTING. Setting it to STATUS_STOPPED
	 * ends the polling and stops new sensor values being stored.
	 */
	public int status = STATUS_STOPPED;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		if ($ipChange != null)
			$ipChange.ipc$dispatch(
					"onAccuracyChanged.(Landroid/hardware/Sensor;I)V",
					new Object[] { this, sensor, new Integer(accuracy) });
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if ($ipChange != null)
			$ipChange.ipc$dispatch(
					"onSensorChanged.(Landroid/hardware/SensorEvent;)V",
					new Object[] { this, event });
		else {
			// Only look at mOrientation events
			if (status == STATUS_STOPPED || event.sensor.getType() != Sensor.TYPE_ORIENTATION) {
				return;
			}

			// Get and set values of mOrientation
			float azimuth_angle = event.values[0];
			float pitch_angle = event.values[1];
			float roll_angle = event.values[2];

			this.alpha = azimuth_angle;
			this.beta = pitch_angle;
			this.gamma = roll_angle;
		}
	}

	final String getOrientationData() throws JSONException {
		if ($ipChange != null)
			return (String) $ipChange.ipc$dispatch("getOrientationData.()Ljava/lang/String;",
					new Object[] { this });
		else {
			JSONObject result = new JSONObject();
			JSONObject data = new JSONObject();
			// Example: an azimuth of 90 gives alpha 270, and a pitch of 10 gives beta -10.
			data.put("alpha", 360 - alpha);
			data.put("beta", -beta);
			data.put("gamma", -gamma);
			result.put("data", data);
			result.put("code", 0);
			return result.toString();
		}
	}

}
