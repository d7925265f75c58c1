/*
 * Base type for the entries of the address list; it holds no state.
 */
package com.tmall.wireless.address.v2.base.component;

public class Component implements Identification {
    public Component() {
    }
}
