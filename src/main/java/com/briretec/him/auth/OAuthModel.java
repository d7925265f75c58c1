/*
 * Holds the token fields of an auth reply, which decode fills one at a time by MessagePack index.
 * Each @MsgPackField index matches the decode case that stores that field, so the two must be
 * changed together.
 */
package com.briretec.him.auth;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class OAuthModel implements MessagePackable {
    @MsgPackField(index = 1)
    public String accessToken;
    @MsgPackField(index = 4)
    public String cmd;
    @MsgPackField(index = 3)
    public Long expiredTime;
    @MsgPackField(index = 7)
    public String message;
    @MsgPackField(index = 5)
    public Long openId;
    @MsgPackField(index = 2)
    public String refreshToken;
    @MsgPackField(index = 6)
    public String tempToken;

    @Override
    public void decode(int i, Object obj) {
        // Each cast assumes the decoded type, so an Integer arriving at index 3 or 5 throws
        // ClassCastException instead of being stored. Indices outside 1 to 7 are silently ignored.
        switch (i) {
            case 1:
                this.accessToken = (String) obj;
                return;
            case 2:
                this.refreshToken = (String) obj;
                return;
            case 3:
                this.expiredTime = (Long) obj;
                return;
            case 4:
                this.cmd = (String) obj;
                return;
            case 5:
                this.openId = (Long) obj;
                return;
            case 6:
                this.tempToken = (String) obj;
                return;
            case 7:
                this.message = (String) obj;
                return;
            default:
                return;
        }
    }

    @Override
    public String toString() {
        // Prints only the two tokens and leaves the other five fields out.
        return "OAuthModel{accessToken='" + this.accessToken + '\'' + ", refreshToken='" + this.refreshToken + '\'' + '}';
    }
}
