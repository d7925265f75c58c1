/*
 * Single-method callback that receives one string, named topic.
 */
package com.briretec.lights.notice;

public interface ValueCallback2 {
    void accept(String topic);
}
