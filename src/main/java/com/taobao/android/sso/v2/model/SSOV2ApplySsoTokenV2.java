/*
 * Serializable payload holding an ssoToken string and a hid string.
 */
package com.taobao.android.sso.v2.model;

import java.io.Serializable;

public class SSOV2ApplySsoTokenV2 implements Serializable {

    /**
     * SsoToken
     */
    public String ssoToken;

    public String hid;

}
