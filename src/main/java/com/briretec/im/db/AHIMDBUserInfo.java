/*
 * Row model for the im_user_info table, storing a user's profile within one conversation, keyed by
 * cid and uid joined with a dash. isSame compares displayed content so that writes can be skipped,
 * while equals and hashCode compare identity only.
 */
package com.briretec.im.db;

import android.text.TextUtils;

import com.briretec.client.base.BaseDO;
import com.taobao.selvodor.db.FieldTag;
import com.taobao.selvodor.db.TableVersion;

@TableVersion(tableName = "im_user_info", dbName = "DCIMUser.db3", version = 1)
public class AHIMDBUserInfo implements BaseDO {

    @FieldTag
    public String keyId;

    public String uid;
    public String lightsUid;
    public String cid;
    public String nickName;
    public String avatar;

    // 会话群成员相关
    public String groupNickName;
    public String groupRole;
    public String tags;
    public String type;
    public long updateTime;

    public static String getPrimaryKeyName() {
        return "keyId";
    }

    public AHIMDBUserInfo() {
    }

    /**
     * Only this constructor derives keyId; an object made with the no-argument constructor keeps
     * keyId null until it is set.
     */
    public AHIMDBUserInfo(String uid, String cid, String nickName, String icon) {
        this.uid = uid;
        this.cid = cid;
        this.nickName = nickName;
        this.avatar = icon;
        this.keyId = createPrimaryKeyValue(cid, uid);
    }

    /**
     * Falls back to nickName when groupNickName is null or empty.
     */
    public String getRealGroupNickName() {
        if (TextUtils.isEmpty(groupNickName)) {
            return nickName;
        } else {
            return groupNickName;
        }
    }

    /**
     * For cid "c1" and uid "u9" this gives "c1-u9"; a null part appears as the text "null".
     */
    public static String createPrimaryKeyValue(String cid, String uid) {
        return cid + '-' + uid;
    }

    /**
     * uid, cid, lightsUid and updateTime are not compared, so two rows with the same key and
     * content but different timestamps count as the same.
     */
    public boolean isSame(AHIMDBUserInfo other) {
        return TextUtils.equals(this.keyId, other.keyId) &&
                TextUtils.equals(this.groupNickName, other.groupNickName) &&
                TextUtils.equals(this.nickName, other.nickName) &&
                TextUtils.equals(this.avatar, other.avatar) &&
                TextUtils.equals(this.tags, other.tags) &&
                TextUtils.equals(this.groupRole, other.groupRole) &&
                TextUtils.equals(this.type, other.type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AHIMDBUserInfo that = (AHIMDBUserInfo) o;

        return TextUtils.equals(this.keyId, that.keyId)
                && TextUtils.equals(this.uid, that.uid)
                && TextUtils.equals(this.cid, that.cid);
    }

    /**
     * Built from the same three fields as equals, so equal objects share a hash.
     */
    @Override
    public int hashCode() {
        return (keyId + uid + cid).hashCode();
    }
}
