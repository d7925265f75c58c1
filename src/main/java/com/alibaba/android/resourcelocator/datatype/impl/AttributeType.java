/*
 * Turns a config type word into a numeric code once in bindData, then converts raw string values
 * to that type in getValue. Before bindData the code is 0, which is TYPE_STRING, so values pass
 * through unchanged.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

import com.alibaba.android.resourcelocator.datatype.IAttributeType;

/**
 * 属性值类型
 */
public class AttributeType implements IAttributeType<String> {

    private int attrType;

    /**
     * Matches ignoring case, so "LONG" gives TYPE_LONG; null or any unknown word such as "date"
     * falls back to string.
     */
    private int getAttrType(String typeStr){
        if(typeStr == null){
            return IProtocolConstants.TYPE_STRING;
        }
        if(typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_STRING)){
            return IProtocolConstants.TYPE_STRING;
        }else if(typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_LONG)){
            return IProtocolConstants.TYPE_LONG;
        }else if(typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_INT)){
            return IProtocolConstants.TYPE_INT;
        }else if(typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_BOOLEAN)){
            return IProtocolConstants.TYPE_BOOLEAN;
        }else if(typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_FLOAT)){
            return IProtocolConstants.TYPE_FLOAT;
        }else if(typeStr.equalsIgnoreCase(IProtocolConstants.ATT_TYPE_DOUBLE)){
            return IProtocolConstants.TYPE_DOUBLE;
        }else{
            return IProtocolConstants.TYPE_STRING;
        }
    }

    public AttributeType(){
    }

    @Override
    public boolean bindData(String jsonObject) {
        // Always accepts, since every input maps to some code.
        attrType = getAttrType(jsonObject);
        return true;
    }

    @Override
    public Object getValue(String value) {
        // Starts as the raw value so a failed parse returns it unchanged: with type int, "42"
        // gives Integer 42, but "abc" throws, the stack trace is printed and "abc" comes back.
        // Boolean.valueOf never throws; anything but a case-insensitive "true" gives false.
        Object object = value;
        try {
            switch (attrType) {
                case IProtocolConstants.TYPE_STRING:
                    object = value;
                    break;
                case IProtocolConstants.TYPE_LONG:
                    object = Long.valueOf(value);
                    break;
                case IProtocolConstants.TYPE_INT:
                    object = Integer.valueOf(value);
                    break;
                case IProtocolConstants.TYPE_BOOLEAN:
                    object = Boolean.valueOf(value);
                    break;
                case IProtocolConstants.TYPE_FLOAT:
                    object = Float.valueOf(value);
                    break;
                case IProtocolConstants.TYPE_DOUBLE:
                    object = Double.valueOf(value);
                    break;
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return object;
    }
}
