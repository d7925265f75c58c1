/*
 * Describes one group member returned by a remote call. It can be used both as a serializable data
 * object and as a list item whose view type is fixed.
 */
package com.briretec.im.business.out;

import com.briretec.client.view.recyclerview.ItemTyped;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GroupMemberItemOutData implements ItemTyped, Serializable, IMTOPDataObject {
    public UserID userID;
    public String groupRole;
    public String icon;
    public String nickname;
    public List<String> tags;
    public long joinTime;
    public boolean isMute;
    public long modifyTime;

    @Override
    public int getItemType() {
        // Every member uses item type 0.
        return 0;
    }


    public static class UserID {

        public String appUid;
        public String role;

    }

}
