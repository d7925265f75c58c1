/*
 * Conference record built on the room info type, adding schedule, status, configuration and member
 * data. The constructor fills fixed source and room-type values and picks the role from the
 * current RTC role. roomMemberCount counts the host and listed members whose status is "2".
 * MemberDTO is one member entry that can travel through an Android Parcel or Java serialization.
 */
package com.briretec.rtc.core.rtc.bussiness.in;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.briretec.media.utils.RtcUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AHConferenceInfo extends AHRtcRoomInfo {
    public Long serverTime;
    public Long gmtStart;
    public Long gmtEnd;
    public String title;
    public String bizType;
    public long preStartTime;
    public long preEndTime;
    public String url;
    public String description;
    public String env;
    public int meetingStatus;
    public String passport;

    public AHRtcRoomConfig roomConfig;
    public Long estimateDuration;
    public MemberDTO hostMemberDTO;
    public int onlineNum;
    public List<MemberDTO> memberDTOList;

    /**
     * Sets inherited fields: a HOST role gives "doctor", and any other role gives "patient".
     */
    public AHConferenceInfo() {
        sourceName = "ALIYUN";
        roomTypeName = "doctor_edu";
        if (RtcUtil.getCurrentRole() == RtcUtil.Role.HOST) {
            role = "doctor";
        } else {
            role = "patient";
        }
    }

    /**
     * Checks the host and list members for status "2", using null-tolerant TextUtils.equals. For
     * example, a host with "2" and list statuses "2", "1", "2" give 3. A null host or null list
     * adds nothing.
     */
    public int roomMemberCount() {
        int count = 0;
        if (hostMemberDTO != null && TextUtils.equals("2", hostMemberDTO.status)) {
            count++;
        }
        if (memberDTOList != null && memberDTOList.size() > 0) {
            for (MemberDTO memberDTO : memberDTOList) {
                if (TextUtils.equals("2", memberDTO.status)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static class MemberDTO implements Parcelable, Serializable, IMTOPDataObject {
        public String pic;
        public String userId;
        public String nickName;
        public String status;
        public int onlineDuration;
        public int accumulateSpeakTime;
        public int mute;
        public Map<String, String> extraInfo;

        /**
         * Reads fields in exactly the order writeToParcel writes them, so the two methods must
         * change together. extraInfo is not part of the parcel.
         */
        protected MemberDTO(Parcel in) {
            pic = in.readString();
            userId = in.readString();
            nickName = in.readString();
            status = in.readString();
            onlineDuration = in.readInt();
            accumulateSpeakTime = in.readInt();
            mute = in.readInt();
        }

        public MemberDTO() {

        }

        public static final Creator<MemberDTO> CREATOR = new Creator<MemberDTO>() {
            @Override
            public MemberDTO createFromParcel(Parcel in) {
                return new MemberDTO(in);
            }

            @Override
            public MemberDTO[] newArray(int size) {
                return new MemberDTO[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pic);
            dest.writeString(userId);
            dest.writeString(nickName);
            dest.writeString(status);
            dest.writeInt(onlineDuration);
            dest.writeInt(accumulateSpeakTime);
            dest.writeInt(mute);
        }
    }
}
