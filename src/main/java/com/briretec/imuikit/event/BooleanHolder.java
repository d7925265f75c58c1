/*
 * Mutable wrapper for one public boolean, given its value at construction.
 */
package com.briretec.imuikit.event;

public class BooleanHolder {
    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean flag;
}
