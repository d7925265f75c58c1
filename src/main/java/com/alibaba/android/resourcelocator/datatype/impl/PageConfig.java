/*
 * Parses one page entry: its name, optional alias, target class name, attribute list and flag
 * strings. Attributes are built through JSONDatatypeHelper from an instance the datatype factory
 * supplies. They are then indexed by name, mapped from mapping key back to name, and kept in
 * config order in a list. AppConfig creates one of these per page entry and indexes it by name and
 * class.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

import android.text.TextUtils;

import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 页面配置类
 */

public class PageConfig implements IPageConfig<JSONObject> {

    private String name;

    private String alias;

    private String className;

    /**
     * Keyed by attribute name; a duplicate name keeps the last entry, while attributeList keeps
     * every one in config order.
     */
    public HashMap<String, IAttributeConfig> attributeMap;
    /**
     * Maps mapping key to name, e.g. mapping-key "uid" with name "userID" gives uid to userID;
     * without a mapping key the name maps to itself.
     */
    public HashMap<String, String> attributeReverseMap;
    public ArrayList<IAttributeConfig> attributeList;
    public ArrayList<String> flagList;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean hasAlias() {
        // optString yields an empty string for a missing alias, so emptiness rather than null
        // marks its absence.
        if(TextUtils.isEmpty(alias)){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public ArrayList<IAttributeConfig> getAttributeList() {
        return attributeList;
    }

    @Override
    public ArrayList<String> getFlagList() {
        return flagList;
    }

    public PageConfig(){
    }

    @Override
    public boolean bindData(JSONObject object) {
        // The collections are recreated before the null check, so even a failed bind leaves them
        // empty rather than null.
        attributeMap = new HashMap<String, IAttributeConfig>();
        attributeReverseMap = new HashMap<String, String>();
        attributeList = new ArrayList<IAttributeConfig>();
        flagList = new ArrayList<String>();
        if(object != null){
            name = object.optString(IProtocolConstants.KEY_NAME);
            alias = object.optString(IProtocolConstants.KEY_ALIAS);
            className = object.optString(IProtocolConstants.KEY_CLASS);
            JSONArray attributeArray = object.optJSONArray(IProtocolConstants.KEY_ATTRIBUTE);
            // Only its class is used; createArray makes fresh instances of it.
            IAttributeConfig attributeConfig = ProxyFactory.getProxy().getDatatypeFactory().createAttributeConfig();
            JSONDatatypeHelper<IAttributeConfig> jsonDatatypeHelper = new JSONDatatypeHelper<IAttributeConfig>();
            List<IAttributeConfig> attributeConfigList = jsonDatatypeHelper.createArray(attributeConfig.getClass(),
            attributeArray);
            if (attributeConfigList != null && attributeConfigList.size() > 0) {
                // 获取属性配置项转化为Map
                for (IAttributeConfig attrConfig : attributeConfigList) {
                    attributeMap.put(attrConfig.getName(), attrConfig);
                    attributeReverseMap.put(attrConfig.getMapping_key(), attrConfig.getName());
                    attributeList.add(attrConfig);
                }
            }
            // 读取流程信息
            JSONArray flagArray = object.optJSONArray(IProtocolConstants.KEY_FLAG);
            if (flagArray != null){
                for(int i=0;i<flagArray.length();++i){
                    String flag = flagArray.optString(i);
                    // Empty flag entries are skipped.
                    if(!TextUtils.isEmpty(flag)){
                        flagList.add(flag);
                    }
                }
            }
            return true;
        }
        return false;
    }
}
