/*
 * Holds a JSON response whose "data" object carries a list of conversation entries, and lets the
 * whole tree be written to and read back from Android Parcels. fastjson fills the public fields
 * from the keys named in the JSONField annotations. Parceling nests: the wrapper writes its data
 * object as a Parcelable, that object writes its list as a typed list, and each entry writes its
 * own fields. Reading runs the same chain through each class's CREATOR, so each writeToParcel must
 * write in the order its matching Parcel constructor reads.
 */
package com.briretec.lights.business.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class SubscriptionDoctorOutWrapper implements Parcelable, a_2 {

    @JSONField(name = "data")
    public SubscriptionDoctorOutData data;

    /**
     * Empty no-argument constructor, so fastjson can create the object before setting fields by
     * their JSON keys.
     */
    public SubscriptionDoctorOutWrapper() {

    }

    protected SubscriptionDoctorOutWrapper(Parcel in) {
        // Passing this class's own loader lets the Parcel find SubscriptionDoctorOutData when it
        // rebuilds the nested object; a null written by writeParcelable reads back as null.
        data = in.readParcelable(SubscriptionDoctorOutData.class.getClassLoader());
    }

    public static final Creator<SubscriptionDoctorOutWrapper> CREATOR = new Creator<SubscriptionDoctorOutWrapper>() {
        @Override
        public SubscriptionDoctorOutWrapper createFromParcel(Parcel in) {
            return new SubscriptionDoctorOutWrapper(in);
        }

        @Override
        public SubscriptionDoctorOutWrapper[] newArray(int size) {
            return new SubscriptionDoctorOutWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static class SubscriptionDoctorOutData implements Parcelable, a_2 {
        @JSONField(name = "convs")
        public List<SubscriptionDoctorConv> convs;

        public SubscriptionDoctorOutData() {
        }

        protected SubscriptionDoctorOutData(Parcel in) {
            // Rebuilds the list with each entry's CREATOR, matching what writeTypedList wrote; a
            // null list reads back as null.
            convs = in.createTypedArrayList(SubscriptionDoctorConv.CREATOR);
        }

        public static final Creator<SubscriptionDoctorOutData> CREATOR = new Creator<SubscriptionDoctorOutData>() {
            @Override
            public SubscriptionDoctorOutData createFromParcel(Parcel in) {
                return new SubscriptionDoctorOutData(in);
            }

            @Override
            public SubscriptionDoctorOutData[] newArray(int size) {
                return new SubscriptionDoctorOutData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(convs);
        }
    }

    public static class SubscriptionDoctorConv implements Parcelable, a_2 {
        @JSONField(name = "conversation_type")
        public int conversationType;
        @JSONField(name = "conversation_id")
        public String conversationId;
        @JSONField(name = "conversation_name")
        public String conversationName;
        @JSONField(name = "icon_url")
        public String iconUrl;
        @JSONField(name = "convr_nickname")
        public String nickName;

        protected SubscriptionDoctorConv() {

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: icon URL first, then
         * the int type, then three strings. Swapping any two would shift every later value into
         * the wrong field, because a Parcel stores no field names.
         */
        protected SubscriptionDoctorConv(Parcel in) {
            iconUrl = in.readString();
            conversationType = in.readInt();
            conversationId = in.readString();
            conversationName = in.readString();
            nickName = in.readString();
        }

        public static final Creator<SubscriptionDoctorConv> CREATOR = new Creator<SubscriptionDoctorConv>() {
            @Override
            public SubscriptionDoctorConv createFromParcel(Parcel in) {
                return new SubscriptionDoctorConv(in);
            }

            @Override
            public SubscriptionDoctorConv[] newArray(int size) {
                return new SubscriptionDoctorConv[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The icon URL goes first here, so it must also be read first in the Parcel
            // constructor.
            dest.writeString(iconUrl);
            dest.writeInt(conversationType);
            dest.writeString(conversationId);
            dest.writeString(conversationName);
            dest.writeString(nickName);
        }
    }
}
