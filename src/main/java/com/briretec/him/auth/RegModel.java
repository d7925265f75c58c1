/*
 * Holds registration fields bound to MessagePack indices 1 to 7. decode assigns each incoming
 * value to the field whose @MsgPackField number matches its index and ignores any other index.
 */
package com.briretec.him.auth;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.Map;

public class RegModel implements MessagePackable {
    @MsgPackField(index = 1)
    public String AccessIp;
    @MsgPackField(index = 6)
    public int ConnType;
    @MsgPackField(index = 2)
    public int DispatcherVer;
    @MsgPackField(index = 7)
    public Map<String, String> Extras;
    @MsgPackField(index = 3)
    public boolean IsSupportRedirect;
    @MsgPackField(index = 5)
    public int Rv;
    @MsgPackField(index = 4)
    public byte[] SyncContext;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.AccessIp = (String) obj;
                return;
            case 2:
                // The int fields unbox, so a null or a Long at index 2, 5 or 6 throws instead of
                // being stored.
                this.DispatcherVer = ((Integer) obj).intValue();
                return;
            case 3:
                this.IsSupportRedirect = ((Boolean) obj).booleanValue();
                return;
            case 4:
                this.SyncContext = (byte[]) obj;
                return;
            case 5:
                this.Rv = ((Integer) obj).intValue();
                return;
            case 6:
                this.ConnType = ((Integer) obj).intValue();
                return;
            case 7:
                // Raw cast: the map entries are not checked here, so non-String keys or values
                // fail only later, when they are read as String.
                this.Extras = (Map) obj;
                return;
            default:
                return;
        }
    }
}
