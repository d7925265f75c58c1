/*
 * Pairs an input component with its ComponentEnum type in public, mutable fields.
 */
package com.briretec.imuikit.component;

public class ComponentEntry {
    public ComponentEnum type;
    public InputComponentApi component;

    public ComponentEntry(ComponentEnum type, InputComponentApi component) {
        this.type = type;
        this.component = component;
    }
}
