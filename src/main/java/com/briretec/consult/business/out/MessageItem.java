/*
 * Message text and id that can pass between Android components as a Parcelable. writeToParcel
 * writes message and then messageId, and the Parcel constructor reads them back in that same
 * order. CREATOR is the static factory Android uses to rebuild instances.
 */
package com.briretec.consult.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.ecoupon.network.DianApiInData;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageItem extends DianApiInData implements Parcelable, IMTOPDataObject {
    public MessageItem() {
    }

    public String message;
    public String messageId;

    /**
     * Android finds this static field by name when unparcelling, so renaming or removing it breaks
     * unmarshalling.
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

    /**
     * Returning 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in MessageItem(Parcel); swapping these two lines
     * would swap the strings on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(messageId);
    }

    protected MessageItem(Parcel in) {
        message = in.readString();
        messageId = in.readString();
    }
}
