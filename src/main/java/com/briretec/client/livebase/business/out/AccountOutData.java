/*
 * Plain account fields: nickname, user id and mobile number as strings.
 */
package com.briretec.client.livebase.business.out;

public class AccountOutData {
    public String taobaoNick;
    public String userId;
    public String mobile;
}
