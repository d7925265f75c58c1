/*
 * Holds a static two-level table that maps page type to plugin name to plugin class.
 * registerPlugin fills it and createPlugin reads it. createPlugin makes a fresh instance on each
 * call through the class's no-argument constructor and attaches it to the given host.
 */
package com.briretec.imuikit.action;

import android.text.TextUtils;

import com.briretec.imuikit.chat.ChatContext;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginRegistry {
	
	private final static Map<String, Map<String, Class<? extends BasePagePlugin>>> pluginClasses = new ConcurrentHashMap<String, Map<String, Class<? extends BasePagePlugin>>>();
	
	public static void registerPlugin(String pageType, String name, Class<? extends BasePagePlugin> pluginClass) {
		// Empty names and null classes are ignored; registering a name again under the same page
		// type replaces the earlier class.
		if(TextUtils.isEmpty(name) || pluginClass == null){
			return;
		}
		Map<String, Class<? extends BasePagePlugin>> namePlugins = pluginClasses.get(pageType);
		if(namePlugins == null){
			namePlugins = new ConcurrentHashMap<String, Class<? extends BasePagePlugin>>();
			pluginClasses.put(pageType, namePlugins);
		}
		namePlugins.put(name, pluginClass);
	}
	
	static BasePagePlugin createPlugin(ChatContext host, String pageType, String name){
		if(!pluginClasses.containsKey(pageType)){
			return null;
		}
		if(pluginClasses.get(pageType) == null || pluginClasses.get(pageType).get(name) == null){
			return null;
		}
		// Instantiation failures, such as a class without an accessible no-argument constructor,
		// are logged and turned into a null result.
		try {
			BasePagePlugin plugin = instantiate(host, pluginClasses.get(pageType).get(name));
			return plugin;
		} catch (Exception e) {
			LogFacade.error("PagePluginRegister", "createPlugin error");
		}
		return null;
		
	}
	
	private static BasePagePlugin instantiate(ChatContext host, Class<? extends BasePagePlugin> pluginClass) throws InstantiationException, IllegalAccessException{
		BasePagePlugin plugin = pluginClass.newInstance();
		plugin.attach(host);
		return plugin;
	}

}
