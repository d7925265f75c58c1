/*
 * Marker interface with no members, implemented by Component.
 */
package com.tmall.wireless.address.v2.base.component;

public interface Identification {
}
