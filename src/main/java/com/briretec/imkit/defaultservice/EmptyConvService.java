/*
 * Implements the conversation service with methods that do no work of their own. Each method reads
 * the shared static $ipChange and, only when it is set, passes its JVM method descriptor and an
 * argument array starting with this to ipc$dispatch. While $ipChange is null, clearing red points,
 * adding a conversation list listener and releasing all return at once, and the given listener is
 * never called back.
 */
package com.briretec.imkit.defaultservice;

import com.briretec.im.AHIMConvService;
import com.briretec.im.interfaces.AHIMConvListListener;
import com.briretec.im.interfaces.AHIMConvServiceClearRedPointListener;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class EmptyConvService implements AHIMConvService {
    /**
     * Static, so one value is seen by every instance. It starts as null by Java default, which
     * leaves every method a no-op until something assigns it.
     */
    public static transient IpChange $ipChange;

    @Override
    public void ClearRedPoint(String cid, String msgId, Map extensions, AHIMConvServiceClearRedPointListener clearRedPointListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ClearRedPoint.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Lcom/briretec/im/interfaces/AHIMConvServiceClearRedPointListener;)V", new Object[]{this, cid, msgId, extensions, clearRedPointListener});
        }
    }

    @Override
    public void AddConvListListener(AHIMConvListListener convListListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("AddConvListListener.(Lcom/briretec/im/interfaces/AHIMConvListListener;)V", new Object[]{this, convListListener});
        }
    }

    @Override
    public void Release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("Release.()V", new Object[]{this});
        }
    }
}
