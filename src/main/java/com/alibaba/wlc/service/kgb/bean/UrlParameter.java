/*
 * Cloneable parameter with no fields; clone narrows the type of Object.clone's copy.
 */
package com.alibaba.wlc.service.kgb.bean;

public class UrlParameter implements Cloneable {
    @Override
    public UrlParameter clone() throws CloneNotSupportedException {
        return (UrlParameter)super.clone();
    }
}
