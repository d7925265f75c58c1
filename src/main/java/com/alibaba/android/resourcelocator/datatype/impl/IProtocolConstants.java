/*
 * Protocol constants shared by the config classes: the JSON keys of the config, the type words an
 * attribute may declare, and the numeric codes AttributeType uses for those words.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

/**
 * 定位协议常量值
 *
 */
public interface IProtocolConstants {

   public static final int RESOURCE_PAGE = 0;

   /**
    * These codes are the switch labels in AttributeType.getValue, so each must stay distinct.
    */
   public static final int TYPE_STRING = 0;

   public static final int TYPE_LONG = 1;

   public static final int TYPE_INT = 2;

   public static final int TYPE_BOOLEAN = 3;

   public static final int TYPE_FLOAT = 4;

   public static final int TYPE_DOUBLE = 5;

   public static final String KEY_PAGE = "page";

   public static final String KEY_NAME = "name";

   public static final String KEY_ALIAS = "alias";

   public static final String KEY_CLASS = "class";

   public static final String KEY_ATTRIBUTE = "attribute";

   public static final String KEY_FLAG = "flag";

   /**
    * Type words as written in the config; AttributeType compares them ignoring case.
    */
   public static final String ATT_TYPE_STRING = "string";

   public static final String ATT_TYPE_LONG = "long";

   public static final String ATT_TYPE_INT = "int";

   public static final String ATT_TYPE_BOOLEAN = "boolean";

   public static final String ATT_TYPE_FLOAT = "float";

   public static final String ATT_TYPE_DOUBLE = "double";

   /**
    * The JSON key uses a hyphen, unlike the mapping_key field that stores it.
    */
   public static final String KEY_MAPPING_KEY = "mapping-key";

   public static final String KEY_TYPE = "type";

   public static final String KEY_REQUIRED = "required";

   public static final String KEY_APP_CONFIG = "app-config";

   public static final String KEY_DEFAULT = "default";

}
