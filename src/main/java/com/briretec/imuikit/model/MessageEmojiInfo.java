/*
 * Tracks one emoji reaction on a message: the reacting users, whether the current user selected
 * it, and a count. changeLikeInfo updates this local state after a like toggle, while isLiked and
 * getLikedCount read it, each checking the selected flag or count first and only then falling back
 * to the users list.
 */
package com.briretec.imuikit.model;

import android.text.TextUtils;

import com.briretec.im.model.AHIMUserId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageEmojiInfo implements IMTOPDataObject {

    public static final String REPLY_TYPE_LIKE = "LIKE";

    public static class EmojiUserInfo implements IMTOPDataObject {
        public String appUid;
        public String role;

        /* 1: like */
        public int status;

        public EmojiUserInfo() {
        }

        public EmojiUserInfo(String uid, String role, int status) {
            this.appUid = uid;
            this.role = role;
            this.status = status;
        }
    }

    public String emojiType;
    public List<EmojiUserInfo> users;

    public AHIMUserId selfUid;
    public boolean selected;
    public String mid;
    public int count;

    /**
     * Sets selected and count as given, then appends the current user's entry with status 1 on
     * like, or removes the first matching entry on unlike; selfUid must be set beforehand. Liking
     * twice adds two entries.
     */
    public void changeLikeInfo(boolean like, int likeCount) {
        this.selected = like;
        this.count = likeCount;
        if (like) {
            if (users == null) {
                users = new ArrayList<>();
            }
            users.add(new EmojiUserInfo(selfUid.uid, "", 1));
        } else {
            if (users == null) {
                return;
            }
            // removes only the first entry of the current user
            Iterator<EmojiUserInfo> it = users.iterator();
            while (it.hasNext()) {
                EmojiUserInfo eui = it.next();
                if (eui != null && TextUtils.equals(eui.appUid, selfUid.uid)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * True when selected is set; otherwise true only if some user entry matches uid and has status
     * 1.
     */
    public boolean isLiked(String uid) {
        if (selected) {
            return true;
        }
        if (users != null && !users.isEmpty()) {
            for (EmojiUserInfo eui : users) {
                if (eui != null && TextUtils.equals(eui.appUid, uid) && eui.status == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A positive count wins; otherwise the list size is used, so a count of 0 with three users
     * gives 3.
     */
    public int getLikedCount() {
        if (count > 0) {
            return count;
        }
        if (users != null && !users.isEmpty()) {
            return users.size();
        }
        return 0;
    }
}
