/*
 * Parses one attribute entry: its name, optional mapping key, value type, required flag and
 * default value. The type object comes from the datatype factory and must accept the type string
 * for the entry to count as valid.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;

import org.json.JSONObject;

/**
 * 属性配置类
 */
public class AttributeConfig implements IAttributeConfig<JSONObject> {

    private String name;

    private String mapping_key;

    private IAttributeType type;

    private boolean required;

    private String defaultValue;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMapping_key() {
        // Falls back to the name when no mapping-key was configured, e.g. an entry with only name
        // userID yields userID.
        return mapping_key != null ? mapping_key : name;
    }

    @Override
    public IAttributeType getType() {
        return type;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    public AttributeConfig(){
    }

    @Override
    public boolean bindData(JSONObject object) {
        if(object != null){
            name = object.optString(IProtocolConstants.KEY_NAME);
            // 未配置mapping-key时置为null，以便回退到name
            mapping_key = object.optString(IProtocolConstants.KEY_MAPPING_KEY, null);
            type = ProxyFactory.getProxy().getDatatypeFactory().createAttributeType();
            String typeStr = object.optString(IProtocolConstants.KEY_TYPE);
            // If the type rejects the string, required and default stay unset and false is
            // returned, so JSONDatatypeHelper drops the entry; a missing required reads as false
            // and a missing default as an empty string.
            if(type.bindData(typeStr)) {
                required = object.optBoolean(IProtocolConstants.KEY_REQUIRED);
                defaultValue = object.optString(IProtocolConstants.KEY_DEFAULT);
                return true;
            }
        }
        return false;
    }
}
