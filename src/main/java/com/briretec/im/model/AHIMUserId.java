/*
 * Identifies a conversation participant by uid, role and domain. equals, hashCode and copy all use
 * exactly these three fields. Because setters can change them, an instance used as a map key or
 * set element must not be changed after insertion.
 */
package com.briretec.im.model;

import androidx.annotation.Nullable;

import com.briretec.client.base.BaseDO;

import java.io.Serializable;

/**
 * 参与方结构体
 */
public final class AHIMUserId implements BaseDO, Serializable {
    private static final long serialVersionUID = -7284978217354499482L;
    /**
     * 参与方的appUid
     */
    public String uid;

    /**
     * appUid的用户角色
     */
    public String role;

    /**
     * 子用户uid需要设置domain，如果为主用户uid, domain 可以不指定
     */
    public String domain;

    /**
     * 按照domain默认构造，由使用者自行按照规范设定自己uid的domain
     *
     * @param uid | 用户id
     */
    public AHIMUserId(String uid) {
        this.uid = uid;
    }

    /**
     * @param uid  参与方的appUid
     * @param role appUid的用户角色
     */
    public AHIMUserId(String uid, String role) {
        this.uid = uid;
        this.role = role;
    }

    /**
     * Takes domain first, unlike the two-argument form, which starts with uid.
     */
    public AHIMUserId(String domain, String uid, String role) {
        this.uid = uid;
        this.role = role;
        this.domain = domain;
    }

    public AHIMUserId() {

    }

    public String getUid() {
        return uid;
    }

    public String getRole() {
        return role;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "AIMUserId{" +
                "domain=" + domain +
                ",uid=" + uid +
                ",role=" + role +
        "}";
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null || !(obj instanceof AHIMUserId)) {
            return false;
        }

        AHIMUserId userId = (AHIMUserId) obj;
        // Each field matches when both sides are the same reference, including both null, or when
        // equals holds; a null value never matches a non-null one.
        return (domain == userId.domain || domain != null && domain.equals(userId.domain))
                && (uid == userId.uid || uid != null && uid.equals(userId.uid))
                && (role == userId.role || role != null && role.equals(userId.role));
    }

    @Override
    public int hashCode() {
        // Joins uid, role and domain in that order, with null becoming the text null; e.g. uid
        // "u1" with no role or domain hashes "u1nullnull". Equal objects always give the same
        // string.
        return (uid + role + domain).hashCode();
    }

    public AHIMUserId copy() {
        // Builds a new instance with the same three values; the strings are shared, which is
        // enough since they cannot change.
        AHIMUserId cp = new AHIMUserId();
        cp.uid = uid;
        cp.role = role;
        cp.domain = domain;
        return cp;
    }
}
