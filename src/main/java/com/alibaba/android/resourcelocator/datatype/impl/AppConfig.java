/*
 * Holds the parsed page table of the whole app config. bindData reads the "page" array under
 * "app-config" and builds one page object per entry through JSONDatatypeHelper. It then indexes
 * the pages by name, by class name back to name, and by class name to alias. getPage and
 * getPageName are plain lookups over these maps, so bindData must run first; before it the maps
 * are null.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全局配置类
 */
public class AppConfig implements IAppConfig<JSONObject> {
    private Map<String, IPageConfig> pageMap;
    private Map<String, String> pageAliasMap;
    private Map<String, String> pageReverseMap;
    public Map<String, IPageConfig> getPageMap() {
        return pageMap;
    }

    @Override
    public IPageConfig getPage(String key) {
        return key != null ? pageMap.get(key) : null;
    }

    @Override
    public String getPageName(String classPath) {
        return classPath != null ? pageReverseMap.get(classPath) : null;
    }

    public AppConfig(){
    }

    @Override
    public boolean bindData(JSONObject obj) {
        // The maps are recreated on every call, so rebinding drops all earlier pages; a null
        // object or a missing "app-config" still returns true with empty maps.
        pageMap = new HashMap<String, IPageConfig>();
        pageReverseMap = new HashMap<String, String>();
        pageAliasMap = new HashMap<String, String>();
        if(obj == null){
            return true;
        }
        JSONObject appConfigObj = obj.optJSONObject(IProtocolConstants.KEY_APP_CONFIG);
        if(appConfigObj == null){
            return true;
        }
        JSONArray pageArray = appConfigObj.optJSONArray(IProtocolConstants.KEY_PAGE);
        // This instance only supplies the runtime class; createArray builds fresh instances of
        // that class, so it needs a public no-arg constructor.
        IPageConfig pageConfig = ProxyFactory.getProxy().getDatatypeFactory().createPageConfig();
        JSONDatatypeHelper<IPageConfig> pageConfigJSONDatatypeHelper = new JSONDatatypeHelper<IPageConfig>();
        List<IPageConfig> list = pageConfigJSONDatatypeHelper.createArray(pageConfig.getClass(), pageArray);
        if(list != null && list.size() > 0){
            for(IPageConfig pageCfg: list){
                // A later page with the same name or class replaces the earlier map entry.
                pageMap.put(pageCfg.getName(), pageCfg);
                pageReverseMap.put(pageCfg.getClassName(), pageCfg.getName());
                if(pageCfg.hasAlias()){
                    pageAliasMap.put(pageCfg.getClassName(), pageCfg.getAlias());
                }
            }
        }
        return true;
    }
}
