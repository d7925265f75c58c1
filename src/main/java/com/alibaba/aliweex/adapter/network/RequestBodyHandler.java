/*
 * Feeds a String body to a network reader in buffer-sized chunks: read copies from offset
 * postedLen, advances it, and sets isCompleted once the whole body is sent; each method defers to
 * $ipChange when set.
 */
package com.alibaba.aliweex.adapter.network;

import anetwork.channel.IBodyHandler;

import com.android.alibaba.ip.runtime.IpChange;

public final class RequestBodyHandler implements IBodyHandler {

    // Hot-patch hook; when set, calls are dispatched through it instead.
    public static transient IpChange $ipChange;

    public boolean isCompleted;
    public int postedLen;
    public String body;

    @Override
    public int read(byte[] bytes) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("read.([B)I", new Object[]{this, bytes})).intValue();
        } else if(bytes == null){
            return 0;
        }

        // Remaining length is capped at the buffer size, so a body of length 10 with postedLen 4
        // and a 4-byte buffer gives 4, then 2.
        int len = body.length() - postedLen;
        if( len >= bytes.length){
            len = bytes.length;
        }

        System.arraycopy(body.getBytes(), postedLen, bytes, 0, len);
        postedLen += len;

        // The flag is set once the offset reaches the body length; after that, reads copy nothing
        // and return 0.
        if( body.length() == postedLen){
            isCompleted = true;
        }
        return len;
    }

    @Override
    public boolean isCompleted() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isCompleted.()Z", new Object[]{this})).booleanValue();
        }
        return this.isCompleted;
    }
}
