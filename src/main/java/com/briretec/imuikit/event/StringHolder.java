/*
 * Holds one public String value, given at construction.
 */
package com.briretec.imuikit.event;

public class StringHolder {
    public String value;
    public StringHolder(String value) {
        this.value = value;
    }
}
