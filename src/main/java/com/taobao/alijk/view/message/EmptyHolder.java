/*
 * A class with no state and only an empty constructor.
 */
package com.taobao.alijk.view.message;

class EmptyHolder {
    EmptyHolder() {
    }
}
