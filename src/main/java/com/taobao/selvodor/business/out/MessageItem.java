/*
 * A message with an id and text that Android can pass between components in a Parcel;
 * writeToParcel and the Parcel constructor must agree on field order.
 */
package com.taobao.selvodor.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.ecoupon.network.DianApiInData;

public class MessageItem extends DianApiInData implements Parcelable {

    //消息编号
    public String messageId;
    //消息内容
    public String message;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes message before messageId, and the Parcel constructor reads them in that same
        // order, so reordering one side requires reordering the other.
        dest.writeString(message);
        dest.writeString(messageId);
    }


    /**
     * Required by Parcelable; rebuilds each item through the protected Parcel constructor.
     */
    public static final Creator<MessageItem> CREATOR = new Creator<MessageItem>() {
        @Override
        public MessageItem createFromParcel(Parcel in) {
            return new MessageItem(in);
        }

        @Override
        public MessageItem[] newArray(int size) {
            return new MessageItem[size];
        }
    };


    public MessageItem() {
    }

    protected MessageItem(Parcel in) {
        message = in.readString();
        messageId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
