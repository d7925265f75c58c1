/*
 * Cloneable parameter with no fields; clone narrows the type of Object.clone's copy.
 */
package com.alibaba.wlc.service.kgb.bean;

public class SmsParameter implements Cloneable {
    @Override
    public SmsParameter clone() throws CloneNotSupportedException {
        return (SmsParameter)super.clone();
    }
}
