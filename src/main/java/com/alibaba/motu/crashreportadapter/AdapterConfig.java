/*
 * Decides per business type whether data may be sent by drawing a random number and comparing it
 * with a sampling threshold. Thresholds come from a config string of type^value pairs, taken from
 * the controller when one is set and otherwise from a file in app-private storage, and
 * AdapterConfigBuilder turns the string into a map. The shared INSTANCE keeps timestamps and a
 * cached copy, which let the file be read or written at most once per minute. If the config is
 * missing or does not parse, the check falls back to a fixed chance of about 10%.
 */
package com.alibaba.motu.crashreportadapter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;
import java.util.Random;

public class AdapterConfig {

    private AdapterController adapterController = null;

    private OutputStream mOutputStream = null;

    private Context context = null;

    private String fileName = "adapter.config";

    private AdapterConfigBuilder builder = new AdapterConfigBuilder();

    private Long lastWriteTimestamp = null;

    private Long lastReadTimestamp = null;

    private String readContentCache = null;

    private Long internal = 60 * 1000L;

    /**
     * With these bounds getRandom yields 0 to 9999, so each threshold is read as parts per ten
     * thousand.
     */
    private Integer min = 0;

    private Integer max = 10000;

    public static final AdapterConfig INSTANCE = new AdapterConfig();

    public static AdapterConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The first non-null context passed is kept for the storage path; contexts passed later are
     * ignored.
     */
    public Boolean canSendData(Context context, String businessType) {

        if (this.context == null) {
            this.context = context;
        }

        if (adapterController == null) {
            String configStr = getLocalConfig();
            if (configStr == null || configStr.length() <= 0) {
                return defaultConfig();
            }
            Map<String, Integer> configResult = builder.builder(configStr);
            if (configResult == null || configResult.size() <= 0) {
                return defaultConfig();
            }

            return serverConfig(configResult, businessType);
        } else {
            try {

                // Controller config takes priority over the local file; when it parses, it is also
                // saved (at most once per minute) so that later reads of the file see the same
                // thresholds.
                String configStr = adapterController.controllerConfig();
                if (configStr == null) {
                    configStr = getLocalConfig();
                }

                if (configStr == null) {
                    return defaultConfig();
                }

                Map<String, Integer> configResult = builder.builder(configStr);
                if (configResult == null || configResult.size() <= 0) {
                    return defaultConfig();
                }

                writeToLocalConfig(configStr);
                return serverConfig(configResult, businessType);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
    }

    private Boolean serverConfig(Map<String, Integer> configResult, String businessType) {
        Integer result = getRandom();
        Integer serverConfig = configResult.get(businessType);

        // 无当前业务类型默认配置
        if (serverConfig == null) {
            return defaultConfig();
        }

        // A zero threshold blocks the type outright; otherwise a threshold of 2500 allows draws 1
        // to 2500, about 25%, and draw 0 is always refused.
        if (serverConfig.equals(0)) {
            return false;
        }

        return result > 0 && result <= serverConfig ? true : false;
    }

    private Boolean defaultConfig() {
        int result = getRandom();
        // Draws 1 to 1000 out of 0 to 9999 pass, roughly 10%.
        return result > 0 && result <= 1000 ? true : false;
    }

    private Integer getRandom() {
        Random random = new Random();
        // nextInt(10000) gives 0 to 9999; taking that modulo 10001 leaves it unchanged, and adding
        // 0 keeps the range.
        int result = random.nextInt(max) % (max - min + 1) + min;
        return result;
    }

    private void write(String path, String message) {

        if (mOutputStream == null) {
            try {
                mOutputStream = new FileOutputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        try {
            // The stream is opened fresh for each call, which truncates the file, so it holds only
            // the latest config string.
            mOutputStream.write(message.getBytes("UTF-8"));
            mOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mOutputStream != null) {
                try {
                    mOutputStream.close();
                } catch (Exception e) {

                }
                // a closed stream cannot be reused by the next write
                mOutputStream = null;
            }
        }
    }

    private String read(String path) {
        BufferedReader bufferedReader = null;
        String result = null;

        File file = new File(path);
        if (file.exists()) {
            try {
                StringBuilder sb = new StringBuilder();
                String line;
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined without separators, so any line breaks in the file are
                    // dropped before parsing.
                    sb.append(line);
                }
                result = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {

                    }
                }
            }
        }
        return result;
    }

    private void writeToLocalConfig(String content) {
        String path = getStorePath(context);
        path = path + File.separator + fileName;
        if (lastWriteTimestamp == null) {
            write(path, content);
            lastWriteTimestamp = System.currentTimeMillis();
        } else {
            // The first write after startup always happens; later writes are skipped until more
            // than 60 seconds have passed since the last one, so a newer config within that window
            // is not saved.
            if (System.currentTimeMillis() - lastWriteTimestamp > internal) {
                write(path, content);
                lastWriteTimestamp = System.currentTimeMillis();
            }
        }
    }

    private String getLocalConfig() {

        String content;

        // A cached string younger than 60 seconds is returned without reading the file; an empty
        // or missing file is not cached, so the next call reads again.
        if (lastReadTimestamp != null && (System.currentTimeMillis() - lastReadTimestamp < internal)) {
            content = readContentCache;
        } else {

            String path = getStorePath(context);
            path = path + File.separator + fileName;
            content = read(path);

            if (content != null && content.length() > 0) {
                lastReadTimestamp = System.currentTimeMillis();
                readContentCache = content;
            } else {
                content = null;
            }
        }

        return content;
    }

    private String getStorePath(Context context) {
        // Mode 0 gives an app-private directory, and the adapter subdirectory under it is created
        // when missing.
        File f = context.getDir("tombstone", 0);
        String cacheDirectory = f.getAbsolutePath();
        cacheDirectory = cacheDirectory + File.separator + "adapter";
        f = new File(cacheDirectory);
        if (!f.exists()) {
            f.mkdir();
        }
        return cacheDirectory;
    }

}
