/*
 * Builds one device description when the class loads, and runs the getprop shell command to read
 * single system properties. The static field is filled by initInstance during class
 * initialization, so getInstance always returns that same object, with the manufacturer lowercased
 * at that moment. DeviceInfo.getProp just forwards to the static reader.
 */
package com.alibaba.wireless.aliprivacy.util;

import android.util.Log;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemProps {
    private static final DeviceInfo instance = initInstance();

    private static DeviceInfo initInstance() {
        return createInstance();
    }

    private static DeviceInfo createInstance() {
        DeviceInfo deviceInfo = new DeviceInfo();
        String manufacturer = Build.getMANUFACTURER();
        deviceInfo.setManufacturer(manufacturer.toLowerCase());
        return deviceInfo;
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    public static String getProp(String key) {
        BufferedReader reader = null;
        try {
            try {
                // Runs "getprop <key>" as a child process; the property value is whatever that
                // process prints.
                Process process = Runtime.getRuntime().exec("getprop " + key);
                if(process == null) {
                    return null;
                }
                reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()), 1024);
                // Only the first output line is returned, so a multi-line value is cut to its
                // first line; null comes back when the process prints nothing.
                String line = reader.readLine();
                reader.close();
                return line;
            } catch (IOException e) {
                Log.e("AndroidOSUtils", "Unable to read prop " + key, e);
                return null;
            }
        } finally {
            // The finally block closes the reader on every exit path, including after an
            // IOException; closing an already closed BufferedReader does nothing.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class DeviceInfo {
        private int index = -1;
        private String manufacturer;

        public DeviceInfo() {
        }

        public String getProp(String key) {
            return SystemProps.getProp(key);
        }

        public String getManufacturer() {
            return this.manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }
    }
}
