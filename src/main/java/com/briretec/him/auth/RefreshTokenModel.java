/*
 * Carries a refresh token with an app key, a device id and a temp-token flag. Each is bound to a
 * MessagePack index, and decode maps that index back to the same field.
 */
package com.briretec.him.auth;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class RefreshTokenModel implements MessagePackable {

    @MsgPackField(index = 1)
    public String RefreshToken;

    @MsgPackField(index = 2)
    public String Appkey;

    @MsgPackField(index = 3)
    public String DeviceId;

    @MsgPackField(index = 4)
    public boolean TempTokenSupport;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.RefreshToken = (String) obj;
        } else if (i == 2) {
            this.Appkey = (String) obj;
        } else if (i == 3) {
            this.DeviceId = (String) obj;
        } else if (i == 4) {
            // Unboxing makes a null or non-Boolean value at index 4 throw. Indices outside 1 to 4
            // are ignored.
            this.TempTokenSupport = ((Boolean) obj).booleanValue();
        }
    }
}
