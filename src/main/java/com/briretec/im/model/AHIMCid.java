/*
 * Identifies a conversation by a domain plus an id, with value equality on both fields.
 */
package com.briretec.im.model;

public class AHIMCid {

    public AHIMCid() {
    }

    public AHIMCid(String domain, String cid) {
        this.domain = domain;
        this.cid = cid;
    }


    public String domain;
    public String cid;

    @Override
    public String toString() {
        // Prints "domain-cid"; for example, domain LIGHTS and cid 42 give "LIGHTS-42", and a null
        // field prints as "null".
        return domain + "-" + cid;
    }

    @Override
    public boolean equals(Object o) {
        AHIMCid ci;
        if (o instanceof AHIMCid) {
            ci = (AHIMCid)o;
        } else {
            return false;
        }
        if (ci == this) {
            return true;
        }

        // A reference check works as a shortcut and also matches when both fields are null;
        // otherwise the null-safe comparison below decides.
        if (this.cid == ci.cid && this.domain == ci.domain) {
            return true;
        }

        return isObjectEquals(this.cid, ci.cid) && isObjectEquals(this.domain, ci.domain);

    }

    private boolean isObjectEquals(Object x, Object y) {
        return x == y || (x != null && x.equals(y));
    }

}
