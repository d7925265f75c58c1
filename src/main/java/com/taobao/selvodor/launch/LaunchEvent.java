/*
 * Event carrying a key that names which launch stage finished.
 */
package com.taobao.selvodor.launch;

public class LaunchEvent {
    public String key;

    public LaunchEvent(String key) {
        this.key = key;
    }
}
