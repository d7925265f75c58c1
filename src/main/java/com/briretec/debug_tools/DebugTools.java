/*
 * Lazily created singleton that holds the active DebugConfig and loads an implementation class by
 * reflection. setConfig mirrors the enabled flag into the static debugEnabled field. getConfig
 * falls back to a default config with every flag false.
 */
package com.briretec.debug_tools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DebugTools implements DebugToolsApi{
    public static boolean debugEnabled;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile DebugTools instance;
    private DebugToolsApi impl;
    private DebugConfig config;
    
    // 通过反射加载实现类, 不存在时impl为null
    private DebugTools() {
		try {
			Class  clazz 	 = Class.forName("com.briretec.debug_tools.imp.RealDebugTools");
			Method getMethod = clazz.getMethod("getInstance");
			getMethod.setAccessible(true);
			// The null receiver works only if getInstance is static. Each of the four caught
			// reflection errors leaves impl null, while a ClassCastException would propagate.
			impl 			 = (DebugToolsApi) getMethod.invoke(null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
    
    public static DebugTools getInstance() {
    	if (instance == null) {
    		synchronized (DebugTools.class) {
				if(instance == null) {
					instance = new DebugTools();
				}
			}
    	}
		return instance;
	}
    
    public void setConfig(DebugConfig config) {
    	this.config  = config;
    	// config must not be null, or this line throws.
    	debugEnabled = config.isEnabled();
	}
    
    public DebugConfig getConfig() {
    	if (config == null) {
    		config = new DebugConfig.Builder().build(); 
		}
		return config;
	}
	
}
