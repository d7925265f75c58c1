/*
 * Pairs a permission group name with an int status, decoded from MessagePack indexes 1 and 2. Any
 * other index is ignored, and status needs a boxed Integer.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class PermissionModel implements MessagePackable{

    /**
     * 权限组
     */
    @MsgPackField(index = 1)
    public String permissionGroup;
    /**
     * 权限值
     */
    @MsgPackField(index = 2)
    public int status;

    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                permissionGroup = (String) value;
                break;
            case 2:
                status = (int) value;
                break;
        }
    }
}
