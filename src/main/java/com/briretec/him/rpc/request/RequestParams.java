/*
 * Plain mutable holder of request options with no behavior of its own.
 */
package com.briretec.him.rpc.request;

public class RequestParams {
    public String key;
    public boolean enabled;
    public boolean flag;
    public int count;
    public long timestamp;
}
