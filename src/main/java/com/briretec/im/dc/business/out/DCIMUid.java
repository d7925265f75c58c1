/*
 * User id with a role, carried as Base64 in encryptAppUid. The constructors encode a plain uid,
 * and toAHIMUserId decodes it back, falling back to appUid when no encoded value is set.
 */
package com.briretec.im.dc.business.out;

import android.text.TextUtils;
import android.util.Base64;

import com.briretec.im.model.AHIMUserId;

import mtopsdk.mtop.domain.a_2;

public class DCIMUid implements a_2 {

    public String appUid;
    public String encryptAppUid;
    public String role;

    public DCIMUid(){

    }

    public DCIMUid(String uid, String role){
        // Encodes with the default charset; a null uid throws here, whereas the AHIMUserId
        // constructor skips a null uid.
        this.encryptAppUid = Base64.encodeToString(uid.getBytes(), Base64.NO_WRAP);
        this.role = role;
    }

    public DCIMUid(AHIMUserId uid){
        if(uid.uid != null){
            this.encryptAppUid = Base64.encodeToString(uid.uid.getBytes(), Base64.NO_WRAP);
        }
        this.role = uid.role;
    }

    public AHIMUserId toAHIMUserId(){
        AHIMUserId userId = new AHIMUserId();
        // Example: "YWJj" decodes to "abc"; an empty encoded value uses appUid instead.
        if(TextUtils.isEmpty(encryptAppUid) == false){
            userId.setUid(new String(Base64.decode(encryptAppUid, Base64.NO_WRAP)));
        }else{
            userId.setUid(appUid);
        }
        userId.setRole(role);
        return userId;
    }

    @Override
    public String toString() {
        return encryptAppUid + "@" + role;
    }

}
