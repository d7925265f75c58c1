/*
 * Contract for one list transformation step that returns the decorated list.
 */
package com.tmall.wireless.address.v2.decorator;

import java.util.List;

public interface Decorator<T> {
    List<T> decor(List<T> data);
}
