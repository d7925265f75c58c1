/*
 * Holds one contact entry with its latest message preview, unread count, timestamps and ids; the
 * annotations bind the class to the consult_message table of ConsultMessage.db3 at table version
 * 3.
 */
package com.taobao.selvodor.dr.business.out;

import com.taobao.selvodor.db.FieldTag;
import com.taobao.selvodor.db.PrimaryKey;
import com.taobao.selvodor.db.TableVersion;

@TableVersion(dbName = "ConsultMessage.db3", tableName = "consult_message", version = 3)
public class ContactsItem {
    public Integer age;
    @FieldTag
    public String clientSubUserId;
    public String clientUserId;
    public String doctorId;
    public String gender;
    public String lastContent;
    public String lastSendTime;
    public String lastSessionId;
    public Long lastTimeStamp;
    @PrimaryKey
    public String name;
    @PrimaryKey
    public String patientPic;
    public Integer serverUnreadCount;
    public String serviceType;
    public Long sortTimeStamp;
    public String tenantId;
    public String userIndexId;
}
