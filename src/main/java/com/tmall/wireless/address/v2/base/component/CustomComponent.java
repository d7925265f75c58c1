/*
 * Abstract generic base for components beyond the built-in address kinds; it adds no members.
 */
package com.tmall.wireless.address.v2.base.component;

public abstract class CustomComponent<T> extends Component {
    public CustomComponent() {
    }
}
