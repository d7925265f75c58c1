/*
 * Mutable pair of public string fields, a key and its value, both null until assigned.
 */
package com.uc.alijkwebview.common;

public class KeyValue {

    public String key;
    public String value;

}
