/*
 * Loads and refreshes the Config settings object by reflecting over its @ConfigKey fields.
 * readConfig copies each key's value from the "CONFIG" SharedPreferences into a fresh Config,
 * using the field's own initializer as the default. syncFromConfigCenter initializes
 * ConfigContainer, fetches one named group, and syncParse writes each matching remote value into
 * both a new Config and the preferences. A static sConfig caches the result: the constructor sets
 * it eagerly, getConfig builds it on first use. syncParse only rewrites preferences and returns a
 * new object, so sConfig is not changed by it.
 */
package com.taobao.selvodor.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.DeviceIdManager;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;
import com.taobao.mobile.dipei.util.StringParseUtil;
import com.taobao.mobile.dipei.util.TaoHelper;
import com.taobao.wswitch.business.ConfigContainer;

import java.lang.reflect.Field;

import mtopsdk.mtop.global.SDKConfig;

public class ConfigReader {
    public static transient IpChange $ipChange;
    private static final String LOG_TAG = "ConfigReader";

    /**
     * Name of the SharedPreferences file shared by readConfig and syncParse, opened in mode 0
     * (private).
     */
    public static final String CONFIG = "CONFIG";

    public static final String PUSH_SWITCHER = "true";
    public static final String PUSH_INTERVAL = "3600";
    public static final String DNS_EXPIRE_INTERVA = "86400";

    private Context context;
    private Handler mHandler;
    private int mMsg;
    // config从网络读取
    private static final boolean CONFIG_FROM_NET = true;

    /**
     * Cached snapshot returned by getConfig; assigned only by the constructor and by getConfig's
     * lazy load.
     */
    private static volatile Config sConfig = null;

    private static final String CONFIG_GROUP_NAME = "android_taodiandian_standalone";

    /**
     * Remote marker that means "store null" for String fields in syncParse.
     */
    private static final String NULL_STRING = "@NULL";

    //读取configcenter配置的具体算法
    private String dealWithConfig(String configStr) {
        // Turns a numeric value into a percentage roll: "30" becomes "true" only when
        // TaoHelper.getRandom(100) returns below 30, else "false". Null, "true" or "false" (any
        // case) pass through unchanged, and a parse failure is swallowed so the input is returned
        // as is.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("dealWithConfig.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, configStr});
        }

