/*
 * Holds the creator of a media item: nickname, user id and doctor details as extra info.
 */
package com.briretec.livestreamer.bean;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

public class MediaInfo {
    public CreatorInfo creatorInfo;

    public static class CreatorInfo {
        public String nickName;
        public String userId;
        public AHLiveDetailOutdata.DoctorInfo extraInfo;
    }
}
