/*
 * Carries a tag's name, its id and a group message id as three Strings, each with a getter and
 * setter. Every accessor forwards its call to ipc$dispatch when the static $ipChange hook is set,
 * and otherwise reads or writes the field directly.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TagOutData implements IMTOPDataObject{

    /**
     * Static, so one hook covers every TagOutData instance.
     */
    public static transient IpChange $ipChange;


    private String tagName;//标签名

    private String tagId;//标签ID

    /**
     * Has no initial value and stays null until setGroupMsgId is called.
     */
    private String groupMsgId;

    public TagOutData() {
    }

    /**
     * @return the tagName
     */
    public String getTagName() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getTagName.()Ljava/lang/String;", new Object[]{this}):tagName;
    }

    /**
     * @param tagName the tagName to set
     */
    public void setTagName(String tagName) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagName.(Ljava/lang/String;)V", new Object[]{this,tagName});
        } else {
            this.tagName = tagName;
        }
    }

    /**
     * @return the tagId
     */
    public String getTagId() {
        IpChange ipChange = $ipChange;
        // The id is kept as a String, so no number parsing or range check happens here.
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getTagId.()Ljava/lang/String;", new Object[]{this}):tagId;
    }

    /**
     * @param tagId the tagId to set
     */
    public void setTagId(String tagId) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            // The value travels as the second array element after this, and the local field is not
            // updated on this path.
            ipChange.ipc$dispatch("setTagId.(Ljava/lang/String;)V", new Object[]{this,tagId});
        } else {
            this.tagId = tagId;
        }
    }

    public String getGroupMsgId() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getGroupMsgId.()Ljava/lang/String;", new Object[]{this}):groupMsgId;
    }

    public void setGroupMsgId(String groupMsgId) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGroupMsgId.(Ljava/lang/String;)V", new Object[]{this,groupMsgId});
        } else {
            this.groupMsgId = groupMsgId;
        }
    }

}