        String temp = configStr;
        if (configStr != null && !"true".equalsIgnoreCase(configStr) && !"false".equalsIgnoreCase(configStr)) {//为随机数
            try {
                int tmp = StringParseUtil.parseInt(configStr);
                int random = TaoHelper.getRandom(100);
                if (random < tmp) {
                    temp = "true";
                } else {
                    temp = "false";
                }
            } catch (Exception e) {

            }
        }
        return temp;
    }

    /**
     * Stores the handler and message id and reloads sConfig from preferences at once, replacing
     * any earlier snapshot.
     */
    public ConfigReader(Context context, Handler handler, int msg) {
        this.context = context;
        this.mHandler = handler;
        this.mMsg = msg;
		sConfig = readConfig(context);
    }

    /**
     * Falls back to the application context from GlobalConfig when no ConfigReader has loaded
     * sConfig yet.
     */
    public static Config getConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Config) ipChange.ipc$dispatch("getConfig.()Lcom/taobao/selvodor/config/Config;", new Object[0]);
        }

		if ( sConfig == null ) {
			sConfig = readConfig(GlobalConfig.getApplication().getApplicationContext());
		}
		return sConfig;
    }

    /**
     * With a null context no preferences are read and a Config with only its initializer values is
     * returned.
     */
    private static Config readConfig(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Config) ipChange.ipc$dispatch("readConfig.(Landroid/content/Context;)Lcom/taobao/selvodor/config/Config;", new Object[]{context});
        }

        Config config = new Config();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(CONFIG, 0);
            Field[] fields = config.getClass().getFields();
            for (int i = 0; i < fields.length; ++i) {
                Field f = fields[i];
                setFieldFromSharedPreferences(config, f, sp);
            }
        }
        return config;
    }

    /**
     * Calls init on the container each time, then parses only if the group lookup returns a
     * config; the object syncParse returns is discarded here.
     */
    public static void syncFromConfigCenter(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("syncFromConfigCenter.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }

        String appkey = GetAppKeyFromSecurity.getAppKey(0);
        String deviceId = DeviceIdManager.getInstance().getDeviceId(context);
        String appVersion = SDKConfig.getInstance().getGlobalAppVersion();
        String[] groupName = new String[] { CONFIG_GROUP_NAME };
        boolean debug = true;

        ConfigContainer cfgContainer = ConfigContainer.getInstance();
        cfgContainer.init(appkey, deviceId, appVersion, context, debug, groupName);
        com.taobao.wswitch.model.Config remoteConfig = cfgContainer.getConfigByGroupName(CONFIG_GROUP_NAME);
        if (remoteConfig != null) {
            syncParse(context, remoteConfig);
        }
    }

    public static Config syncParse(Context context, com.taobao.wswitch.model.Config remoteConfig) {
        Field[] targetFields = Config.class.getFields();

        Config tmpLocalConfig = new Config();
        SharedPreferences sp = context.getSharedPreferences(CONFIG, 0);
        SharedPreferences.Editor editor = sp.edit();

        for (Field f : targetFields) {
            ConfigKey k = f.getAnnotation(ConfigKey.class);
            if (k != null) {
                String key = k.key();
                if (key != null) {
                    String val = remoteConfig.getVal(key);
                    // A key missing remotely is removed locally, so a later readConfig falls back
                    // to the field's initializer.
                    if (val == null) {
                        editor.remove(key);
                    }
                    else {
                        Class<?> clazz = f.getType();
                        try {
                            // Integral types are parsed with 0 given as the fallback, and that
                            // same number goes to both the object and the preferences.
                            if (clazz == int.class || clazz == Integer.class || clazz == short.class || clazz == Short.class || clazz == char.class || clazz == Character.class || clazz == byte.class || clazz == Byte.class) {
                                f.setInt(tmpLocalConfig, StringParseUtil.parseInt(val, 0));
                                editor.putInt(key, StringParseUtil.parseInt(val, 0));
                            }
                            else if (clazz == long.class || clazz == Long.class) {
                                f.setLong(tmpLocalConfig, StringParseUtil.parseLongValue(val, 0));
                                editor.putLong(key, StringParseUtil.parseLongValue(val, 0));
                            }
                            else if (clazz == float.class || clazz == Float.class || clazz == double.class || clazz == Double.class) {
                                // Floating values are kept as double on the object but saved as
                                // float, so the stored copy can lose precision.
                                f.setDouble(tmpLocalConfig, StringParseUtil.parseDoubleValue(val, 0));
                                editor.putFloat(key, (float) StringParseUtil.parseDoubleValue(val, 0));
                            }
                            else if (clazz == boolean.class || clazz == Boolean.class) {
                                // Only the exact lowercase "true" counts; "TRUE" or "1" store
                                // false.
                                f.setBoolean(tmpLocalConfig, ("true".equals(val)));
                                editor.putBoolean(key, ("true".equals(val)));
                            }
                            else if (clazz == String.class) {
                                // Passing null to putString removes the key, so readConfig later
                                // restores the initializer, though the returned object holds null.
                                if (NULL_STRING.equals(val)) {
                                    val = null;
                                }
                                // Object is set before the editor write, so a reflection failure
                                // here skips that key's write entirely.
                                f.set(tmpLocalConfig, val);
                                editor.putString(key, val);
                            }
                            else {
                                TaoLog.Logw(LOG_TAG, "未知类型: " + clazz + ", " + key);
                            }
                        }
                        catch (Exception e) {

                        }
                    }
                }
            }
        }
        // apply commits to the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        return tmpLocalConfig;
    }

	/**
	 * Uses the field's current value as the getX default, so an absent key keeps it. A key stored
	 * under a different type makes getX throw, and the catch leaves the field unchanged.
	 */
	public static void setFieldFromSharedPreferences(Config config, Field f, SharedPreferences sp) {
		ConfigKey k = f.getAnnotation(ConfigKey.class);
		if (k != null) {
			String key = k.key();
			if (key != null) {
				Class<?> clazz = f.getType();
				try {
					if (clazz == int.class || clazz == Integer.class || clazz == short.class || clazz == Short.class || clazz == char.class || clazz == Character.class || clazz == byte.class || clazz == Byte.class) {
						f.setInt(config, sp.getInt(key, f.getInt(config)));
					} else if (clazz == long.class || clazz == Long.class) {
						f.setLong(config, sp.getLong(key, f.getLong(config)));
					} else if (clazz == float.class || clazz == Float.class || clazz == double.class || clazz == Double.class) {
						// Reads a float (matching syncParse's putFloat) and widens it to set the
						// field.
						f.setDouble(config, sp.getFloat(key, f.getFloat(config)));
					} else if (clazz == boolean.class || clazz == Boolean.class) {
						f.setBoolean(config, sp.getBoolean(key, f.getBoolean(config)));
					} else if (clazz == String.class) {
						f.set(config, sp.getString(key, (String) f.get(config)));
					} else {
						TaoLog.Logw(LOG_TAG, "未知类型: " + clazz + ", " + key);
					}
				}
				catch (Exception e) {
					//ignore, use default
				}
			}
		}
	}
}
