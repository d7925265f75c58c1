/*
 * One unit of sync data as it travels between push, storage and handlers; toString shows only the
 * id and routing types, never the body.
 */
package com.briretec.him.sync;

public class SyncData {
    public long id;
    public String data;
    public long seq;
    public int bizType;
    public int objectType;
    public int status;
    public String channel;

    @Override
    public String toString() {
        return "{id=" + id + ", objectType=" + this.objectType + ", bizType=" + this.bizType + '}';
    }
}
