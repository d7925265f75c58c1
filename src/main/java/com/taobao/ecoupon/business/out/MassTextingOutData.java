/*
 * Represents one entry with four String fields and a list of TagOutData, using the same
 * hook-or-field accessors driven by a static $ipChange that this class owns. It is the element
 * type of MassTextingListOutData's list.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MassTextingOutData implements IMTOPDataObject {

    public static transient IpChange $ipChange;

    /**
     * pushDate and pushDateString are two independent fields. Nothing here derives one from the
     * other, so setting one leaves the other unchanged.
     */
    public String getPushDate() {
        return null == $ipChange ? this.pushDate : (String) $ipChange.ipc$dispatch("getPushDate.()Ljava/lang/String;", new Object[]{this});
    }

    public void setPushDate(String pushDate) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setPushDate.(Ljava/lang/String;)V", new Object[]{this, pushDate});
        } else {
            this.pushDate = pushDate;
        }
    }

    private String pushDate ;
    public String getPushDateString() {
        return null == $ipChange ? this.pushDateString : (String) $ipChange.ipc$dispatch("getPushDateString.()Ljava/lang/String;", new Object[]{this});
    }

    public void setPushDateString(String pushDateString) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setPushDateString.(Ljava/lang/String;)V", new Object[]{this, pushDateString});
        } else {
            this.pushDateString = pushDateString;
        }
    }

    private String pushDateString ;
    /**
     * The text is stored and returned unchanged; no length check or formatting happens in this
     * class.
     */
    public String getMsgContent() {
        return null == $ipChange ? this.msgContent : (String) $ipChange.ipc$dispatch("getMsgContent.()Ljava/lang/String;", new Object[]{this});
    }

    public void setMsgContent(String msgContent) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setMsgContent.(Ljava/lang/String;)V", new Object[]{this, msgContent});
        } else {
            this.msgContent = msgContent;
        }
    }

    private String msgContent ;
    public String getGroupMsgId() {
        return null == $ipChange ? this.groupMsgId : (String) $ipChange.ipc$dispatch("getGroupMsgId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setGroupMsgId(String groupMsgId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setGroupMsgId.(Ljava/lang/String;)V", new Object[]{this, groupMsgId});
        } else {
            this.groupMsgId = groupMsgId;
        }
    }

    private String groupMsgId ;
    /**
     * On the hook path, the result is cast to the raw List type, so its elements are not checked
     * to be TagOutData here.
     */
    public List<TagOutData> getTags() {
        return null == $ipChange ? this.tags : (List) $ipChange.ipc$dispatch("getTags.()Ljava/util/List;", new Object[]{this});
    }

    public void setTags(List<TagOutData> tags) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTags.(Ljava/util/List;)V", new Object[]{this, tags});
        } else {
            this.tags = tags;
        }
    }

    /**
     * This is null until setTags runs, so an unset list and an empty list are different states to
     * a caller.
     */
    private List<TagOutData> tags ;
}
